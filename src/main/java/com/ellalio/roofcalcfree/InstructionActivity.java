/*
 * Menu of three instruction screens: each click handler opens one of InstructOndulActivity,
 * InstructActivity or InstructMetallActivity with an explicit Intent from this activity. onCreate
 * sets the layout, styles the action bar with the shared gradient and locks portrait. The up
 * button goes back.
 */
package com.ellalio.roofcalcfree;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

public class InstructionActivity extends MyMenu {

    /**
     * Public with one View parameter, the signature Android requires for handlers named in a
     * layout's android:onClick attribute.
     */
    public void onClickInstrOndul(View v) {
        Intent intent = new Intent(this, InstructOndulActivity.class);
        startActivity(intent);
    }

    public void onClickInstruct(View v) {
        Intent intent = new Intent(this, InstructActivity.class);
        startActivity(intent);
    }

    public void onClickMetall(View v) {
        Intent intent = new Intent(this, InstructMetallActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);//Включаем кнопку возврата
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.parseColor("#D3BDBD"), Color.parseColor("#7d5656")});
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        ab.setBackgroundDrawable(gd);

        // Portrait is set after the action bar styling, but within the same onCreate, so the lock
        // applies from the first frame the screen shows.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    /**
     * Обработка нажатия кнопки "вернуться на страницу"
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is consumed by calling onBackPressed; every other item falls to MyMenu.
        switch (item.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                    return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
