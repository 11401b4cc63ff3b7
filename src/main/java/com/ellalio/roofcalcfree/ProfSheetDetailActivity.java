package com.ellalio.roofcalcfree;

import android.os.Bundle;

/**
 * The profiled sheet detail: the sheet size as entered and the number of sheets.
 */
public class ProfSheetDetailActivity extends MyMenu {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prof_sheet_detail);
        showUpButton();
        showExtra(R.id.lenghProfSheetRow, R.id.lenghProfSheetView, "lenghProfSheet", null);
        showExtra(R.id.widthProfSheetRow, R.id.widthProfSheetView, "widthProfSheet", null);
        showExtra(R.id.countProfSheetRow, R.id.countProfSheetView, "countProfSheet", getString(R.string.st));
    }
}
