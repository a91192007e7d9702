/*
 * Maps this module's data-binding layouts to their generated binding classes and back again. A
 * layout resource id is first turned into a small local index through layoutIds. getDataBinder
 * then checks the root view's tag against the expected "layout/<name>_0" string before it builds
 * the binding, and getLayoutId does the reverse, from tag to resource id. Layouts from libraries
 * are handled by the mappers listed in collectDependencies. A null or 0 from this class means the
 * layout is not one of its own.
 */
package com.ralvenex.collaboration;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources2.AppLayouts;

import app.ui.binding.CareTeamItemBindingImpl;
import app.ui.binding.ChatLayoutBindingImpl;
import app.ui.binding.MainFragmentViewPagerBindingImpl;
import app.ui.binding.MuteSettingsBindingImpl;
import app.ui.binding.PatientItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are the local indices 1 to 5 used by the switch in
   * getDataBinder; a key that is absent reads as 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(AppLayouts.care_team_item, 1);
    layoutIds.put(AppLayouts.fragment_chat, 2);
    layoutIds.put(AppLayouts.fragment_main_fragment_view_pager, 3);
    layoutIds.put(AppLayouts.fragment_mute_settings, 4);
    layoutIds.put(AppLayouts.patient_view_holder, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The four mappers returned here are consulted alongside this one, so layouts and variables
    // from the library modules can be bound as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.ralvenex.uniteascomlogger.DataBinderMapperImpl());
    result.add(new com.ralvenex.unitecollaboratecommon.DataBinderMapperImpl());
    result.add(new com.ralvenex.uniteidentityprovider.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Looking up an unknown layout gives 0, so anything not in layoutIds falls through to null.
    // For example, AppLayouts.fragment_chat maps to 2, so a view tagged "layout/fragment_chat_0"
    // yields a ChatLayoutBindingImpl, while any other tag throws IllegalArgumentException.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only thing that identifies the layout variant, so an untagged root cannot
      // be matched to any case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/care_team_item_0".equals(tag)) {
            return new CareTeamItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for care_team_item is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_chat_0".equals(tag)) {
            return new ChatLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_main_fragment_view_pager_0".equals(tag)) {
            return new MainFragmentViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_fragment_view_pager is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_mute_settings_0".equals(tag)) {
            return new MuteSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mute_settings is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/patient_view_holder_0".equals(tag)) {
            return new PatientItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for patient_view_holder is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The root tag "layout/<name>_0" gives back the layout id; 0 means not a layout of this module.
    if(tag == null) {
      return 0;
    }
    switch(tag) {
      case "layout/care_team_item_0": return AppLayouts.care_team_item;
      case "layout/fragment_chat_0": return AppLayouts.fragment_chat;
      case "layout/fragment_main_fragment_view_pager_0": return AppLayouts.fragment_main_fragment_view_pager;
      case "layout/fragment_mute_settings_0": return AppLayouts.fragment_mute_settings;
      case "layout/patient_view_holder_0": return AppLayouts.patient_view_holder;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Variable ids used by PatientItemBindingImpl.setVariable; other ids are unknown here.
    switch(id) {
      case 0: return "_all";
      case 1: return "isOpen";
      case 2: return "isChecked";
      case 3: return "isSelected";
      case 6: return "isActive";
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below against a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a known layout whose first view is tagged still ends in null; only a
      // missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
}
