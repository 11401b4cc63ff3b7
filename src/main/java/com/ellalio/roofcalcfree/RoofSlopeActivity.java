package com.ellalio.roofcalcfree;

import android.os.Bundle;

/**
 * The double-slope roof screen: its title and the up arrow.
 */
public class RoofSlopeActivity extends MyMenu {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showUpButton();
    }
}
