/*
 * Runs once per process at start-up, before any activity, to set how the ad SDK's own pages look.
 */
package cn.cyrivan.admaster.app;

import android.app.Application;

import com.baidu.mobads.AppActivity;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // 设置广告页面标题栏的颜色主题
        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_GREEN_THEME);
    }
}
