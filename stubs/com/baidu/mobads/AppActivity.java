/*
 * Stand-in for the splash-ad SDK's ad page settings (the SDK is not served here): it keeps the
 * colour theme for the ad pages, which this stand-in never opens.
 */
package com.baidu.mobads;

public class AppActivity {
    private static ActionBarColorTheme sActionBarColorTheme;

    public enum ActionBarColorTheme {
        ACTION_BAR_WHITE_THEME, ACTION_BAR_GREEN_THEME
    }

    public static void setActionBarColorTheme(ActionBarColorTheme theme) {
        sActionBarColorTheme = theme;
    }
}
