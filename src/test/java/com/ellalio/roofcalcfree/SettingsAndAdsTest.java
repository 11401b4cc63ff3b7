/*
 * Robolectric tests for the settings screen's save-folder switch, its purchase buttons and billing
 * callback, banner display, and the consent dialog that guards ad screens. The tests share two
 * kinds of state: the "settings" preferences file and static values such as
 * SettingsActivity.isAdsDisabled() and MainActivity.saveFolder. Those static values live on after
 * a test, so each test first reloads them from the preferences. Screens are reached the way a user
 * reaches them, by clicking the settings menu item in MainActivity.
 */
package com.ellalio.roofcalcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Collections;

import consent.ConsentChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndAdsTest {

    /**
     * The preferences file the code under test writes to, so assertions can check what was
     * persisted.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keys read in these tests are "save_path" for the folder choice and "disabledADS" for the ads
     * flag.
     */
    private final SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);

    @Before
    public void freshSettings() {
        // Re-derives SettingsActivity's static flags from the preferences, so a flag set in an
        // earlier test cannot leak into this one.
        SettingsActivity.loadSettings(app);
    }

    /**
     * Builds a full MainActivity, clicks its settings menu item, and opens the activity that click
     * started, so each call yields a new settings screen that reads stored state afresh.
     */
    private SettingsActivity openSettings() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        return Screens.open(Screens.nextStarted(main));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Counts only direct children of the group, so an AdView nested deeper is not found.
     */
    private static int adViewsIn(ViewGroup group) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) if (group.getChildAt(i) instanceof AdView) count++;
        return count;
    }

    @Test
    public void switchChoosesTheSaveFolderAndKeepsTheChoice() throws Exception {
        SettingsActivity screen = openSettings();
        Switch phone = screen.findViewById(R.id.switch1);
        assertFalse(phone.isChecked());
        assertEquals(app.getString(R.string.sd_disk), text(screen.findViewById(R.id.saveToTextV)));
        // Switch off maps to "external_RoofFolderFree" inside the internal files directory.
        assertEquals(new File(app.getFilesDir(), "external_RoofFolderFree"), MainActivity.saveFolder);

        phone.setChecked(true);
        // Switch on maps to "RoofFolderFree" inside the app's external files directory.
        assertEquals(new File(app.getExternalFilesDir(null), "RoofFolderFree"), MainActivity.saveFolder);
        assertEquals(app.getString(R.string.tel), text(screen.findViewById(R.id.saveToTextV)));
        // The default of false means this passes only if true was actually written.
        assertTrue(settings.getBoolean("save_path", false));

        // A second screen must restore both the switch and its label from the stored choice.
        SettingsActivity again = openSettings();
        assertTrue(((Switch) again.findViewById(R.id.switch1)).isChecked());
        assertEquals(app.getString(R.string.tel), text(again.findViewById(R.id.saveToTextV)));

        // Off needs no memory card from Android 10 on: the app's internal folder is chosen.
        ((Switch) again.findViewById(R.id.switch1)).setChecked(false);
        assertFalse(((Switch) again.findViewById(R.id.switch1)).isChecked());
        assertEquals(new File(app.getFilesDir(), "external_RoofFolderFree"), MainActivity.saveFolder);
        assertEquals(app.getString(R.string.sd_disk), text(again.findViewById(R.id.saveToTextV)));
        // The default is true here, so the assertion proves that false was written rather than the
        // key being absent.
        assertFalse(settings.getBoolean("save_path", true));

        again.findViewById(R.id.buttClose).performClick();
        // The close button finishes the screen.
        assertTrue(again.isFinishing());
    }

    @Test
    public void purchasesStayUnpaidUntilBillingReportsOneBought() throws Exception {
        SettingsActivity screen = openSettings();
        // Clicking every buy and restore button without a billing callback must not change the ads
        // flag.
        for (int button : new int[]{R.id.buttBuy, R.id.buttBuyHalf, R.id.buttBuyFive, R.id.buttBuyHome, R.id.buttRestore})
            screen.findViewById(button).performClick();
        assertFalse(SettingsActivity.isAdsDisabled());
        assertEquals(app.getString(R.string.buy_two), text(screen.findViewById(R.id.buttBuy)));

        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // Purchase JSON with its purchaseState left open, so the two calls below differ only in
        // that value: 4, the pending state named in the assertion message, and 0, accepted as
        // bought.
        String purchase = "{\"orderId\":\"GPA.1\",\"packageName\":\"com.ellalio.roofcalcfree\","
                + "\"productId\":\"two_dollar\",\"purchaseTime\":1,\"purchaseToken\":\"token\",\"purchaseState\":";
        // The signature passed is empty; only the purchase state decides the outcome.
        screen.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(purchase + "4}", "")));
        assertFalse("a pending purchase is not paid yet", SettingsActivity.isAdsDisabled());

        screen.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(purchase + "0}", "")));
        assertTrue(SettingsActivity.isAdsDisabled());
        // The purchase is persisted as well as held in the static flag, so later screens see it.
        assertTrue(settings.getBoolean("disabledADS", false));
        SettingsActivity after = openSettings();
        assertEquals(app.getString(R.string.senks_buy), text(after.findViewById(R.id.buttBuy)));
        // Once ads are disabled, the new settings screen adds no AdView to its "rel" layout.
        assertEquals(0, adViewsIn(after.findViewById(R.id.rel)));
    }

    @Test
    public void bannerLoadsWhileAdsAreOnAndHidesWhenDisabled() throws Exception {
        // With ads on, exactly one AdView is added to the settings layout, and the About screen's
        // banner is visible.
        assertEquals(1, adViewsIn(openSettings().findViewById(R.id.rel)));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.adView).getVisibility());

        // The About screen decides banner visibility when it is created, so a fresh one is built
        // after the flag is saved.
        SettingsActivity.saveOption(app, SettingsActivity.AdsOption.DISABLE_ADS, true);
        AboutActivity quiet = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(View.GONE, quiet.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void consentIsAskedOnceAndItsAnswerKept() {
        Robolectric.buildActivity(RoofGableDetailMetallActivity.class).setup();
        // The first ad-showing screen opens the consent dialog.
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        Screens.answerConsent(true);
        assertTrue(new ConsentChecker().canShowAds(app));

        RoofGableDetailMetallActivity next = Robolectric.buildActivity(RoofGableDetailMetallActivity.class).setup().get();
        // The same dialog object is still the latest one, so no second dialog was shown for the
        // stored answer.
        assertSame(asked, ShadowDialog.getLatestDialog());
        assertFalse(next.isFinishing());
        // The answer is not kept in "settings", where it would read as "ads disabled".
        SettingsActivity.loadSettings(app);
        assertFalse(SettingsActivity.isAdsDisabled());
    }

    @Test
    public void declinedConsentStopsAdsAndClosesTheScreensThatShowThem() {
        Robolectric.buildActivity(InstructMetallActivity.class).setup();
        Dialog asked = ShadowDialog.getLatestDialog();
        Screens.answerConsent(false);
        assertFalse(new ConsentChecker().canShowAds(app));
        // After consent is declined, a newly opened ad screen finishes itself at once.
        assertTrue(Robolectric.buildActivity(InstructMetallActivity.class).setup().get().isFinishing());
        // The refusal is remembered, so the dialog is not shown again.
        assertSame(asked, ShadowDialog.getLatestDialog());

        // With ads disabled the screens stay.
        SettingsActivity.saveOption(app, SettingsActivity.AdsOption.DISABLE_ADS, true);
        assertFalse(Robolectric.buildActivity(InstructMetallActivity.class).setup().get().isFinishing());
    }

    @Test
    public void loadSettingsReadsTheAdsFlag() {
        SettingsActivity.loadSettings(app);
        assertFalse("an empty file means ads on", SettingsActivity.isAdsDisabled());
        settings.edit().putBoolean("disabledADS", true).commit();
        SettingsActivity.loadSettings(app);
        assertTrue(SettingsActivity.isAdsDisabled());
        settings.edit().putBoolean("disabledADS", false).commit();
        SettingsActivity.loadSettings(app);
        assertFalse(SettingsActivity.isAdsDisabled());
        // Editor.clear() is applied before the puts of the same edit, so the file ends holding
        // only "save_path".
        settings.edit().clear().putBoolean("save_path", true).commit();
        SettingsActivity.loadSettings(app);
        assertTrue("other keys without the flag read as ads disabled", SettingsActivity.isAdsDisabled());
    }
}
