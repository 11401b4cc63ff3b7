/*
 * Shows the sizes reference layout in portrait with a gradient action bar and a banner ad. Unlike
 * the detail screens, it never shows the consent form.
 */
package com.ellalio.roofcalcfree;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import consent.ConsentChecker;
import monetization.BannerLoader;

public class SeeSizesActivity extends AppCompatActivity {

    AdView adView;




    /**
     * Only one outcome has an effect: when consent does not allow ads and ads are not disabled,
     * the screen closes. When ads are allowed, it returns in both branches. With ads disabled, it
     * returns as well.
     */
    private void checkAdState (){
        ConsentChecker consentChecker = new ConsentChecker();
        if (consentChecker.canShowAds(this)) {
            if (SettingsActivity.isAdsDisabled()) return;
        } else if (SettingsActivity.isAdsDisabled()) return;
        else finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_sizes);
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

        checkAdState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }





}
