/*
 * Lets the data-binding runtime turn a view of this module's waiting layout into its binding, and
 * translate between tags, layout ids and variable names. getDataBinder checks the layout id
 * against a local table, then the root view's tag, before it constructs the binding
 * implementation. getLayoutId and convertBrIdToString read tables that are built on first use.
 * collectDependencies adds the base adapters mapper so that it is consulted as well.
 */
package com.calberio.authentication;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calberio.authentication.databinding.AuthenticationWaitingViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the authentication module's one data-binding layout, the waiting view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_AUTHENTICATIONWAITINGVIEW = 1;

  /**
   * Maps the R.layout id to a local index starting at 1. SparseIntArray.get yields 0 for an
   * unknown key, which is why the callers test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.authentication_waiting_view, LAYOUT_AUTHENTICATIONWAITINGVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The data-binding runtime writes this tag on the layout's root. Any other non-null tag ends
      // in IllegalArgumentException, and a missing tag ends in RuntimeException.
      if ("layout/authentication_waiting_view_0".equals(tag)) {
        return new AuthenticationWaitingViewBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for authentication_waiting_view is invalid. Received: " + tag);
    }
    // Null means the layout is not one of this module's.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For a known layout, this only requires a tag on the first view; every path returns null.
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

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0 rather than null; the Integer is unboxed only when it is present.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 16.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: Java builds its table the first time convertBrIdToString reads sKeys. The ids
   * match those in BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/authentication_waiting_view_0", R.layout.authentication_waiting_view);
    }
  }
}
