// Stand-in for the maker's analytics reporter ReportShRewardHelper: events are only logged.
package com.sw.basiclib.analysis.report_sh;

import android.util.Log;

public class ReportShRewardHelper {
    public static void updateToken(String token) {
        Log.d("ReportShRewardHelper", "updateToken");
    }
}
