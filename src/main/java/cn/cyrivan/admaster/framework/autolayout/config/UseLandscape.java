package cn.cyrivan.admaster.framework.autolayout.config;

/**
 * Marker for classes that use <i>landscape</i> mode.
 */
public interface UseLandscape {
}
