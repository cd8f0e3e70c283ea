/*
 * Sets a view's minimum width from a pixel value through the AutoAttr base, and reads that width
 * back on any platform version; unlike the height variant, execute lets exceptions from
 * setMinimumWidth propagate.
 */
package cn.cyrivan.admaster.framework.autolayout.attr;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinWidthAttr extends AutoAttr {

    public MinWidthAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 8192;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        view.setMinimumWidth(val);
    }


    public static int getMinWidth(View view) {

        int minWidth;

        // Before API 16 there is no getMinimumWidth, so the private mMinWidth field is read by
        // reflection; if the lookup or read throws, 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            minWidth = view.getMinimumWidth();
        } else {
            minWidth = 0;
            try {
                Field field = View.class.getDeclaredField("mMinWidth");
                field.setAccessible(true);
                minWidth = (Integer) field.get(view);
            } catch (Exception ignore) {
            }
        }

        return minWidth;
    }

    /**
     * Flag 1 passes the attrVal constant as baseWidth, 2 passes it as baseHeight and 3 passes zero
     * for both; any other flag returns null.
     */
    public static MinWidthAttr generate(int val, int baseFlag) {

        MinWidthAttr attr = null;

        switch (baseFlag) {
            case 1: //based on width
                attr = new MinWidthAttr(val, 8192, 0);
                break;

            case 2: //based on height
                attr = new MinWidthAttr(val, 0, 8192);
                break;

            case 3: //default
                attr = new MinWidthAttr(val, 0, 0);
                break;
        }

        return attr;
    }

}
