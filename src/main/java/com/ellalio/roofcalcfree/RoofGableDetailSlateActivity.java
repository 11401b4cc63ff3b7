/*
 * Shows the slate gable detail layout in portrait with a gradient action bar, a banner ad and an
 * optional text row from the intent. The consent check at the end decides whether a form appears
 * or the screen closes.
 */
package com.ellalio.roofcalcfree;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;

import consent.ConsentChecker;
import consent.ConsentForm;
import monetization.BannerLoader;

public class RoofGableDetailSlateActivity extends MyMenu {

    TextView roofTextView;
    LinearLayout roofLayout;
    AdView adView;
    ConsentChecker consentChecker = new ConsentChecker();


    private void showConsentForm(){
        new ConsentForm(this).show(this);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roof_gable_detail_slate);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        GradientDrawable myDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {Color.parseColor("#D3BDBD"),Color.parseColor("#7d5656")});
        myDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        actionBar.setBackgroundDrawable(myDrawable);



        roofTextView = findViewById(R.id.numbRoofView);
        roofLayout = findViewById(R.id.numbRoofLay);

        // The caller must put the numbRoofView extra, since a missing extra gives null and equals
        // would throw. An empty value hides the row; any other text is shown unchanged.
        if (getIntent().getStringExtra("numbRoofView").equals("")) roofLayout.setVisibility(View.GONE);
        else {
            String userInput = getIntent().getStringExtra("numbRoofView");
            roofTextView.setText(userInput);
        }


        adView = findViewById(R.id.adView);
        new BannerLoader(
                this,
                null,
                adView);

        // The branch depends on both flags. Ads allowed and not disabled shows the consent form.
        // Ads not allowed and not disabled finishes the screen. Whenever ads are disabled, the
        // method simply returns.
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
        // finish comes after super.onDestroy, when destruction is already under way. gc is a hint
        // the runtime may ignore.
        finish();
        Runtime.getRuntime().gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow works like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



}
