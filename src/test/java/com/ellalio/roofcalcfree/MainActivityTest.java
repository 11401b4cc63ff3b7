package com.ellalio.roofcalcfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsFromLauncherAndOpensRoofChoice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.choiceRoofButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChoiceRoofActivity.class.getName(), next.getComponent().getClassName());
    }
}
