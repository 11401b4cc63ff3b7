/*
 * Shows a one-time ads consent dialog and stores the answer in the "consent" preferences file,
 * which ConsentChecker reads through the same static preferences method.
 */
package consent;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.ellalio.roofcalcfree.R;

/**
 * Asks once whether ads may be shown and keeps the answer in its own preferences file, apart from
 * "settings", whose other keys SettingsActivity.loadSettings would read as "ads disabled".
 */
public class ConsentForm {

    static final String ADS_ALLOWED = "ads_allowed";

    private final SharedPreferences preferences;

    public ConsentForm(Activity activity) {
        preferences = preferences(activity);
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public void show(Activity activity) {
        // Once either button has been pressed the key exists, so the dialog never shows again;
        // until then each call shows it anew.
        if (preferences.contains(ADS_ALLOWED)) return;
        // Only a button writes the key; the dialog is not cancellable, so back presses and outside
        // taps leave it open instead of skipping the answer.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_text)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_yes, answer(true))
                .setNegativeButton(R.string.consent_no, answer(false))
                .show();
    }

    private DialogInterface.OnClickListener answer(final boolean allowed) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                preferences.edit().putBoolean(ADS_ALLOWED, allowed).apply();
            }
        };
    }
}
