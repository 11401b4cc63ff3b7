/*
 * Hub screen that opens one of four roof screens from its click handlers and checks ad consent on
 * itself. onCreate styles the action bar, locks portrait and starts a banner. It then either opens
 * the AdvertBuy screen or finishes, depending on ConsentChecker and
 * SettingsActivity.isAdsDisabled(). onPause repeats the finishing half of that check each time the
 * screen leaves the foreground. onActivityResult reacts only to a non-null result carrying the
 * RESULT_FIRST_USER code.
 */
package com.ellalio.roofcalcfree;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.ellalio.roofcalcfree.billing.AdvertBuy;
import com.google.android.gms.ads.AdView;

import monetization.BannerLoader;
import consent.ConsentChecker;

// Screen for choosing the roof type
public class ChoiceRoofActivity extends MyMenu {
    /**
     * Created with the activity and reused by both onCreate and onPause, so both consent checks go
     * through the same checker instance.
     */
    ConsentChecker consentChecker = new ConsentChecker();
    AdView adView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent ends handling before the result code is read, so a RESULT_FIRST_USER
        // result with no intent shows no toast.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // RESULT_FIRST_USER is the only code that gives feedback; RESULT_OK and any other code
        // fall through with no effect.
        if (resultCode == Activity.RESULT_FIRST_USER) {
            Toast.makeText(this, "Спасибо", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Opens the "About" screen
     */
    @Override
    public void onClickAbout(MenuItem item) {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    public void onClickRoofGable(View v) {
        // Each roof handler starts a new thread, builds its Intent from the application context
        // there and calls startActivity from that thread; the four handlers differ only in the
        // target class.
        new Thread(new Runnable() {
            public void run() {
                Intent intent = new Intent(ChoiceRoofActivity.this.getApplication(), RoofGableActivity.class);
                startActivity(intent);
            }
        }).start();

    }

    public void onClickroofHip(View v) {
        new Thread(new Runnable() {
            public void run() {
                Intent intent = new Intent(ChoiceRoofActivity.this.getApplication(), RoofHipActivity.class);
                startActivity(intent);
            }
        }).start();
    }

    // Opens the RoofSlabActivity screen
    public void onClickroofSingl(View v) {
        new Thread(new Runnable() {
            public void run() {
                Intent intent = new Intent(ChoiceRoofActivity.this.getApplication(), RoofSlabActivity.class);
                startActivity(intent);
            }
        }).start();
    }

    // Opens the RoofSlopeActivity screen
    public void onClickroofSlope(View v) {
        new Thread(new Runnable() {
            public void run() {
                Intent intent = new Intent(ChoiceRoofActivity.this.getApplication(), RoofSlopeActivity.class);
                startActivity(intent);
            }
        }).start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_roof);
        ActionBar ab = getSupportActionBar();
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.parseColor("#D3BDBD"), Color.parseColor("#7d5656")});
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        ab.setBackgroundDrawable(gd);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        adView = findViewById(R.id.adView);
        // The banner loader is constructed before the consent check, so it is created on every
        // path, including the one that finishes the screen right after.
        new BannerLoader(this, null, adView);
        boolean canShowAds = consentChecker.canShowAds(this);
        // Three outcomes: with ads disabled either branch returns; with consent allowed AdvertBuy
        // opens on top of this screen; with consent refused this screen finishes.
        if (canShowAds) {
            // Ads allowed, open the AdvertBuy screen
            if (SettingsActivity.isAdsDisabled()){
                return;
            }
            Intent intent = new Intent(this, AdvertBuy.class);
            startActivity(intent);
        } else {
            // Ads not allowed, close the screen
            if (SettingsActivity.isAdsDisabled()){
                return;
            }
            finish();
        }

    }

    /**
     * Called when returning to this screen from another one
     */
    @Override
    protected void onRestart() {
        // Adds nothing to the superclass behaviour.
        super.onRestart();
    }


    @Override
    protected void onPause() {
        super.onPause();

        // As in onCreate, this finishes the screen when consent disallows ads, unless ads are
        // disabled.
        boolean canShowAds = consentChecker.canShowAds(this);
        // When consent is allowed, both inner paths end the method with no effect; only refused
        // consent with ads enabled reaches finish().
        if (canShowAds) {
            if (SettingsActivity.isAdsDisabled()){
                return;
            }
        } else {
            // Ads not allowed, close the screen
            if (SettingsActivity.isAdsDisabled()){
                return;
            }
            finish();
        }
    }

}
