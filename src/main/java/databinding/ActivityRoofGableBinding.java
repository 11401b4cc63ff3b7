package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_roof_gable, written by hand since no binding compiler runs here. The layout
 * declares no variables.
 */
public abstract class ActivityRoofGableBinding extends ViewDataBinding {

    protected ActivityRoofGableBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
