/*
 * Probes an address with a GET and reports whether it answered 200.
 */
package cn.cyrivan.admaster.utils;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    /**
     * In milliseconds; used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 5000;

    /**
     * True only when the address answers 200 to a GET; any failure gives false.
     */
    public static boolean isUrlOk(String url) {
        if (StringUtil.emptyAndNull(url)) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Only the status is read and the body is never fetched. This is blocking network I/O,
            // so on Android it must run off the main thread.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
