/*
 * Turns a dp size into whole pixels for the current screen.
 */
package cn.cyrivan.admaster.framework.utils;

import android.content.Context;

public class DensityUtil {

    // dp转px，按屏幕密度四舍五入
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
        // which becomes 23.
        return (int) (dpValue * scale + 0.5f);
    }
}
