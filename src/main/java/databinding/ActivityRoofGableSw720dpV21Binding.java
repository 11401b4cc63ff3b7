package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of layout-sw720dp-v21/activity_roof_gable, which is laid out like the default one.
 */
public class ActivityRoofGableSw720dpV21Binding extends ActivityRoofGableBindingImpl {

    public ActivityRoofGableSw720dpV21Binding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
