/*
 * Turns a root view of the hidden_menu_dialog or settings_dialog layout into its binding object,
 * using the view's tag to confirm the layout, and maps tags back to layout ids. Layout resource
 * ids first pass through a static table to local indexes 1 and 2; an id outside the table yields
 * null, and an unknown or null tag in getLayoutId yields 0.
 */
package com.ralvenex.uniteascomlogger;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.resources.LayoutRes;

import loggerbinding.HiddenMenuDialogBinding;
import loggerbinding.SettingsDialogBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_HIDDENMENUDIALOG = 1;

  private static final int LAYOUT_SETTINGSDIALOG = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key, which is why the local indexes start at 1 and
   * the lookups below test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.hidden_menu_dialog, LAYOUT_HIDDENMENUDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.settings_dialog, LAYOUT_SETTINGSDIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
      // Only the base adapters mapper is listed; a new list and a new mapper instance are built on
      // each call.
      ArrayList<DataBinderMapper> result = new ArrayList<>(1);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: layoutId LayoutRes.settings_dialog looks up 2, so the tag must equal
    // "layout/settings_dialog_0" to get a SettingsDialogBinding; any other tag throws
    // IllegalArgumentException and a null tag throws RuntimeException.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HIDDENMENUDIALOG: {
          if("layout/hidden_menu_dialog_0".equals(tag)) {
            return new HiddenMenuDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for hidden_menu_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSDIALOG: {
          if("layout/settings_dialog_0".equals(tag)) {
            return new SettingsDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The root tag "layout/<name>_0" gives back the layout id; 0 means not a layout of this module.
    if("layout/hidden_menu_dialog_0".equals(tag)) {
      return LayoutRes.hidden_menu_dialog;
    }
    if("layout/settings_dialog_0".equals(tag)) {
      return LayoutRes.settings_dialog;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Only id 0 (all properties) is known here.
    return id == 0 ? "_all" : null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is read; for a listed layout only the
    // first view's tag is checked, and null is returned either way.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
