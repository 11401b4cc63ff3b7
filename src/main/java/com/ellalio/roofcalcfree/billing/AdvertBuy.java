package com.ellalio.roofcalcfree.billing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ellalio.roofcalcfree.R;
import com.ellalio.roofcalcfree.SettingsActivity;

/**
 * Offers to switch the ads off; the buy buttons are in the settings.
 */
public class AdvertBuy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_buy);
    }

    public void onClickToSettings(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }
}
