package com.ellalio.roofcalcfree;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The options menu of every screen: About, settings, saved files and instructions.
 */
public class MyMenu extends AppCompatActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Opens the "About" screen
     */
    public void onClickAbout(MenuItem item) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.menu_about) {
            onClickAbout(item);
        } else if (id == R.id.menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.menu_files) {
            startActivity(new Intent(this, RecyclerViewFile.class));
        } else if (id == R.id.menu_instruction) {
            startActivity(new Intent(this, InstructionActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** The up arrow and the gradient action bar of the app's screens. */
    protected void showUpButton() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.parseColor("#D3BDBD"), Color.parseColor("#7d5656")}));
    }

    /** Shows the string extra in the text view, or hides its row when the extra is empty. */
    protected void showExtra(int rowId, int textId, String key, String suffix) {
        String value = getIntent().getStringExtra(key);
        if (value == null || value.isEmpty()) findViewById(rowId).setVisibility(View.GONE);
        else ((TextView) findViewById(textId)).setText(suffix == null ? value : value + " " + suffix);
    }
}
