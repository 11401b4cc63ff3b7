package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of layout-sw600dp/activity_roof_gable, which is laid out like the default one.
 */
public class ActivityRoofGableSw600dpBinding extends ActivityRoofGableBindingImpl {

    public ActivityRoofGableSw600dpBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
