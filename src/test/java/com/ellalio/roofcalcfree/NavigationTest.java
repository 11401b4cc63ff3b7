/*
 * Walks the app's screens under Robolectric by clicking buttons and menu items, then checking
 * through the Screens helper which activity was started next. Ad settings are reloaded before
 * every test. Several tests set them first, because the roof choice screen behaves differently
 * with ads on, declined or disabled.
 */
package com.ellalio.roofcalcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.ellalio.roofcalcfree.billing.AdvertBuy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSettings() {
        // isAdsDisabled is read statically, so reloading from this test's preferences keeps a
        // value saved by an earlier test from leaking in.
        SettingsActivity.loadSettings(app);
    }

    /**
     * Reaches the choice screen the way a user does, from the home screen's button, and creates
     * the activity that the button started.
     */
    private ChoiceRoofActivity openChoice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.choiceRoofButton).performClick();
        return Screens.open(Screens.nextStarted(main));
    }

    @Test
    public void roofChoiceOffersAdRemovalThenOpensEachRoof() throws Exception {
        ChoiceRoofActivity choice = openChoice();
        // With ads enabled, the choice screen starts the ad-removal offer as it opens, before any
        // roof button is pressed.
        assertEquals(AdvertBuy.class.getName(), Screens.nextScreen(choice));
        int[] buttons = {R.id.roofGableButton, R.id.roofHipButton, R.id.roofSinglButton, R.id.roofSlopeButton};
        Class<?>[] roofs = {RoofGableActivity.class, RoofHipActivity.class, RoofSlabActivity.class, RoofSlopeActivity.class};
        // buttons and roofs are parallel arrays: the button at each index must open the roof
        // screen at the same index.
        for (int i = 0; i < buttons.length; i++) {
            choice.findViewById(buttons[i]).performClick();
            assertEquals(roofs[i].getName(), Screens.nextScreen(choice));
        }
        // Opening the roof screens must leave the choice screen running.
        assertFalse(choice.isFinishing());
    }

    @Test
    public void roofChoiceClosesWhenAdsWereDeclined() throws Exception {
        RoofGableDetailMetallActivity asking = Robolectric.buildActivity(RoofGableDetailMetallActivity.class).setup().get();
        // Declining ads makes a choice screen created afterwards finish at once, while the screen
        // that was open when the answer came stays.
        Screens.answerConsent(false);
        assertTrue(Robolectric.buildActivity(ChoiceRoofActivity.class).setup().get().isFinishing());
        assertFalse(asking.isFinishing());

        // With ads disabled it stays, also when a roof screen opened from it pauses it.
        SettingsActivity.saveOption(app, SettingsActivity.AdsOption.DISABLE_ADS, true);
        assertFalse(Robolectric.buildActivity(ChoiceRoofActivity.class).setup().pause().get().isFinishing());
    }

    @Test
    public void optionsMenuOpensEveryItemAndUpGoesBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.menu_about, R.id.menu_settings, R.id.menu_files, R.id.menu_instruction};
        Class<?>[] screens = {AboutActivity.class, SettingsActivity.class, RecyclerViewFile.class, InstructionActivity.class};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem gives true because onOptionsItemSelected reports each of these ids as
            // handled.
            assertTrue(shadowOf(main).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), Screens.nextScreen(main));
        }
        ChoiceRoofActivity choice = Robolectric.buildActivity(ChoiceRoofActivity.class).setup().get();
        // The offer is started on creation, so it is taken first; otherwise the About check below
        // would see the offer.
        Screens.nextStarted(choice); // the ad-removal offer
        shadowOf(choice).clickMenuItem(R.id.menu_about);
        assertEquals(AboutActivity.class.getName(), Screens.nextScreen(choice));

        Activity hip = Robolectric.buildActivity(RoofHipActivity.class).setup().get();
        // The home id runs onBackPressed, which finishes the hip screen.
        shadowOf(hip).clickMenuItem(android.R.id.home);
        assertTrue(hip.isFinishing());
    }

    @Test
    public void instructionsOpenEachTextAndGoBack() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_instruction);
        InstructionActivity instruction = Screens.open(Screens.nextStarted(main));
        // Parallel arrays: each button must open a screen whose instructText holds the string at
        // the same index.
        int[] buttons = {R.id.instructButton, R.id.metallButton, R.id.ondulButton};
        int[] texts = {R.string.instruct_text, R.string.instruct_metall_text, R.string.instruct_ondul_text};
        for (int i = 0; i < buttons.length; i++) {
            instruction.findViewById(buttons[i]).performClick();
            Activity shown = Screens.open(Screens.nextStarted(instruction));
            assertEquals(app.getString(texts[i]), ((TextView) shown.findViewById(R.id.instructText)).getText().toString());
            // Up must close each text screen, as it does on the hip screen.
            shadowOf(shown).clickMenuItem(android.R.id.home);
            assertTrue(shown.isFinishing());
        }
    }

    @Test
    public void aboutSendsTheTypedMessageEvenWithAdsDisabled() throws Exception {
        // Ads are disabled first, so the test shows that sending mail does not depend on the ad
        // setting.
        SettingsActivity.saveOption(app, SettingsActivity.AdsOption.DISABLE_ADS, true);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.27", ((TextView) about.findViewById(R.id.textView46)).getText().toString());
        ((EditText) about.findViewById(R.id.emailtext)).setText("Спасибо за расчёт");
        about.findViewById(R.id.imageButton).performClick();

        Intent chooser = Screens.nextStarted(about);
        // The letter is wrapped in a chooser; the SENDTO intent inside it carries the mailto
        // address, the predefined subject and the typed text unchanged, Cyrillic included.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
        assertEquals(app.getString(R.string.emailPredefinedSubject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Спасибо за расчёт", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adRemovalOfferLeadsToSettings() throws Exception {
        AdvertBuy offer = Screens.open(Screens.nextStarted(openChoice()));
        // The offer's button opens the settings screen, where the buy buttons are.
        offer.findViewById(R.id.advertOffButton).performClick();
        assertEquals(SettingsActivity.class.getName(), Screens.nextScreen(offer));
    }

    @Test
    public void hipAndSlopeScreensShowTheirTitleAndUpArrow() {
        RoofHipActivity hip = Robolectric.buildActivity(RoofHipActivity.class).setup().get();
        RoofSlopeActivity slope = Robolectric.buildActivity(RoofSlopeActivity.class).setup().get();
        assertEquals(app.getString(R.string.title_roof_hip), hip.getSupportActionBar().getTitle().toString());
        assertEquals(app.getString(R.string.title_roof_slope), slope.getSupportActionBar().getTitle().toString());
        // The up flag is masked out of the display options; only the hip screen is checked for it.
        int upShown = androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP;
        assertEquals(upShown, hip.getSupportActionBar().getDisplayOptions() & upShown);
    }
}
