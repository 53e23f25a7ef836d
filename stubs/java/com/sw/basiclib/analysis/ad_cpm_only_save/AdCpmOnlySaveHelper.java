// Stand-in for the maker's analytics reporter AdCpmOnlySaveHelper: events are only logged.
package com.sw.basiclib.analysis.ad_cpm_only_save;

import android.util.Log;

public class AdCpmOnlySaveHelper {
    public static void updateToken(String token) {
        Log.d("AdCpmOnlySaveHelper", "updateToken");
    }
}
