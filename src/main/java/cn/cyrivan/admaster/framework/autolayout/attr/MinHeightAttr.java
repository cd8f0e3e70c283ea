/*
 * Sets a view's minimum height from a pixel value through the AutoAttr base, and reads that height
 * back on any platform version. generate chooses the base arguments from a flag, attrVal supplies
 * the constant used there, and execute applies the computed value while discarding any exception.
 */
package cn.cyrivan.admaster.framework.autolayout.attr;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinHeightAttr extends AutoAttr {

    public MinHeightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrVal() {
        return 32768;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return false;
    }

    @Override
    protected void execute(View view, int val) {
        try {
            view.setMinimumHeight(val);
        } catch (Exception ignore) {
        }
    }

    /**
     * Flag 1 passes the attrVal constant as baseWidth, 2 passes it as baseHeight and 3 passes zero
     * for both; any other flag returns null, so callers must check the result.
     */
    public static MinHeightAttr generate(int val, int baseFlag) {

        MinHeightAttr attr = null;

        switch (baseFlag) {
            case 1: //based on width
                attr = new MinHeightAttr(val, 32768, 0);
                break;

            case 2: //based on height
                attr = new MinHeightAttr(val, 0, 32768);
                break;

            case 3: //default
                attr = new MinHeightAttr(val, 0, 0);
                break;
        }

        return attr;
    }


    public static int getMinHeight(View view) {

        int minHeight;

        // getMinimumHeight exists only from API 16, so older versions read the private mMinHeight
        // field by reflection; if that lookup or read fails, 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            minHeight = view.getMinimumHeight();
        } else {
            minHeight = 0;
            try {
                Field field = View.class.getDeclaredField("mMinHeight");
                field.setAccessible(true);
                minHeight = (Integer) field.get(view);
            } catch (Exception ignore) {
            }
        }

        return minHeight;

    }


}
