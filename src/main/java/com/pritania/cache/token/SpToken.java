/*
 * Saves the session token to shared preferences and passes each new value to six reporting and
 * app-store helpers, so the stored token and the helpers stay in step after a save. Reads come
 * back from preferences only. Clearing removes just the stored value and tells no helper, so the
 * helpers keep the last token they were given.
 */
package com.pritania.cache.token;

import com.sw.basiclib.analysis.ad_cpm_only_save.AdCpmOnlySaveHelper;
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper;
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper;
import com.sw.basiclib.analysis.other_cpm_report.OtherCpmReportHelper;
import com.sw.basiclib.analysis.report_sh.ReportShRewardHelper;
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper;
import com.sw.basiclib.utils.SPUtils;

public class SpToken {

    private static final String TOKEN = "token";

    public static void saveToken(String token) {
        SPUtils.put(TOKEN, token);
        /*同步token*/
        RewardCpmReportHelper.updateToken(token);
        OtherCpmReportHelper.updateToken(token);
        AdCpmOnlySaveHelper.updateToken(token);
        BindPlatformInfoHelper.updateToken(token);
        /*应用商店*/
        AppStoreTfHelper.updateToken(token);
        ReportShRewardHelper.updateToken(token);
    }

    public static String getToken() {
        // Falls back to an empty string when no token has been saved or after clear has run.
        return (String) SPUtils.get(TOKEN, "");
    }

    public static void clear() {
        SPUtils.remove(TOKEN);
    }
}
