/*
 * Maps inflated views of this module's four data-binding layouts to their binding classes. A
 * layout resource id is first turned into a local code from 1 to 4 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then match "layout/<name>_0" before the
 * matching BindingImpl is built. getLayoutId does the reverse lookup from tag to resource id, and
 * convertBrIdToString turns BR ids back into names. collectDependencies lists the mappers of other
 * packages, whose layouts this class does not know.
 */
package com.calberio.ridesharing;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calberio.ridesharing.databinding.NotificationListItemLayoutBindingImpl;
import com.calberio.ridesharing.databinding.NotificationsFragmentBindingImpl;
import com.calberio.ridesharing.databinding.RidesharingUserProfileHeaderViewBindingImpl;
import com.calberio.ridesharing.databinding.RidesharingUserProfileViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_NOTIFICATIONLISTITEMLAYOUT = 1;

  private static final int LAYOUT_NOTIFICATIONSFRAGMENT = 2;

  private static final int LAYOUT_RIDESHARINGUSERPROFILEHEADERVIEW = 3;

  private static final int LAYOUT_RIDESHARINGUSERPROFILEVIEW = 4;

  /**
   * Keys are R.layout ids and values are the local codes above; capacity 4 matches the four
   * entries. SparseIntArray.get yields 0 for an unknown key, which is why the codes start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_list_item_layout, LAYOUT_NOTIFICATIONLISTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notifications_fragment, LAYOUT_NOTIFICATIONSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ridesharing_user_profile_header_view, LAYOUT_RIDESHARINGUSERPROFILEHEADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ridesharing_user_profile_view, LAYOUT_RIDESHARINGUSERPROFILEVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout that is not one of the four gives 0, skips the whole block and ends in the final
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag carries the layout name and a configuration index, so a view without one cannot be
      // identified; this throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_NOTIFICATIONLISTITEMLAYOUT: {
          // Each layout is checked against its _0 tag only; any other tag string, for example one
          // ending in _1, falls through to the throw below.
          if ("layout/notification_list_item_layout_0".equals(tag)) {
            return new NotificationListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_list_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONSFRAGMENT: {
          if ("layout/notifications_fragment_0".equals(tag)) {
            return new NotificationsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notifications_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDESHARINGUSERPROFILEHEADERVIEW: {
          if ("layout/ridesharing_user_profile_header_view_0".equals(tag)) {
            return new RidesharingUserProfileHeaderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ridesharing_user_profile_header_view is invalid. Received: " + tag);
        }
        case  LAYOUT_RIDESHARINGUSERPROFILEVIEW: {
          if ("layout/ridesharing_user_profile_view_0".equals(tag)) {
            return new RidesharingUserProfileViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ridesharing_user_profile_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no root view to inspect, so null is returned before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout a missing tag throws; in every
      // other case the method ends in null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is treated like an unknown one and gives 0, not an exception.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/notifications_fragment_0" yields R.layout.notifications_fragment, while a
    // tag that is not among the four keys gets null from the map and so 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0–16, so callers get null rather than an
    // exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 23 equals the number of mappers added below, and each call builds fresh instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(23);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calberio.authentication.DataBinderMapperImpl());
    result.add(new com.calberio.core.DataBinderMapperImpl());
    result.add(new com.calberio.core.utilities.fragment.DataBinderMapperImpl());
    result.add(new com.calberio.core.utilities.option.DataBinderMapperImpl());
    result.add(new com.calberio.core.utilities.result.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.auth.DataBinderMapperImpl());
    result.add(new com.calberio.feature.interop.ridesharing.DataBinderMapperImpl());
    result.add(new com.calberio.log.DataBinderMapperImpl());
    result.add(new com.calberio.model.authentication.DataBinderMapperImpl());
    result.add(new com.calberio.model.core.DataBinderMapperImpl());
    result.add(new com.calberio.model.ridesharing.DataBinderMapperImpl());
    result.add(new com.calberio.navigation.bottomsheet.DataBinderMapperImpl());
    result.add(new com.calberio.navigation.fragnavextensions.DataBinderMapperImpl());
    result.add(new com.calberio.repository.authentication.DataBinderMapperImpl());
    result.add(new com.calberio.repository.ridesharing.DataBinderMapperImpl());
    result.add(new com.calberio.ridesharing.legacy.DataBinderMapperImpl());
    result.add(new com.calberio.sdk.DataBinderMapperImpl());
    result.add(new com.calberio.sdktagmanager.DataBinderMapperImpl());
    result.add(new com.is.android.DataBinderMapperImpl());
    result.add(new com.is.android.favorites.DataBinderMapperImpl());
    result.add(new com.is.android.sharedextensions.DataBinderMapperImpl());
    result.add(new com.ncapdevi.fragnav.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of BR. The keys and names here must stay equal to the BR constants, or
   * convertBrIdToString reports the wrong name.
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

  /**
   * Reverse of the tag checks in getDataBinder: each key is the exact tag string tested there,
   * mapped to that layout's resource id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/notification_list_item_layout_0", R.layout.notification_list_item_layout);
      sKeys.put("layout/notifications_fragment_0", R.layout.notifications_fragment);
      sKeys.put("layout/ridesharing_user_profile_header_view_0", R.layout.ridesharing_user_profile_header_view);
      sKeys.put("layout/ridesharing_user_profile_view_0", R.layout.ridesharing_user_profile_view);
    }
  }
}
