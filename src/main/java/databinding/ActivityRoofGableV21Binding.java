package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of layout-v21/activity_roof_gable, which is laid out like the default one.
 */
public class ActivityRoofGableV21Binding extends ActivityRoofGableBindingImpl {

    public ActivityRoofGableV21Binding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
