package cn.cyrivan.admaster.framework.activtiy;

/**
 * Contract for activities whose content can be slid away to finish them.
 */
public interface SlideBackActivityBase {
    void setSwipeBackEnable(boolean enable);

    SlideBackLayout getSlideBackLayout();

    /**
     * Scroll out contentView and finish the activity
     */
    void scrollToFinishActivity();
}
