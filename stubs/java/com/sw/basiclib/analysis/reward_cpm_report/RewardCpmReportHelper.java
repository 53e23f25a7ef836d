// Stand-in for the maker's analytics reporter RewardCpmReportHelper: events are only logged.
package com.sw.basiclib.analysis.reward_cpm_report;

import android.util.Log;

public class RewardCpmReportHelper {
    public static void updateToken(String token) {
        Log.d("RewardCpmReportHelper", "updateToken");
    }
}
