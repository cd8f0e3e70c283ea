/*
 * A LinearLayout whose children inflated from XML get layout params holding an AutoAttr list read
 * by AutoLayoutHelper; each measure pass first hands the layout to the helper, then measures as a
 * plain LinearLayout.
 */
package cn.cyrivan.admaster.framework.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

import cn.cyrivan.admaster.framework.autolayout.attr.AutoAttr;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The inflater calls this with each child's XML attributes, so those children get the
     * LayoutParams below rather than the plain LinearLayout ones.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs before super.onMeasure so whatever the helper changes on the children applies in
        // this same pass.
        AutoLayoutHelper.adjustChildren(this);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams
            implements AutoLayoutHelper.AutoLayoutParams {
        private List<AutoAttr> mAutoAttrs;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Read once from the XML attributes and kept for the life of these params.
            mAutoAttrs = AutoLayoutHelper.getAutoAttrs(context, attrs);
        }

        @Override
        public List<AutoAttr> getAutoAttrs() {
            return mAutoAttrs;
        }
    }
}
