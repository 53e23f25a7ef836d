// Stand-in for the maker's analytics reporter OtherCpmReportHelper: events are only logged.
package com.sw.basiclib.analysis.other_cpm_report;

import android.util.Log;

public class OtherCpmReportHelper {
    public static void updateToken(String token) {
        Log.d("OtherCpmReportHelper", "updateToken");
    }
}
