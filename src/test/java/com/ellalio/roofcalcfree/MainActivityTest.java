/*
 * Checks under Robolectric that the home screen opens the roof choice, and that it derives the
 * save folder and the ad setting from the stored preferences.
 */
package com.ellalio.roofcalcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsFromLauncherAndOpensRoofChoice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.choiceRoofButton).performClick();
        assertEquals(ChoiceRoofActivity.class.getName(), Screens.nextScreen(main));
    }

    @Test
    public void loadsStoredSettingsAndSaveFolder() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // With nothing stored, save_path is false, so the folder is the app's files directory plus
        // external_RoofFolderFree, the branch taken from Q on.
        assertEquals(new File(app.getFilesDir(), "external_RoofFolderFree"), MainActivity.saveFolder);
        assertFalse(SettingsActivity.isAdsDisabled());

        // commit writes synchronously, so the next MainActivity reads both keys; its onCreate
        // reassigns the static saveFolder and reloads the settings.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("save_path", true).putBoolean("disabledADS", true).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(new File(app.getExternalFilesDir(null), "RoofFolderFree"), MainActivity.saveFolder);
        assertTrue(SettingsActivity.isAdsDisabled());
    }
}
