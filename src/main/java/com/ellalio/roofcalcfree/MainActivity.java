package com.ellalio.roofcalcfree;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import java.io.File;

/**
 * The home screen: loads the stored settings and the save folder, and opens the roof choice.
 */
public class MainActivity extends MyMenu {

    /** The folder PDF files are saved to and listed from. */
    public static File saveFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SettingsActivity.loadSettings(this);

        // The same choice SettingsActivity makes from "save_path": on is the phone, off the memory
        // card (the app's own files from Q on).
        boolean phone = getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("save_path", false);
        boolean q = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if (phone)
            saveFolder = new File((q ? getExternalFilesDir(null)
                    : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) + "/RoofFolderFree");
        else
            saveFolder = new File((q ? getFilesDir() : Environment.getExternalStorageDirectory()) + "/external_RoofFolderFree");
    }

    public void onClickChoiceRoof(View view) {
        startActivity(new Intent(this, ChoiceRoofActivity.class));
    }
}
