// Stand-in for the maker's basiclib DateUtil: time left until a given date.
package com.sw.basiclib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {
    /** Milliseconds from now until dateTime (parsed with pattern); 0 when it cannot be parsed. */
    public static long calculateTime(String dateTime, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateTime).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            return 0;
        }
    }
}
