// Stand-in for the maker's statistics helper: events are only logged.
package com.silas.umeng.statistics;

import android.content.Context;
import android.util.Log;

public class StatisticsHelper {
    private static final String TAG = "StatisticsHelper";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId) {
        Log.d(TAG, "onEventObject " + eventId);
    }
}
