/*
 * Data binding mapper for the one layout it handles, activity_roof_gable, which picks a binding
 * class from the tag on the layout's root view. The static table maps that layout's resource id to
 * local id 1. getDataBinder uses the table to turn away other layouts, then compares the tag
 * against six resource-qualifier variants. Mappers for other modules come from
 * collectDependencies.
 */
package com.ellalio.roofcalcfree;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityRoofGableBindingImpl;
import databinding.ActivityRoofGableSw600dpBinding;
import databinding.ActivityRoofGableSw600dpV21Binding;
import databinding.ActivityRoofGableSw720dpBinding;
import databinding.ActivityRoofGableSw720dpV21Binding;
import databinding.ActivityRoofGableV21Binding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 means not handled here, and every local
   * id must be positive.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.activity_roof_gable, 1);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Supplies the data binding library's base adapters mapper as the only dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A handled layout without a tag cannot be matched to a variant, so it fails with
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Tags are compared exactly. A root tagged layout-sw600dp-v21/activity_roof_gable_0 gets
          // ActivityRoofGableSw600dpV21Binding, and any string not listed reaches the
          // IllegalArgumentException below.
          if ("layout-sw600dp/activity_roof_gable_0".equals(tag)) {
            return new ActivityRoofGableSw600dpBinding(component, view);
          }
          if ("layout-v21/activity_roof_gable_0".equals(tag)) {
            return new ActivityRoofGableV21Binding(component, view);
          }
          if ("layout-sw600dp-v21/activity_roof_gable_0".equals(tag)) {
            return new ActivityRoofGableSw600dpV21Binding(component, view);
          }
          if ("layout-sw720dp/activity_roof_gable_0".equals(tag)) {
            return new ActivityRoofGableSw720dpBinding(component, view);
          }
          if ("layout/activity_roof_gable_0".equals(tag)) {
            return new ActivityRoofGableBindingImpl(component, view);
          }
          if ("layout-sw720dp-v21/activity_roof_gable_0".equals(tag)) {
            return new ActivityRoofGableSw720dpV21Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_roof_gable is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a multi-view root only the first view's tag is checked. After that every path returns
    // null, because no layout here is mapped to a multi-view binding.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Only the base layout tag resolves; a qualified tag such as layout-v21/activity_roof_gable_0
    // returns 0.
    return "layout/activity_roof_gable_0".equals(tag) ? R.layout.activity_roof_gable : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // BR holds only _all (0): this layout declares no variables.
    return localId == 0 ? "_all" : null;
  }
}
