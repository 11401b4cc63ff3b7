package com.ellalio.roofcalcfree;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import monetization.BannerLoader;
import consent.ConsentChecker;
import consent.ConsentForm;
import email.EmailSender;

public class AboutActivity extends MyMenu {

    TextView versionText;
    ImageButton emailButton;
    EditText emailText;
    AdView adView;

    /**
     * Creating Activity
     *
     * @param savedInstanceState saved state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);//Включаем кнопку возврата
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.parseColor("#D3BDBD"), Color.parseColor("#7d5656")});
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        ab.setBackgroundDrawable(gd);
        versionText = findViewById(R.id.textView46); //Sending a version to the page
        versionText.setText("1.27");
        emailButton = findViewById(R.id.imageButton); //Мыло
        emailText = findViewById(R.id.emailtext);
        adView = findViewById(R.id.adView);
        new BannerLoader(this, null, adView);

        // Attached before the consent block, so it works with ads disabled too. The message text
        // is read at click time, not here.
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmailSender.send(AboutActivity.this, getString(R.string.emailPredefinedEmail_name),
                        getString(R.string.emailPredefinedEmail), getString(R.string.emailPredefinedSubject),
                        emailText.getText().toString());
            }
        });

        ConsentChecker consentChecker = new ConsentChecker();
        boolean canShowAds = consentChecker.canShowAds(this);
        // When ads are disabled, both branches return here, so MobileAds.initialize below is
        // skipped. Otherwise code after finish() still runs in this call, because finish() does
        // not return from onCreate.
        if (canShowAds) {
            if (SettingsActivity.isAdsDisabled()){
                return;
            }
            // Ads allowed, create the consent form
            showConsentForm();
        } else {
            // Ads not allowed, close the screen
            if (SettingsActivity.isAdsDisabled()){
                return;
            }
            finish();
        }

        // The completion callback is empty, so nothing in this screen waits for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }

    private void showConsentForm() {
        new ConsentForm(this);
    }

    /**
     * Обработка нажатия кнопки "вернуться на страницу"
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is the action bar up button. Returning true marks the item handled, so the
        // superclass is not asked.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
