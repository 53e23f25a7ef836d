// Stand-in for the maker's analytics reporter BindPlatformInfoHelper: events are only logged.
package com.sw.basiclib.analysis.bind_platform_info;

import android.util.Log;

public class BindPlatformInfoHelper {
    public static void updateToken(String token) {
        Log.d("BindPlatformInfoHelper", "updateToken");
    }
}
