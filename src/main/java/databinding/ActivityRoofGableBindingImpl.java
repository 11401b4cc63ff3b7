package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of layout/activity_roof_gable. With no variables there is nothing to bind.
 */
public class ActivityRoofGableBindingImpl extends ActivityRoofGableBinding {

    public ActivityRoofGableBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
        // ViewDataBinding finds the binding of a view by this tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
