// Stand-in for the maker's basiclib StringUtil: string concatenation.
package com.sw.basiclib.utils;

public class StringUtil {
    public static String append(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) sb.append(part);
        return sb.toString();
    }
}
