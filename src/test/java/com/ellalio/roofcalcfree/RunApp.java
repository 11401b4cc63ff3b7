/*
 * Launches one activity under Robolectric, draws its window into target/app.png and prints each
 * visible text, so the app can be looked at without a device. The activity class comes from the
 * run.activity system property and defaults to MainActivity.
 */
package com.ellalio.roofcalcfree;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app here, with Robolectric as the host: launches MainActivity (or -Drun.activity),
 * saves its window as target/app.png and prints the texts on screen. Run by name only (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        // Set before the activity is built, so the decor view is laid out with a real width and
        // height for the bitmap.
        RuntimeEnvironment.setQualifiers("w411dp-h891dp-xhdpi");
        Class<? extends Activity> screen = (Class<? extends Activity>)
                Class.forName(System.getProperty("run.activity", MainActivity.class.getName()));
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Idling runs posted layout and UI work before drawing.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB bitmap starts transparent, so white is filled first to give the PNG a
        // background.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/app.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/app.png. Texts on screen:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view is skipped along with all its children; texts print in tree order, depth
        // first.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
