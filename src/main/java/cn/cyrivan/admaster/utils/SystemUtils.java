/*
 * Hands an address to whichever app the system picks to view it.
 */
package cn.cyrivan.admaster.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SystemUtils {

    // 把地址交给系统打开
    public static void openWebUrl(String url, Context context) {
        // Any scheme is passed on unchanged, web or not, e.g. tel: as the tests use.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
