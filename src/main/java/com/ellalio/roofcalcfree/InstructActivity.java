/*
 * Static instruction screen: onCreate shows the activity_instruct layout, locks portrait, enables
 * the up button and paints the action bar with a bottom-to-top two-colour gradient.
 */
package com.ellalio.roofcalcfree;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

public class InstructActivity extends MyMenu {

    /**
     * Creating Activity
     *
     * @param savedInstanceState saved state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruct);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);//Включаем кнопку возврата
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.parseColor("#D3BDBD"), Color.parseColor("#7d5656")});
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        ab.setBackgroundDrawable(gd);

    }

    /**
     * Обработка нажатия кнопки "вернуться на страницу"
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button maps to onBackPressed and is reported as handled; any other item goes to
        // MyMenu's handling.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
