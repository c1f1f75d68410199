/*
 * Resolves layout resource ids and view tags to this module's binding classes for the data binding
 * library. Each of the eleven layouts gets a local number from 1 to 11. getDataBinder turns a
 * resource id into that number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and
 * builds the matching binding class. getLayoutId runs the other way, from a tag string to a
 * resource id, through InnerLayoutIdLookup, and convertBrIdToString names bindable variable ids
 * through InnerBrLookup. The two lookup tables and the switch must list the same layouts with the
 * same tag strings, or a layout resolves in one direction only.
 */
package com.tp.inappbilling;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tp.inappbilling.databinding.ActivityIapBindingImpl;
import com.tp.inappbilling.databinding.ActivityIapInfoBindingImpl;
import com.tp.inappbilling.databinding.AlertSaleoffBindingImpl;
import com.tp.inappbilling.databinding.DialogConfirmCancelIapBindingImpl;
import com.tp.inappbilling.databinding.DialogConfirmIapBindingImpl;
import com.tp.inappbilling.databinding.ItemViewAbTestBindingImpl;
import com.tp.inappbilling.databinding.LayoutAbIapTestBindingImpl;
import com.tp.inappbilling.databinding.LayoutIapContentVipBindingImpl;
import com.tp.inappbilling.databinding.LayoutMainIapBindingImpl;
import com.tp.inappbilling.databinding.LayoutNotifySaleOffBindingImpl;
import com.tp.inappbilling.databinding.LayoutTryFreeIapBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can mean
   * "not a layout of this module" in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYIAP = 1;

  private static final int LAYOUT_ACTIVITYIAPINFO = 2;

  private static final int LAYOUT_ALERTSALEOFF = 3;

  private static final int LAYOUT_DIALOGCONFIRMCANCELIAP = 4;

  private static final int LAYOUT_DIALOGCONFIRMIAP = 5;

  private static final int LAYOUT_ITEMVIEWABTEST = 6;

  private static final int LAYOUT_LAYOUTABIAPTEST = 7;

  private static final int LAYOUT_LAYOUTIAPCONTENTVIP = 8;

  private static final int LAYOUT_LAYOUTMAINIAP = 9;

  private static final int LAYOUT_LAYOUTNOTIFYSALEOFF = 10;

  private static final int LAYOUT_LAYOUTTRYFREEIAP = 11;

  /**
   * Keyed by the R.layout resource id and valued by the LAYOUT_* number; it is sized 11 for the
   * eleven entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // R resolves to com.tp.inappbilling.R, the same class the later lines name in full, because
    // this file sits in that package.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_iap, LAYOUT_ACTIVITYIAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tp.inappbilling.R.layout.activity_iap_info, LAYOUT_ACTIVITYIAPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tp.inappbilling.R.layout.alert_saleoff, LAYOUT_ALERTSALEOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tp.inappbilling.R.layout.dialog_confirm_cancel_iap, LAYOUT_DIALOGCONFIRMCANCELIAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tp.inappbilling.R.layout.dialog_confirm_iap, LAYOUT_DIALOGCONFIRMIAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tp.inappbilling.R.layout.item_view_ab_test, LAYOUT_ITEMVIEWABTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tp.inappbilling.R.layout.layout_ab_iap_test, LAYOUT_LAYOUTABIAPTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tp.inappbilling.R.layout.layout_iap_content_vip, LAYOUT_LAYOUTIAPCONTENTVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tp.inappbilling.R.layout.layout_main_iap, LAYOUT_LAYOUTMAINIAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tp.inappbilling.R.layout.layout_notify_sale_off, LAYOUT_LAYOUTNOTIFYSALEOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tp.inappbilling.R.layout.layout_try_free_iap, LAYOUT_LAYOUTTRYFREEIAP);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a single dependency, the base-adapters mapper, which the data binding library
    // consults together with this one; the list is sized 1 for that entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id yields 0 and skips straight to the null return; for example,
    // R.layout.alert_saleoff yields 3 and selects the alert_saleoff case below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the marker the layout's root view carries; a view without it cannot be matched
      // to a binding, so the method throws a RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYIAP: {
          // Only the exact "_0" tag is accepted; once the layout id has matched, any other tag,
          // such as "layout/activity_iap_1", ends in IllegalArgumentException rather than null.
          if ("layout/activity_iap_0".equals(tag)) {
            return new ActivityIapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_iap is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIAPINFO: {
          if ("layout/activity_iap_info_0".equals(tag)) {
            return new ActivityIapInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_iap_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTSALEOFF: {
          if ("layout/alert_saleoff_0".equals(tag)) {
            return new AlertSaleoffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_saleoff is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRMCANCELIAP: {
          if ("layout/dialog_confirm_cancel_iap_0".equals(tag)) {
            return new DialogConfirmCancelIapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_cancel_iap is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRMIAP: {
          if ("layout/dialog_confirm_iap_0".equals(tag)) {
            return new DialogConfirmIapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_iap is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWABTEST: {
          if ("layout/item_view_ab_test_0".equals(tag)) {
            return new ItemViewAbTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_ab_test is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTABIAPTEST: {
          if ("layout/layout_ab_iap_test_0".equals(tag)) {
            return new LayoutAbIapTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ab_iap_test is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTIAPCONTENTVIP: {
          if ("layout/layout_iap_content_vip_0".equals(tag)) {
            return new LayoutIapContentVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_iap_content_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAINIAP: {
          if ("layout/layout_main_iap_0".equals(tag)) {
            return new LayoutMainIapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_main_iap is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOTIFYSALEOFF: {
          if ("layout/layout_notify_sale_off_0".equals(tag)) {
            return new LayoutNotifySaleOffBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_notify_sale_off is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTRYFREEIAP: {
          if ("layout/layout_try_free_iap_0".equals(tag)) {
            return new LayoutTryFreeIapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_try_free_iap is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout id is not one of the eleven keys in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same value INTERNAL_LAYOUT_ID_LOOKUP uses for
    // an absent key; for example, "layout/dialog_confirm_iap_0" gives R.layout.dialog_confirm_iap.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null; for a known layout only the tag of views[0] is checked,
    // and no case here builds a binding from the array.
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
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not put in InnerBrLookup; for example, 1 gives
    // "notBlackFriday" and 2 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class whose static block runs on first access to sKeys, so the table is built only when
   * convertBrIdToString first needs it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "notBlackFriday");
    }
  }

  /**
   * Uses the same lazy holder pattern as InnerBrLookup; its keys must equal the tag strings tested
   * in getDataBinder for getLayoutId and getDataBinder to agree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_iap_0", R.layout.activity_iap);
      sKeys.put("layout/activity_iap_info_0", com.tp.inappbilling.R.layout.activity_iap_info);
      sKeys.put("layout/alert_saleoff_0", com.tp.inappbilling.R.layout.alert_saleoff);
      sKeys.put("layout/dialog_confirm_cancel_iap_0", com.tp.inappbilling.R.layout.dialog_confirm_cancel_iap);
      sKeys.put("layout/dialog_confirm_iap_0", com.tp.inappbilling.R.layout.dialog_confirm_iap);
      sKeys.put("layout/item_view_ab_test_0", com.tp.inappbilling.R.layout.item_view_ab_test);
      sKeys.put("layout/layout_ab_iap_test_0", com.tp.inappbilling.R.layout.layout_ab_iap_test);
      sKeys.put("layout/layout_iap_content_vip_0", com.tp.inappbilling.R.layout.layout_iap_content_vip);
      sKeys.put("layout/layout_main_iap_0", com.tp.inappbilling.R.layout.layout_main_iap);
      sKeys.put("layout/layout_notify_sale_off_0", com.tp.inappbilling.R.layout.layout_notify_sale_off);
      sKeys.put("layout/layout_try_free_iap_0", com.tp.inappbilling.R.layout.layout_try_free_iap);
    }
  }
}
