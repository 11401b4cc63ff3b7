/*
 * Fills the rafter detail rows from the intent's string extras, hiding each row whose extra is
 * absent or empty.
 */
package com.ellalio.roofcalcfree;

import android.os.Bundle;

/**
 * The rafter detail: the rafter length, step and counts that CalcRoofSlabActivity sends.
 */
public class RaftDetailActivity extends MyMenu {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raft_detail);
        showUpButton();
        // Length and step take the units text, shown bare when no units extra came; both counts
        // take R.string.st instead.
        String units = getIntent().getStringExtra("units");
        showExtra(R.id.lenghRafterRow, R.id.lenghRafterView, "lenghRafterRoof", units);
        showExtra(R.id.stepRafterRow, R.id.stepRafterView, "stepRafterRoof", units);
        showExtra(R.id.numbRaftRow, R.id.numbRaftView, "numbRaftView", getString(R.string.st));
        showExtra(R.id.countNumbRaftRow, R.id.countNumbRaftView, "countNumbRaftView", getString(R.string.st));
    }
}
