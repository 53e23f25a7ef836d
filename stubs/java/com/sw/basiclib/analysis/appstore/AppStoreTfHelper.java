// Stand-in for the maker's analytics reporter AppStoreTfHelper: events are only logged.
package com.sw.basiclib.analysis.appstore;

import android.util.Log;

public class AppStoreTfHelper {
    public static void updateToken(String token) {
        Log.d("AppStoreTfHelper", "updateToken");
    }
}
