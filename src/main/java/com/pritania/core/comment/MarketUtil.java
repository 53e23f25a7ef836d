package com.pritania.core.comment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens this app's page in an installed app market (market://details?id=package).
 */
public class MarketUtil {

    private static Intent marketIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * True if some installed app answers the market intent.
     */
    public static boolean checkMarket(Context context) {
        return !context.getPackageManager().queryIntentActivities(marketIntent(context), 0).isEmpty();
    }

    public static void goToMarket(Activity activity) {
        try {
            activity.startActivity(marketIntent(activity));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
