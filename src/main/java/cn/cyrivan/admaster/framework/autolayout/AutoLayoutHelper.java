/*
 * Holds the logic the three auto layouts share. When a child's layout params are inflated,
 * getAutoAttrs reads minWidth and minHeight and keeps only the px ones as AutoAttr objects. On
 * every measure, adjustChildren walks the direct children and lets each stored AutoAttr rescale
 * its value and set it on the child. Children whose params don't implement AutoLayoutParams are
 * left as they are.
 */
package cn.cyrivan.admaster.framework.autolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.cyrivan.admaster.framework.autolayout.attr.AutoAttr;
import cn.cyrivan.admaster.framework.autolayout.attr.MinHeightAttr;
import cn.cyrivan.admaster.framework.autolayout.attr.MinWidthAttr;
import cn.cyrivan.admaster.framework.autolayout.utils.DimenUtils;

/**
 * Shared by the auto layouts: reads a child's px attrs and applies them before measuring.
 */
public class AutoLayoutHelper {
    // sorted, as obtainStyledAttributes needs
    private static final int[] ATTRS = {android.R.attr.minWidth, android.R.attr.minHeight};
    private static final int INDEX_MIN_WIDTH = 0;
    private static final int INDEX_MIN_HEIGHT = 1;
    private static final int BASE_DEFAULT = 3;

    public interface AutoLayoutParams {
        List<AutoAttr> getAutoAttrs();
    }

    // 只保留以px给出的最小宽高
    public static List<AutoAttr> getAutoAttrs(Context context, AttributeSet attrs) {
        List<AutoAttr> autoAttrs = new ArrayList<AutoAttr>();
        // Indexes into the TypedArray follow the order of ATTRS, which is why the two INDEX
        // constants are 0 and 1.
        TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
        // Values that isPxVal rejects are skipped, so only min sizes given in px are collected and
        // rescaled.
        if (DimenUtils.isPxVal(array.peekValue(INDEX_MIN_WIDTH))) {
            autoAttrs.add(MinWidthAttr.generate(array.getDimensionPixelOffset(INDEX_MIN_WIDTH, 0), BASE_DEFAULT));
        }
        if (DimenUtils.isPxVal(array.peekValue(INDEX_MIN_HEIGHT))) {
            autoAttrs.add(MinHeightAttr.generate(array.getDimensionPixelOffset(INDEX_MIN_HEIGHT, 0), BASE_DEFAULT));
        }
        // Recycled only after both values are read; the TypedArray can't be used after this.
        array.recycle();
        return autoAttrs;
    }

    /**
     * Runs on every measure pass, so the scaled values are set again each time; only direct
     * children are visited.
     */
    public static void adjustChildren(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child.getLayoutParams() instanceof AutoLayoutParams) {
                for (AutoAttr attr : ((AutoLayoutParams) child.getLayoutParams()).getAutoAttrs()) {
                    attr.apply(child);
                }
            }
        }
    }
}
