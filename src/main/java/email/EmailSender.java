package email;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user's choice of mail app with a letter to the given address.
 */
public class EmailSender {

    /**
     * @param name    the chooser's title
     * @param email   the address the letter goes to
     * @param subject the letter's subject
     * @param text    the letter's text
     */
    public static void send(Context context, String name, String email, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, name));
    }
}
