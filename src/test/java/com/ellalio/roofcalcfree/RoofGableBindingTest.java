/*
 * Checks the data binding of the gable screen. The choice screen's gable button must open
 * RoofGableActivity with the generated binding attached to its root and the gable title in the
 * action bar. DataBinderMapperImpl picks a binding class from the root view's tag, which names a
 * layout folder and file, so each qualifier folder maps to its own binding class. A null tag or a
 * tag for another layout throws, and a layout with no mapping gives null.
 */
package com.ellalio.roofcalcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import databinding.ActivityRoofGableBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoofGableBindingTest {

    /**
     * One mapper serves every test, since each call reads only the id and tags it is given.
     */
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    /**
     * The mapper reads only the tag, so a plain view carrying it is enough.
     */
    private View tagged(Object tag) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setTag(tag);
        return view;
    }

    @Test
    public void gableButtonOpensTheBoundGableScreen() throws Exception {
        SettingsActivity.loadSettings(RuntimeEnvironment.getApplication());
        ChoiceRoofActivity choice = Robolectric.buildActivity(ChoiceRoofActivity.class).setup().get();
        Screens.nextStarted(choice); // the ad-removal offer
        choice.findViewById(R.id.roofGableButton).performClick();
        RoofGableActivity gable = Screens.open(Screens.nextStarted(choice));
        assertSame(ActivityRoofGableBindingImpl.class, gable.binding.getClass());
        assertSame(gable.binding, DataBindingUtil.getBinding(gable.binding.getRoot()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_roof_gable),
                gable.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void mapperServesEachLayoutVariantByItsTag() {
        // Tags take the form folder/activity_roof_gable_0; each folder pairs with the binding
        // class suffix at the same index.
        String[] folders = {"layout-sw600dp", "layout-v21", "layout-sw600dp-v21", "layout-sw720dp", "layout-sw720dp-v21"};
        String[] bindings = {"Sw600dp", "V21", "Sw600dpV21", "Sw720dp", "Sw720dpV21"};
        for (int i = 0; i < folders.length; i++)
            assertEquals("databinding.ActivityRoofGable" + bindings[i] + "Binding", mapper.getDataBinder(null,
                    tagged(folders[i] + "/activity_roof_gable_0"), R.layout.activity_roof_gable).getClass().getName());
        // The reverse lookup turns the default layout tag back into the layout id.
        assertEquals(R.layout.activity_roof_gable, mapper.getLayoutId("layout/activity_roof_gable_0"));
    }

    @Test
    public void mapperRefusesWrongTagsAndUnmappedLayouts() {
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, tagged(null), R.layout.activity_roof_gable));
        assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, tagged("layout/other_0"), R.layout.activity_roof_gable));
        // activity_main has no binding in the mapper, so its tag gives null instead of an error.
        assertNull(mapper.getDataBinder(null, tagged("layout/activity_main_0"), R.layout.activity_main));
        View[] views = {tagged("layout/activity_roof_gable_0")};
        // The array form gives null for this layout's tag, yet a null tag in the array still
        // throws.
        assertNull(mapper.getDataBinder(null, views, R.layout.activity_roof_gable));
        assertThrows(RuntimeException.class,
                () -> mapper.getDataBinder(null, new View[]{tagged(null)}, R.layout.activity_roof_gable));
    }
}
