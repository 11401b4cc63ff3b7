package consent;

import android.content.Context;

/**
 * Tells whether the user lets the app show ads: yes unless the consent form was answered "no".
 */
public class ConsentChecker {

    public boolean canShowAds(Context context) {
        return ConsentForm.preferences(context).getBoolean(ConsentForm.ADS_ALLOWED, true);
    }
}
