package com.ellalio.roofcalcfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: follow started intents as the system would, answer the consent form. */
final class Screens {

    private Screens() {
    }

    /** The next activity the screen started, waiting for the ones started from a thread. */
    static Intent nextStarted(Activity from) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(10);
        }
        throw new AssertionError("no activity started");
    }

    /** The class name of the next started activity. */
    static String nextScreen(Activity from) throws InterruptedException {
        return nextStarted(from).getComponent().getClassName();
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Answers the consent form that the latest dialog shows. */
    static void answerConsent(boolean allow) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(allow ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
