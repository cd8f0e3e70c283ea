/*
 * Builds a themed title bar with a left slot, a centred title and a right slot, where each side
 * slot holds an image and a text. Every constructor inflates the inner layout and wires the side
 * touch handlers, then applies colours; setTitleTheme must run after initTitleView because it uses
 * the text views that method looks up. The setters fill the slots, and taps on the left or right
 * side reach the TitleClickListener only when that side shows something.
 */
package cn.cyrivan.admaster.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyrivan.admaster.R;
import cn.cyrivan.admaster.framework.utils.DensityUtil;
import cn.cyrivan.admaster.utils.StringUtil;
import cn.cyrivan.admaster.utils.ViewUtil;

public class TitleView extends RelativeLayout {

    private View mLeftView;
    private ImageView mLeftIv;
    private TextView mLeftTv;
    private TextView mTitleTv;
    private ImageView mRightIv;
    private TextView mRightTv;
    private View mRightView;
    private TitleClickListener mTitleClickListener;

    public TitleView(Context context) {
        super(context);
        initTitleView();
        setTitleTheme();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTitleView();
        setTitleTheme();
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTitleView();
        setTitleTheme();
    }

    /**
     * The layout is inflated with no parent, so its root's own layout params are dropped and
     * addView later gives it this RelativeLayout's default params.
     */
    private void initTitleView() {
        View titleView = View.inflate(getContext(), R.layout.view_page_title, null);
        mLeftView = titleView.findViewById(R.id.titleview_left_view);
        mRightView = titleView.findViewById(R.id.titleview_right_view);
        mLeftIv = (ImageView) titleView.findViewById(R.id.titleview_left_iv);
        mLeftTv = (TextView) titleView.findViewById(R.id.titleview_left_tv);
        mTitleTv = (TextView) titleView.findViewById(R.id.titleview_title_tv);
        mRightIv = (ImageView) titleView.findViewById(R.id.titleview_right_iv);
        mRightTv = (TextView) titleView.findViewById(R.id.titleview_right_tv);

        ViewUtil.setWidgetTouchEffect(mLeftView, new ViewUtil.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                // A tap counts only if the image is shown and has a drawable or background, or the
                // text is shown and StringUtil.emptyAndNull returns false for it; the listener is
                // read at tap time, so it may be set after construction or left null.
                if ((mLeftIv.isShown() && (mLeftIv.getDrawable() != null || mLeftIv.getBackground() != null))
                        || (mLeftTv.isShown() && !StringUtil.emptyAndNull(mLeftTv.getText().toString()))) {
                    if (mTitleClickListener != null) {
                        mTitleClickListener.onLeftClick();
                    }
                }
            }
        });

        ViewUtil.setWidgetTouchEffect(mRightView, new ViewUtil.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule as the left side, checked against the right image and text.
                if ((mRightIv.isShown() && (mRightIv.getDrawable() != null || mRightIv.getBackground() != null))
                        || (mRightTv.isShown() && !StringUtil.emptyAndNull(mRightTv.getText().toString()))) {
                    if (mTitleClickListener != null) {
                        mTitleClickListener.onRightClick();
                    }
                }
            }
        });

        // Gives 4 dp of padding on every side, converted to pixels for the current screen density.
        int padding = DensityUtil.dip2px(getContext(), 4.0f);
        this.setPadding(padding, padding, padding, padding);

        addView(titleView);
    }

    private void setTitleTheme() {
        this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.theme));
        mLeftTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mTitleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mRightTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

    }

    public void setTitleClickListener(TitleClickListener titleClickListener) {
        this.mTitleClickListener = titleClickListener;
    }

    /**
     * A resource id of 0 clears the image but keeps its visibility, unlike setRightIvRes, which
     * also hides the image.
     */
    public void setLeftIvRes(int leftRes) {
        if (leftRes == 0) {
            mLeftIv.setImageDrawable(null);
        } else {
            mLeftIv.setImageResource(leftRes);
        }
    }

    public void setRightIvRes(int rightRes) {

        if (rightRes == 0) {
            mRightIv.setImageDrawable(null);
            mRightIv.setVisibility(GONE);
        } else {
            mRightIv.setVisibility(VISIBLE);
            mRightIv.setImageResource(rightRes);
        }
    }

    /**
     * When StringUtil.emptyAndNull returns true the text is cleared to an empty string, and the
     * view is made visible in both cases; setTitleStr and setRightStr follow the same rule.
     */
    public void setLeftStr(String leftStr) {
        if (!StringUtil.emptyAndNull(leftStr)) {
            mLeftTv.setText(leftStr);
            mLeftTv.setVisibility(VISIBLE);
        } else {
            mLeftTv.setText("");
            mLeftTv.setVisibility(VISIBLE);
        }
    }

    public void setTitleStr(String titleStr) {
        if (!StringUtil.emptyAndNull(titleStr)) {
            mTitleTv.setText(titleStr);
            mTitleTv.setVisibility(VISIBLE);
        } else {
            mTitleTv.setText("");
            mTitleTv.setVisibility(VISIBLE);
        }
    }

    public void setRightStr(String rightStr) {
        if (!StringUtil.emptyAndNull(rightStr)) {
            mRightTv.setText(rightStr);
            mRightTv.setVisibility(VISIBLE);
        } else {
            mRightTv.setText("");
            mRightTv.setVisibility(VISIBLE);
        }

    }

    /**
     * Each id is resolved with getString, so all three must be valid string resources; an unknown
     * id, including 0, throws Resources.NotFoundException.
     */
    public void setTitle(int leftStr, int titleStr, int rightStr) {

        setTitle(getResources().getString(leftStr), getResources().getString(titleStr), getResources()
                .getString(rightStr));
    }

    public void setTitle(String leftStr, String titleStr, String rightStr) {
        setLeftStr(leftStr);
        setTitleStr(titleStr);
        setRightStr(rightStr);
    }


    /**
     * Sets the right image instead of the right text, leaving any text already on the right
     * untouched.
     */
    public void setTitleWithRightImage(String leftStr, String titleStr, int rightRes) {
        setLeftStr(leftStr);
        setTitleStr(titleStr);
        setRightIvRes(rightRes);
    }

    /**
     * Callbacks for taps on the left and right slots, sent only while that slot has visible
     * content.
     */
    public interface TitleClickListener {
        public void onLeftClick();

        public void onRightClick();
    }
}
