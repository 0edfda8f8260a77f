/*
 * Wraps the ad SDK's ConsentManager in static calls: isRequired asks whether GDPR consent must be
 * obtained, and revoke passes the activity, publisher id and app key straight to the SDK.
 */
package consent;

import android.app.Activity;

import com.appodeal.consent.ConsentManager;

/**
 * The user's GDPR consent to personalised ads, kept by the ad SDK's consent manager.
 */
public final class GdprConsent {
    private GdprConsent() {
    }

    public static boolean isRequired() {
        return ConsentManager.isRequired();
    }

    public static void revoke(Activity activity, String publisherId, String appKey) {
        ConsentManager.revoke(activity, publisherId, appKey);
    }
}
