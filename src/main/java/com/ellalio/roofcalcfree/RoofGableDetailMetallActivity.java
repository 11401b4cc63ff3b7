/*
 * Displays the metal gable detail layout in portrait with a gradient action bar and a banner ad.
 * Its setup matches RoofGableDetailActivity but has no text row from the intent.
 */
package com.ellalio.roofcalcfree;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;

import consent.ConsentChecker;
import consent.ConsentForm;
import monetization.BannerLoader;

public class RoofGableDetailMetallActivity extends MyMenu {

    AdView adView;

    private void showConsentForm(){
        new ConsentForm(this).show(this);
    }
    ConsentChecker consentChecker = new ConsentChecker();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roof_gable_detail_metall);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        GradientDrawable myDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {Color.parseColor("#D3BDBD"),Color.parseColor("#7d5656")});
        myDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        actionBar.setBackgroundDrawable(myDrawable);

        adView = findViewById(R.id.adView);
        new BannerLoader(
                this,
                null,
                adView);



        // The consent form appears only when ads are allowed and not disabled. The screen closes
        // only when ads are not allowed and not disabled. With ads disabled, onCreate just
        // returns.
        if (consentChecker.canShowAds(this))
            if (SettingsActivity.isAdsDisabled()) return;
            else showConsentForm();
        else {
            if (SettingsActivity.isAdsDisabled()) return;
            else finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is called after super.onDestroy. Runtime.gc is only a request to the collector.
        finish();
        Runtime.getRuntime().gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow maps to back navigation.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }




}
