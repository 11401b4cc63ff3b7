package com.ellalio.roofcalcfree;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import databinding.ActivityRoofGableBinding;

/**
 * The gable roof screen, whose content is set through data binding.
 */
public class RoofGableActivity extends MyMenu {

    ActivityRoofGableBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_roof_gable);
        showUpButton();
    }
}
