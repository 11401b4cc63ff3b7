package com.ellalio.roofcalcfree;

import android.os.Bundle;

/**
 * The hip roof screen: its title and the up arrow.
 */
public class RoofHipActivity extends MyMenu {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showUpButton();
    }
}
