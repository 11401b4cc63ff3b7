package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of layout-sw720dp/activity_roof_gable, which is laid out like the default one.
 */
public class ActivityRoofGableSw720dpBinding extends ActivityRoofGableBindingImpl {

    public ActivityRoofGableSw720dpBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
