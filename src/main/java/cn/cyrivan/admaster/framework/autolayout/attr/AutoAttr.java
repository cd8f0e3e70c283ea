/*
 * Base class for one scalable attribute. A subclass supplies its flag bit (attrVal), its default
 * axis and the way a value is set on a view (execute). apply picks the axis from the base flags,
 * scales pxVal and hands the result to execute. The design size is read from the manifest
 * meta-data on first use and kept in static fields that all instances share.
 */
package cn.cyrivan.admaster.framework.autolayout.attr;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import cn.cyrivan.admaster.framework.autolayout.config.UseLandscape;

/**
 * A px value from the design, scaled to this screen before it is applied to a view.
 */
public abstract class AutoAttr {
    private static int sDesignWidth;
    private static int sDesignHeight;

    /**
     * The value in design px, as read from the XML.
     */
    protected int pxVal;
    /**
     * Bit masks: apply tests attrVal() against them to pick the axis, e.g. a baseWidth of 3 with
     * an attrVal of 2 scales by width.
     */
    protected int baseWidth;
    protected int baseHeight;

    public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    protected abstract int attrVal();

    protected abstract boolean defaultBaseWidth();

    protected abstract void execute(View view, int val);

    // 按屏幕换算后交给execute；未指定基准时按defaultBaseWidth
    public void apply(View view) {
        boolean byWidth;
        // Width wins when both masks contain the bit.
        if ((baseWidth & attrVal()) != 0) {
            byWidth = true;
        } else if ((baseHeight & attrVal()) != 0) {
            byWidth = false;
        } else {
            byWidth = defaultBaseWidth();
        }
        execute(view, scale(view.getContext(), byWidth));
    }

    // 屏幕尺寸除以设计尺寸；横屏界面的设计宽高对调
    private int scale(Context context, boolean byWidth) {
        initDesignSize(context);
        boolean landscape = context instanceof UseLandscape;
        // Example: a 720 x 1280 design in a UseLandscape context is treated as 1280 wide and 720
        // high.
        int designWidth = landscape ? sDesignHeight : sDesignWidth;
        int designHeight = landscape ? sDesignWidth : sDesignHeight;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (byWidth) {
            // Multiplying before dividing keeps precision, but the result is truncated: pxVal 100
            // with design width 720 gives 150 on a 1080 px screen and 138 on a 1000 px screen.
            return pxVal * metrics.widthPixels / designWidth;
        }
        return pxVal * metrics.heightPixels / designHeight;
    }

    // 设计尺寸来自清单的meta-data
    private static void initDesignSize(Context context) {
        // A nonzero width marks the sizes as loaded, so only the first call reads the manifest.
        if (sDesignWidth != 0) {
            return;
        }
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            sDesignWidth = metaData.getInt("design_width");
            sDesignHeight = metaData.getInt("design_height");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
