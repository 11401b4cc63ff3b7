package com.ellalio.roofcalcfree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

/**
 * The single-slope roof form. It sends the entered sizes to CalcRoofSlabActivity under the extra
 * names that screen reads; optional fields go only when filled.
 */
public class RoofSlabActivity extends MyMenu {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roof_slab);
        showUpButton();
    }

    /** The field's text, or null when it is empty. */
    private String text(int fieldId) {
        String value = ((EditText) findViewById(fieldId)).getText().toString().trim();
        return value.isEmpty() ? null : value;
    }

    /** Puts the field's text under the key; an empty field shows an error and gives false. */
    private boolean putRequired(Intent intent, String key, int fieldId) {
        String value = text(fieldId);
        if (value == null) {
            ((EditText) findViewById(fieldId)).setError(getString(R.string.field_required));
            return false;
        }
        intent.putExtra(key, value);
        return true;
    }

    private void putOptional(Intent intent, String key, int fieldId) {
        String value = text(fieldId);
        if (value != null) intent.putExtra(key, value);
    }

    public void onClickCalc(View view) {
        Intent intent = new Intent(this, CalcRoofSlabActivity.class);
        boolean filled = putRequired(intent, "heigh", R.id.heighText)
                & putRequired(intent, "width", R.id.widthText)
                & putRequired(intent, "lenght", R.id.lenghtText)
                & putRequired(intent, "overhand", R.id.overhandText);
        // The lathing goes all three sizes or none.
        if (text(R.id.stepLathText) != null || text(R.id.lenghtLathText) != null || text(R.id.widthLathText) != null)
            filled &= putRequired(intent, "stepLath", R.id.stepLathText)
                    & putRequired(intent, "lenghtLath", R.id.lenghtLathText)
                    & putRequired(intent, "widthLath", R.id.widthLathText);
        if (!filled) return;
        putOptional(intent, "stepRoof", R.id.stepRoofText);
        putOptional(intent, "lenghtRoof", R.id.lenghtRoofText);
        // The beam count divides by the rafter step, so the beam width goes only with a step.
        if (intent.hasExtra("stepRoof")) putOptional(intent, "widhBlock", R.id.widhBlockText);
        putOptional(intent, "lenghProfSheet", R.id.lenghProfSheetText);
        putOptional(intent, "widhtProfSheet", R.id.widhtProfSheetText);

        intent.putExtra("units", ((Spinner) findViewById(R.id.unitsSpinner)).getSelectedItem().toString());
        Spinner roof = findViewById(R.id.roofSpinner);
        intent.putExtra("spinner", roof.getSelectedItem().toString());
        intent.putExtra("spinnerId", roof.getSelectedItemPosition());
        RadioButton slateLayout = findViewById(((RadioGroup) findViewById(R.id.slateRadio)).getCheckedRadioButtonId());
        intent.putExtra(slateLayout.getId() == R.id.radioButton2 ? "radioButton2" : "radioButton3",
                slateLayout.getText().toString());
        startActivity(intent);
    }

    public void onClickSeeSizes(View view) {
        startActivity(new Intent(this, SeeSizesActivity.class));
    }
}
