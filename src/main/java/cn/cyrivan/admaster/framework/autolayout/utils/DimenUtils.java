/*
 * Reports whether a TypedValue is a non-null dimension given in raw pixels; the unit is found by
 * shifting data right by COMPLEX_UNIT_SHIFT and then masking, since >> binds tighter than &.
 */
package cn.cyrivan.admaster.framework.autolayout.utils;

import android.util.TypedValue;

public class DimenUtils {

    private static int getComplexUnit(int data) {
        return data >> TypedValue.COMPLEX_UNIT_SHIFT
                & TypedValue.COMPLEX_UNIT_MASK;
    }


    public static boolean isPxVal(TypedValue value) {
        return (value != null
                && value.type == TypedValue.TYPE_DIMENSION
                && getComplexUnit(value.data) == TypedValue.COMPLEX_UNIT_PX);
    }


}
