/*
 * Holds a null-or-empty test for strings.
 */
package cn.cyrivan.admaster.utils;

public class StringUtil {

    // 字符串为null或空串时返回true
    public static boolean emptyAndNull(String str) {
        // A string of only spaces counts as not empty.
        return str == null || str.length() == 0;
    }
}
