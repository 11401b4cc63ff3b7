package monetization;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ellalio.roofcalcfree.SettingsActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner into a screen's AdView, or into a new AdView added to the given container. With
 * ads disabled the banner is hidden and nothing loads.
 */
public class BannerLoader {

    public BannerLoader(Activity activity, ViewGroup container, AdView adView) {
        if (SettingsActivity.isAdsDisabled()) {
            if (adView != null) adView.setVisibility(View.GONE);
            return;
        }
        if (adView == null) {
            if (container == null) return;
            adView = new AdView(activity);
            container.addView(adView);
        }
        adView.loadAd(new AdRequest.Builder().build());
    }
}
