/*
 * Tells the data-binding runtime which layouts this module binds, how its property ids map to
 * names, and which other modules' mappers to consult as well. Its layout tables are empty. As a
 * result, both getDataBinder overloads return null, getLayoutId returns 0, and binding for any
 * layout is left to the mappers listed in collectDependencies. convertBrIdToString answers from a
 * fixed table of 17 names that mirrors BR.
 */
package com.calberio.ridesharing.legacy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created empty, so get returns its default 0 for every layoutId and the tag checks below are
   * never reached.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, so only a positive value marks a layout this
    // module would handle.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, avoiding an index or null failure.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the remaining views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the value meaning no layout is known for the tag, and it is also returned when the tag
    // is null.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the found id; a missing key gives null, which is mapped to 0 rather than unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so ids outside 0 to 16 yield null rather
    // than a name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 25 equals the number of mappers added below; a new instance of each is
    // created on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(25);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calberio.authentication.DataBinderMapperImpl());
    result.add(new com.calberio.core.DataBinderMapperImpl());
    result.add(new com.calberio.core.utilities.fragment.DataBinderMapperImpl());
    result.add(new com.calberio.core.utilities.option.DataBinderMapperImpl());
    result.add(new com.calberio.core.utilities.result.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.auth.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.ridesharing.DataBinderMapperImpl());
    result.add(new com.calberio.log.DataBinderMapperImpl());
    result.add(new com.calberio.maps.DataBinderMapperImpl());
    result.add(new com.calberio.maps.google.DataBinderMapperImpl());
    result.add(new com.calberio.model.authentication.DataBinderMapperImpl());
    result.add(new com.calberio.model.core.DataBinderMapperImpl());
    result.add(new com.calberio.model.ridesharing.DataBinderMapperImpl());
    result.add(new com.calberio.navigation.bottomsheet.DataBinderMapperImpl());
    result.add(new com.calberio.navigation.fragnavextensions.DataBinderMapperImpl());
    result.add(new com.calberio.repository.authentication.DataBinderMapperImpl());
    result.add(new com.calberio.repository.ridesharing.DataBinderMapperImpl());
    result.add(new com.calberio.sdk.DataBinderMapperImpl());
    result.add(new com.calberio.sdktagmanager.DataBinderMapperImpl());
    result.add(new com.calberio.webservice.ridesharing.DataBinderMapperImpl());
    result.add(new com.is.android.DataBinderMapperImpl());
    result.add(new com.is.android.favorites.DataBinderMapperImpl());
    result.add(new com.is.android.sharedextensions.DataBinderMapperImpl());
    result.add(new com.ncapdevi.fragnav.DataBinderMapperImpl());
    return result;
  }

  /**
   * The name table is initialised in a static nested class, so it is filled only when sKeys is
   * first accessed.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 17 equals the number of entries put in the static block, one per BR id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Each key must equal the BR constant of the same name; 0 maps to _all.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "error");
      sKeys.put(3, "fields");
      sKeys.put(4, "handler");
      sKeys.put(5, "hideWhenWebLogin");
      sKeys.put(6, "item");
      sKeys.put(7, "line");
      sKeys.put(8, "listener");
      sKeys.put(9, "liveService");
      sKeys.put(10, "mapViewModel");
      sKeys.put(11, "mustHide");
      sKeys.put(12, "schedule");
      sKeys.put(13, "section");
      sKeys.put(14, "text");
      sKeys.put(15, "title");
      sKeys.put(16, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Left empty, so getLayoutId never finds a tag and always falls back to 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
