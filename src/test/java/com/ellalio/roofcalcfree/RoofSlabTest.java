/*
 * Checks the single-slope roof calculator from form to result screens. Each test fills the
 * spinners and fields of a fresh RoofSlabActivity, presses calculate and opens the started
 * CalcRoofSlabActivity with that intent to read its text views. The tests cover angle, rafter
 * length and area in centimetres, millimetres and inches, the optional rafter, beam and lathing
 * groups, form validation, sheet counts per material and the detail screen each result opens.
 * Several tests reuse one form, retyping fields between calculations. Expected values are traced
 * from the inputs in the comments.
 */
package com.ellalio.roofcalcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoofSlabTest {

    /**
     * Positions of the units and roof spinners, in their item order.
     */
    private static final int CM = 0, MM = 1, INCH = 2;
    private static final int ONDULIN = 0, METAL_TILE = 1, SLATE = 2, PROFILED_SHEET = 3;

    private RoofSlabActivity form;

    @Before
    public void openForm() {
        SettingsActivity.loadSettings(RuntimeEnvironment.getApplication());
        form = Robolectric.buildActivity(RoofSlabActivity.class).setup().get();
    }

    private void type(int fieldId, String text) {
        ((EditText) form.findViewById(fieldId)).setText(text);
    }

    /**
     * Units and material are set first; sizes are raw strings so a test can leave one empty to
     * trigger validation.
     */
    private void building(int units, int material, String height, String width, String length, String overhang) {
        ((Spinner) form.findViewById(R.id.unitsSpinner)).setSelection(units);
        ((Spinner) form.findViewById(R.id.roofSpinner)).setSelection(material);
        type(R.id.heighText, height);
        type(R.id.widthText, width);
        type(R.id.lenghtText, length);
        type(R.id.overhandText, overhang);
    }

    /** The cm building with a 60 cm rafter step, 6 m boards, 5 cm beams and 35 cm lathing. */
    private void rafterAndLathingGroups() {
        building(CM, ONDULIN, "150", "300", "1000", "30");
        type(R.id.stepRoofText, "60");
        type(R.id.lenghtRoofText, "600");
        type(R.id.widhBlockText, "5");
        type(R.id.stepLathText, "35");
        type(R.id.lenghtLathText, "600");
        type(R.id.widthLathText, "5");
    }

    /**
     * Returns the started intent unopened, so a test can inspect its extras.
     */
    private Intent send() throws Exception {
        form.findViewById(R.id.calcButton).performClick();
        return Screens.nextStarted(form);
    }

    private CalcRoofSlabActivity calculate() throws Exception {
        return Screens.open(send());
    }

    /**
     * Results are checked as the exact text shown, rounding included.
     */
    private static String shown(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    /** Opens the screen that the view's click starts. */
    private static <T extends Activity> T follow(Activity screen, int viewId) throws Exception {
        screen.findViewById(viewId).performClick();
        return Screens.open(Screens.nextStarted(screen));
    }

    @Test
    public void centimetreFormGivesAngleRafterAndArea() throws Exception {
        building(CM, ONDULIN, "150", "300", "1000", "30");
        CalcRoofSlabActivity result = calculate();
        // atan(150 / 300) = 26.565° -> 26.57; 150 / sin(26.57°) + 2 * 30 = 395.35;
        // (1000 + 2 * 30) / 100 * 3.9535 = 41.907 m² -> 41.91
        assertEquals("26.57", shown(result, R.id.anglRoofView));
        // The rafter comes from the angle already rounded to 26.57°, which is why it is 395.35 and
        // not the 395.41 the exact angle gives.
        assertEquals("395.35", shown(result, R.id.lenthRaftRoofView));
        assertEquals("41.91", shown(result, R.id.squareRoofView));
        assertEquals("см", shown(result, R.id.textView71));
        assertEquals("м²", shown(result, R.id.textView70));
        // Ondulin above 15°: 41.91 / 1.56 = 26.9 -> 27; insulation ceil(ceil(3 * 10.6) * 1.35) = 44
        assertEquals("27.0", shown(result, R.id.numbRoofView));
        assertEquals("44.0", shown(result, R.id.numbInsulView));
        // With no rafter step typed, the step row and the board count row are hidden.
        assertEquals(View.GONE, result.findViewById(R.id.stepRafterRow).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.countNumbRaftLay).getVisibility());
    }

    @Test
    public void millimetresAndInchesGiveTheSameRoofInTheirUnits() throws Exception {
        // Every size is ten times the centimetre case, so angle, area and sheet count match and
        // only the rafter length is in millimetres.
        building(MM, ONDULIN, "1500", "3000", "10000", "300");
        CalcRoofSlabActivity mm = calculate();
        assertEquals("26.57", shown(mm, R.id.anglRoofView));
        assertEquals("3953.52", shown(mm, R.id.lenthRaftRoofView));
        assertEquals("41.91", shown(mm, R.id.squareRoofView));
        assertEquals("мм", shown(mm, R.id.textView71));
        assertEquals("27.0", shown(mm, R.id.numbRoofView));
        // Insulation as for the same roof in cm: 376.29 cm rafters, ceil(ceil(3 * 10.6) * 1.35) = 44
        building(MM, ONDULIN, "1000", "3000", "10000", "300");
        assertEquals("44.0", shown(calculate(), R.id.numbInsulView));

        // Here the area is shown in square feet, but the sheet count below is worked from square
        // metres.
        building(INCH, ONDULIN, "60", "120", "400", "12");
        CalcRoofSlabActivity inch = calculate();
        // 60 / sin(26.57°) + 24 = 158.14 in; (400 + 2 * 12) * 2.54 / 100 = 10.77 m, * 4.0168 m
        // = 43.26 m² = 465.63 ft²
        assertEquals("158.14", shown(inch, R.id.lenthRaftRoofView));
        assertEquals("465.63", shown(inch, R.id.squareRoofView));
        assertEquals("дюйм", shown(inch, R.id.textView71));
        assertEquals("фут²", shown(inch, R.id.textView70));
        // 465.63 ft² = 43.26 m², / 1.56 = 27.7 -> 28
        assertEquals("28.0", shown(inch, R.id.numbRoofView));
    }

    @Test
    public void lathingAndBeamGroupsCountRowsRaftersAndBeams() throws Exception {
        rafterAndLathingGroups();
        CalcRoofSlabActivity result = calculate();
        // The step is shown as sent, with one decimal.
        assertEquals("60.0", shown(result, R.id.stepRaftRoofView));
        // rows: (395.35 - 2 * 5) / 35 = 11.0; rafters: (1000 - 10 - 2 * 5) / 60 = 16.3 -> 16
        assertEquals("11.0", shown(result, R.id.numbSerLatView));
        assertEquals("16.0", shown(result, R.id.numbRaftView));
        // boards of 6 m: 395.35 * 16 / 600 = 10.5 -> 11; beams: (395.35 - 25) * 16 / 600 = 9.9 -> 10
        assertEquals("11.0", shown(result, R.id.countNumbRaftView));
        assertEquals("10.0", shown(result, R.id.numbBrusView));
        // The label gives the board length converted from 600 cm to metres.
        assertEquals("Количество при длине 6.0 м (доски стропил), шт.", shown(result, R.id.textView33));
        // Typing lathing values makes the lathing step row visible.
        assertEquals(View.VISIBLE, result.findViewById(R.id.stepLathingView).getVisibility());

        // Without the beam width the rafters are counted over the length: (1000 - 10) / 60 = 16.5 -> 17
        type(R.id.widhBlockText, "");
        assertEquals("17.0", shown(calculate(), R.id.numbRaftView));
    }

    @Test
    public void formRefusesEmptyFieldsAndIncompleteLathing() throws Exception {
        // Only the empty width gets an error, and no result screen is started.
        building(CM, ONDULIN, "150", "", "1000", "30");
        form.findViewById(R.id.calcButton).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.widthText)).getError());
        assertNull(((EditText) form.findViewById(R.id.heighText)).getError());
        assertNull(shadowOf(form).getNextStartedActivity());

        // A lathing step without a lathing length is refused, with the error on the length field.
        type(R.id.widthText, "300");
        type(R.id.stepLathText, "35");
        form.findViewById(R.id.calcButton).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.lenghtLathText)).getError());
        assertNull(shadowOf(form).getNextStartedActivity());

        // A beam width without a rafter step is not sent: the calculation would never end.
        type(R.id.stepLathText, "");
        type(R.id.widhBlockText, "5");
        Intent sent = send();
        // Neither the beam width nor the emptied lathing step is sent, and units are passed as the
        // shown unit text.
        assertFalse(sent.hasExtra("widhBlock"));
        assertFalse(sent.hasExtra("stepLath"));
        assertEquals("см", sent.getStringExtra("units"));
    }

    @Test
    public void eachRoofMaterialCountsItsSheetsAndOpensItsDetail() throws Exception {
        building(CM, METAL_TILE, "150", "300", "1000", "30");
        CalcRoofSlabActivity metal = calculate();
        // Metal tile has its own detail screen class.
        assertEquals("Металлочерепица", shown(metal, R.id.RoofView));
        assertEquals(RoofGableDetailMetallActivity.class.getName(),
                follow(metal, R.id.textView41).getClass().getName());

        building(CM, SLATE, "150", "300", "1000", "30");
        CalcRoofSlabActivity wavy = calculate();
        assertEquals("Шифер волнистый", shown(wavy, R.id.RoofView));
        assertEquals("31.0", shown(wavy, R.id.numbRoofView)); // 41.91 / 1.336 = 31.4

        ((RadioButton) form.findViewById(R.id.radioButton3)).setChecked(true);
        CalcRoofSlabActivity flat = calculate();
        assertEquals("Шифер плоский", shown(flat, R.id.RoofView));
        assertEquals("27.0", shown(flat, R.id.numbRoofView)); // 41.91 / 1.57 = 26.7

        building(CM, PROFILED_SHEET, "150", "300", "1000", "30");
        // The profiled sheet size is typed in the building's units, here centimetres.
        type(R.id.lenghProfSheetText, "200");
        type(R.id.widhtProfSheetText, "110");
        // rows 395.35 / 200 = 1.98, across ceil(1060 / 110) = 10: ceil(19.8) = 20 sheets
        assertEquals("20.0", shown(calculate(), R.id.numbRoofView));
    }

    @Test
    public void millimetreProfiledSheetCountsRafterBoardsLikeCentimetres() throws Exception {
        // The centimetre building with its rafter group, every value ten times larger in
        // millimetres; the counts must equal the centimetre ones.
        building(MM, PROFILED_SHEET, "1500", "3000", "10000", "300");
        type(R.id.stepRoofText, "600");
        type(R.id.widhBlockText, "50");
        type(R.id.lenghtRoofText, "6000");
        type(R.id.lenghProfSheetText, "2000");
        type(R.id.widhtProfSheetText, "1100");
        CalcRoofSlabActivity result = calculate();
        // The 2000 by 1100 mm sheet gives the same 20 sheets as 200 by 110 cm.
        assertEquals("20.0", shown(result, R.id.numbRoofView));
        assertEquals("16.0", shown(result, R.id.numbRaftView));
        assertEquals("11.0", shown(result, R.id.countNumbRaftView));
        assertEquals("10.0", shown(result, R.id.numbBrusView));
    }

    @Test
    public void ondulinAndSlateDetailsShowTheSheetCountOrHideIt() throws Exception {
        building(CM, ONDULIN, "150", "300", "1000", "30");
        // The detail repeats the sheet count the result sends it, and home finishes it.
        RoofGableDetailActivity ondulin = follow(calculate(), R.id.textView41);
        assertEquals("27.0", shown(ondulin, R.id.numbRoofView));
        shadowOf(ondulin).clickMenuItem(android.R.id.home);
        assertTrue(ondulin.isFinishing());

        building(CM, SLATE, "150", "300", "1000", "30");
        RoofGableDetailSlateActivity slate = follow(calculate(), R.id.textView41);
        assertEquals("31.0", shown(slate, R.id.numbRoofView));

        // Built from an intent whose count is empty, to show that the slate and ondulin details
        // both hide the count row when nothing is sent.
        Intent empty = new Intent(form, RoofGableDetailSlateActivity.class).putExtra("numbRoofView", "");
        Activity hidden = Screens.open(empty);
        assertEquals(View.GONE, hidden.findViewById(R.id.numbRoofLay).getVisibility());
        // The same extras, pointed at the ondulin detail.
        Activity hiddenOndulin = Screens.open(new Intent(empty).setClass(form, RoofGableDetailActivity.class));
        assertEquals(View.GONE, hiddenOndulin.findViewById(R.id.numbRoofLay).getVisibility());
    }

    @Test
    public void lathingAndRafterDetailsShowWhatTheyAreSent() throws Exception {
        rafterAndLathingGroups();
        CalcRoofSlabActivity result = calculate();

        LathDetailActivity lathing = follow(result, R.id.lathDetailButton);
        // The lathing detail adds units to each value it is sent.
        assertEquals("11.0 шт.", shown(lathing, R.id.numbSerLatView));
        assertEquals("35.0 см", shown(lathing, R.id.numbStepLatView));
        assertEquals("10.0 шт.", shown(lathing, R.id.numbBrusView));
        shadowOf(lathing).clickMenuItem(android.R.id.home);
        assertTrue(lathing.isFinishing());

        RaftDetailActivity rafters = follow(result, R.id.raftDetailButton);
        assertEquals("395.35 см", shown(rafters, R.id.lenghRafterView));
        assertEquals("60.0 см", shown(rafters, R.id.stepRafterView));
        assertEquals("16.0 шт.", shown(rafters, R.id.numbRaftView));
        assertEquals("11.0 шт.", shown(rafters, R.id.countNumbRaftView));

        // Without the groups the calculation sends empty texts, and the rows hide.
        building(CM, ONDULIN, "150", "300", "1000", "30");
        for (int field : new int[]{R.id.stepRoofText, R.id.lenghtRoofText, R.id.widhBlockText,
                R.id.stepLathText, R.id.lenghtLathText, R.id.widthLathText}) type(field, "");
        LathDetailActivity none = follow(calculate(), R.id.lathDetailButton);
        assertEquals(View.GONE, none.findViewById(R.id.stepLatRow).getVisibility());
    }

    @Test
    public void profiledSheetDetailShowsTheSheetAsEntered() throws Exception {
        building(MM, PROFILED_SHEET, "1500", "3000", "10000", "300");
        type(R.id.lenghProfSheetText, "2000");
        type(R.id.widhtProfSheetText, "1100");
        ProfSheetDetailActivity detail = follow(calculate(), R.id.textView41);
        // The sheet sizes appear as typed, with no conversion and no decimal, while the count adds
        // the piece unit.
        assertEquals("2000", shown(detail, R.id.lenghProfSheetView));
        assertEquals("1100", shown(detail, R.id.widthProfSheetView));
        assertEquals("20.0 шт.", shown(detail, R.id.countProfSheetView));
    }

    @Test
    public void seeSizesShowsTheDrawingAndGoesBack() throws Exception {
        // The sizes button opens the drawing screen; home finishes it.
        SeeSizesActivity sizes = follow(form, R.id.seeSizesButton);
        assertEquals(View.VISIBLE, sizes.findViewById(R.id.sizesImage).getVisibility());
        assertFalse(sizes.isFinishing());
        shadowOf(sizes).clickMenuItem(android.R.id.home);
        assertTrue(sizes.isFinishing());
    }
}
