/*
 * Lets the user choose where generated files are saved, buy products that remove ads or offer
 * support, and restore purchases. The save choice is stored as two booleans in the settings
 * preferences. It is turned into MainActivity.saveFolder, one of four folders picked by the switch
 * and by whether the device runs Q or later. onCreate, onResume, onDestroy and the switch listener
 * all reapply it. The static adsDisabled flag is shared with other screens through isAdsDisabled.
 * It stays false until loadSettings or saveOption sets it, and onResume writes it back to
 * preferences.
 */
package com.ellalio.roofcalcfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import com.android.billingclient.api.BillingClient;

import java.io.File;

import monetization.BannerLoader;
import monetization.BillingActivity;

public class SettingsActivity extends BillingActivity implements CompoundButton.OnCheckedChangeListener{

    SharedPreferences prefs;
    Switch switchView;
    TextView saveToText;
    File sdCardFolder, downloadsFolder, internalFolder, appFilesFolder;
    RelativeLayout rootLayout;

    /**
     * Process-wide flag read by other activities through isAdsDisabled. It is not tied to any one
     * SettingsActivity instance.
     */
    private static boolean adsDisabled;

    public enum AdsOption {
        DISABLE_ADS
    }


    public static boolean isAdsDisabled() {return adsDisabled; }

    /**
     * An empty preferences file leaves ads enabled. Once any key exists, a missing disabledADS
     * defaults to true. For example, a file holding only checked gives adsDisabled true.
     */
    public static void loadSettings(Context ct) {
        SharedPreferences settings = ct.getSharedPreferences("settings", Context.MODE_PRIVATE);
        if (settings.getAll().size()==0) {
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.apply();
            adsDisabled = false;
        } else {
            adsDisabled = settings.getBoolean("disabledADS", true);
        }
    }

    /**
     * Writes the option to preferences and to the static field together, so isAdsDisabled reflects
     * it at once without a reload.
     */
    public static void saveOption(Context ct, AdsOption option, boolean isChecked) {
        SharedPreferences settings = ct.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        switch (option) {
            case DISABLE_ADS:
                editor.putBoolean("disabledADS", isChecked);
                adsDisabled = isChecked;
                break;
        }
        editor.apply();
    }

    /**
     * Stores whatever value the static flag holds now, overwriting the saved one.
     */
    public static void saveAdsFlag(Context ct) {
        SharedPreferences settings = ct.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("disabledADS", adsDisabled);
        editor.apply();
    }

    public void close_pref(View view){
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // save_path and checked are always written with the same value. onCreate reads checked,
        // while onResume and onDestroy read save_path.
        SharedPreferences.Editor editor = prefs.edit();
        if (isChecked){
            // Setting the switch to the state it already has does not call this listener again.
            switchView.setChecked(true);
            editor.putBoolean("save_path", true);
            editor.putBoolean("checked", true);

            // When on, Q and later use the app-specific external folder, and older versions use
            // the public Downloads folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                MainActivity.saveFolder = appFilesFolder;
            else
                MainActivity.saveFolder = downloadsFolder;

            saveToText.setText(R.string.tel);
        }
        else {
            switchView.setChecked(false);
            editor.putBoolean("save_path", false);
            editor.putBoolean("checked", false);


            String sdCardCheck;
            sdCardCheck = System.getenv("EXTERNAL_SDCARD_STORAGE");
            // Before Q, without the EXTERNAL_SDCARD_STORAGE variable, the method returns before
            // apply, so the stored values stay unchanged. Turning the switch back on calls this
            // listener again with true. From Q on the internal folder needs no memory card.
            if (sdCardCheck == null && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                Toast.makeText(getApplicationContext(),
                        "No memory card inserted", Toast.LENGTH_LONG).show();
                switchView.setChecked(true);
                return;
            }
            else {
                // When off, Q and later use the folder under the app's private files directory,
                // and older versions use the folder on the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    MainActivity.saveFolder = internalFolder;
                else
                    MainActivity.saveFolder = sdCardFolder;
            }

            saveToText.setText(R.string.sd_disk);
        }

        editor.apply();
    }


    public void onClickBuy(View view) {
        // Each buy button passes its own product id to purchaseProduct.
        purchaseProduct("two_dollar");
    }

    public void onClickBuy_five(View view) {
        purchaseProduct("on_beer");
    }

    public void onClickBuy_home(View view) {
        purchaseProduct("four_hundred_dollar");
    }
    public void onClickBuy_half(View view) {
        purchaseProduct("one_dollar");

    }
    public void onClickRestoreBuy(View view) {

        queryPurchases();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preferences);


        // Builds four candidate save folders: one on the external storage root, one under the
        // public Downloads directory, one under the app's private files directory and one under
        // the app-specific external files directory. They are only constructed as File objects
        // here, not created on disk.
        sdCardFolder = new File(Environment.getExternalStorageDirectory()+"/external_RoofFolderFree");

        downloadsFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/RoofFolderFree");

        internalFolder = new File(getApplicationContext().getFilesDir()+"/external_RoofFolderFree");

        appFilesFolder = new File(getExternalFilesDir(null)+"/RoofFolderFree");



        // If getSupportActionBar returns null, the NullPointerException is ignored and the bar
        // keeps its default style.
        try {
            ActionBar actionBar = getSupportActionBar();
            GradientDrawable myDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[] {Color.parseColor("#D3BDBD"),Color.parseColor("#7d5656")});
            myDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            actionBar.setBackgroundDrawable(myDrawable);

        } catch (NullPointerException ignored) {
        }

        switchView = findViewById(R.id.switch1);
        saveToText = findViewById(R.id.saveToTextV);
        prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);

        // Restores the switch from checked before the listener is attached below, so this
        // setChecked does not run onCheckedChanged.
        if (prefs.getBoolean("checked",false)){
            switchView.setChecked(true);
            saveToText.setText(R.string.tel);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                MainActivity.saveFolder = appFilesFolder;
            else
                MainActivity.saveFolder = downloadsFolder;

        }
        else {
            switchView.setChecked(false);
            saveToText.setText(R.string.sd_disk);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                MainActivity.saveFolder = internalFolder;
            else
                MainActivity.saveFolder = sdCardFolder;
        }


        rootLayout = findViewById(R.id.rel);
        Button button = findViewById(R.id.buttBuy);
            // With ads disabled, the buy button shows the thank-you text and no banner is loaded.
            // Otherwise the banner goes into the root layout.
            if (isAdsDisabled()) button.setText(R.string.senks_buy);
            else new BannerLoader(
                    this,
                    rootLayout,
                    null);


        switchView.setOnCheckedChangeListener(this);


        // The activity receives purchase updates itself. The billing library needs
        // enablePendingPurchases before build. queryPurchases then checks existing purchases, the
        // same call the restore button makes.
        billingClient = BillingClient.newBuilder(getApplicationContext()).setListener(this).enablePendingPurchases().build();
        queryPurchases();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Reapplies the stored save_path choice, so MainActivity.saveFolder matches it after this
        // screen closes.
        if (prefs.getBoolean("save_path", false)){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                MainActivity.saveFolder = appFilesFolder;
            else
                MainActivity.saveFolder = downloadsFolder;

        }
        else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                MainActivity.saveFolder = internalFolder;
            else
                MainActivity.saveFolder = sdCardFolder;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the stored folder choice each time the screen returns to the foreground.
        if (prefs.getBoolean("save_path", false)){



            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                MainActivity.saveFolder = appFilesFolder;
            else
                MainActivity.saveFolder = downloadsFolder;

        }
        else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                MainActivity.saveFolder = internalFolder;
            else
                MainActivity.saveFolder = sdCardFolder;
        }


        // Writes the current static ads flag back to preferences.
        saveAdsFlag(this);
    }




}
