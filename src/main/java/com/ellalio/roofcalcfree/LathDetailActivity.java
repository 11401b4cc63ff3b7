/*
 * Fills the lathing detail rows from the intent's string extras, hiding each row whose extra is
 * absent or empty.
 */
package com.ellalio.roofcalcfree;

import android.os.Bundle;

/**
 * The lathing detail: the counts and step that CalcRoofSlabActivity sends.
 */
public class LathDetailActivity extends MyMenu {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lath_detail);
        showUpButton();
        // Only the step takes the units text, shown bare when no units extra came; the counts take
        // R.string.st instead.
        String units = getIntent().getStringExtra("units");
        showExtra(R.id.lathingRow, R.id.numbLathingView, "numbLathing", getString(R.string.st));
        showExtra(R.id.serLatRow, R.id.numbSerLatView, "numbSerLat", getString(R.string.st));
        showExtra(R.id.stepLatRow, R.id.numbStepLatView, "numbStepLat", units);
        showExtra(R.id.brusRow, R.id.numbBrusView, "numbBrus", getString(R.string.st));
    }
}
