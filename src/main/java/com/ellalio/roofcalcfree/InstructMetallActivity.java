/*
 * Metal roofing instruction screen that styles its action bar like the other screens, starts a
 * banner and then checks ad consent. If ads are disabled in settings, nothing more happens.
 * Otherwise allowed consent shows a consent form and refused consent finishes the screen. The up
 * button acts as back.
 */
package com.ellalio.roofcalcfree;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;

import monetization.BannerLoader;
import consent.ConsentChecker;
import consent.ConsentForm;

public class InstructMetallActivity extends MyMenu {
    ConsentChecker consentChecker = new ConsentChecker();
    AdView adView;

    /**
     * Creating Activity
     *
     * @param savedInstanceState saved state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruct_metall);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);//Включаем кнопку возврата
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.parseColor("#D3BDBD"), Color.parseColor("#7d5656")});
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        ab.setBackgroundDrawable(gd);
        adView = findViewById(R.id.adView);
        // Created before the consent check, so the banner loader exists even when the screen
        // finishes right after.
        new BannerLoader(this, null, adView);

        boolean canShowAds = consentChecker.canShowAds(this);
        // The isAdsDisabled check runs in both branches, so the disabled setting keeps the screen
        // open even when consent is refused.
        if (canShowAds) {
            if (SettingsActivity.isAdsDisabled()){
                return;
            }
           showConsentForm();
        } else {
            // Ads not allowed, close the screen
            if (SettingsActivity.isAdsDisabled()){
                return;
            }
            finish();
        }
    }

    private void showConsentForm() {
        // Both the constructor and show receive this activity; the form object is not kept after
        // the call.
        ConsentForm consentForm = new ConsentForm(this);
        consentForm.show(this);
    }

    /**
     * Обработка нажатия кнопки "вернуться на страницу"
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Home is consumed by calling onBackPressed; other items fall through to MyMenu.
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
