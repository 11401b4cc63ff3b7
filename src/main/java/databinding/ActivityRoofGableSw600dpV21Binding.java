package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of layout-sw600dp-v21/activity_roof_gable, which is laid out like the default one.
 */
public class ActivityRoofGableSw600dpV21Binding extends ActivityRoofGableBindingImpl {

    public ActivityRoofGableSw600dpV21Binding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
