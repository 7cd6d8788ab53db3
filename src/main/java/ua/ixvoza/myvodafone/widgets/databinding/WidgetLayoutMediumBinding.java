/*
 * Gives typed, non-null access to every view in the medium widget layout, so callers don't have to
 * look up ids one by one. Both inflate overloads build the tree from
 * R.layout.widget_layout_medium, attach it to a parent only if asked, and pass the root to bind.
 * bind resolves each required id in a fixed order under a root that must be a FrameLayout. It then
 * either builds the binding, or stops at the first absent id and throws with that id's resource
 * name. Every field is final and set once in the private constructor, so a binding stays tied to
 * the single view tree it was built from. Callers may also call bind directly on a tree they
 * inflated themselves, as long as it holds every required id.
 */
package ua.ixvoza.myvodafone.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.ixvoza.myvodafone.widgets.R;

public final class WidgetLayoutMediumBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind passes the same FrameLayout object here and into
   * widgetContentFrame, so the two fields always refer to one view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView balanceDotTv;

  @NonNull
  public final TextView errorLastUpdateTv;

  @NonNull
  public final ImageView errorSettingsImageViewMedium;

  @NonNull
  public final LinearLayout errorUnderline;

  @NonNull
  public final ImageView errorWidgetSyncIv;

  @NonNull
  public final LinearLayout headerControls;

  @NonNull
  public final TextView itemPhoneName;

  @NonNull
  public final TextView itemPhoneNumber;

  @NonNull
  public final TextView lastUpdateTv;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final ImageView settingsImageViewMedium;

  @NonNull
  public final ImageView widgetBackgroundIv;

  /**
   * Not found by id: bind fills it with the root view itself, because findChildViewById searches
   * the root's children rather than the root. Changing this view's visibility or children
   * therefore acts on the whole tree that getRoot returns.
   */
  @NonNull
  public final FrameLayout widgetContentFrame;

  @NonNull
  public final LinearLayout widgetError;

  @NonNull
  public final TextView widgetErrorRefreshTv;

  @NonNull
  public final TextView widgetErrorTitleTv;

  @NonNull
  public final LinearLayout widgetMainFrame;

  @NonNull
  public final RelativeLayout widgetMediumActiveOfferLayout;

  @NonNull
  public final TextView widgetMediumCustomItemsCountTv;

  @NonNull
  public final TextView widgetMediumCustomItemsUnitsTv;

  @NonNull
  public final TextView widgetMediumInternetCountTv;

  @NonNull
  public final LinearLayout widgetMediumInternetLayout;

  @NonNull
  public final TextView widgetMediumInternetUnitsTv;

  @NonNull
  public final TextView widgetMediumMinuteCountTv;

  @NonNull
  public final LinearLayout widgetMediumMinuteLayout;

  @NonNull
  public final TextView widgetMediumMinuteUnitsTv;

  @NonNull
  public final TextView widgetMediumMoneyBigCountTv;

  @NonNull
  public final LinearLayout widgetMediumMoneyLayout;

  @NonNull
  public final TextView widgetMediumMoneySmallCountTv;

  @NonNull
  public final ImageView widgetMediumSmsIv;

  @NonNull
  public final LinearLayout widgetMediumSmsLayout;

  @NonNull
  public final LinearLayout widgetMoneyLayoutMain;

  @NonNull
  public final LinearLayout widgetMoneyLayoutPlus;

  @NonNull
  public final LinearLayout widgetNotSupported;

  @NonNull
  public final TextView widgetNotSupportedTitleTv;

  @NonNull
  public final TextView widgetSmsCountTv;

  @NonNull
  public final ImageView widgetSyncIv;

  @NonNull
  public final FrameLayout widgetUnauthorized;

  private WidgetLayoutMediumBinding(@NonNull FrameLayout rootView, @NonNull TextView balanceDotTv,
      @NonNull TextView errorLastUpdateTv, @NonNull ImageView errorSettingsImageViewMedium,
      @NonNull LinearLayout errorUnderline, @NonNull ImageView errorWidgetSyncIv,
      @NonNull LinearLayout headerControls, @NonNull TextView itemPhoneName,
      @NonNull TextView itemPhoneNumber, @NonNull TextView lastUpdateTv, @NonNull Button loginBtn,
      @NonNull LinearLayout phoneLayout, @NonNull ImageView settingsImageViewMedium,
      @NonNull ImageView widgetBackgroundIv, @NonNull FrameLayout widgetContentFrame,
      @NonNull LinearLayout widgetError, @NonNull TextView widgetErrorRefreshTv,
      @NonNull TextView widgetErrorTitleTv, @NonNull LinearLayout widgetMainFrame,
      @NonNull RelativeLayout widgetMediumActiveOfferLayout,
      @NonNull TextView widgetMediumCustomItemsCountTv,
      @NonNull TextView widgetMediumCustomItemsUnitsTv,
      @NonNull TextView widgetMediumInternetCountTv,
      @NonNull LinearLayout widgetMediumInternetLayout,
      @NonNull TextView widgetMediumInternetUnitsTv,
      @NonNull TextView widgetMediumMinuteCountTv, @NonNull LinearLayout widgetMediumMinuteLayout,
      @NonNull TextView widgetMediumMinuteUnitsTv, @NonNull TextView widgetMediumMoneyBigCountTv,
      @NonNull LinearLayout widgetMediumMoneyLayout,
      @NonNull TextView widgetMediumMoneySmallCountTv, @NonNull ImageView widgetMediumSmsIv,
      @NonNull LinearLayout widgetMediumSmsLayout, @NonNull LinearLayout widgetMoneyLayoutMain,
      @NonNull LinearLayout widgetMoneyLayoutPlus, @NonNull LinearLayout widgetNotSupported,
      @NonNull TextView widgetNotSupportedTitleTv, @NonNull TextView widgetSmsCountTv,
      @NonNull ImageView widgetSyncIv, @NonNull FrameLayout widgetUnauthorized) {
    this.rootView = rootView;
    this.balanceDotTv = balanceDotTv;
    this.errorLastUpdateTv = errorLastUpdateTv;
    this.errorSettingsImageViewMedium = errorSettingsImageViewMedium;
    this.errorUnderline = errorUnderline;
    this.errorWidgetSyncIv = errorWidgetSyncIv;
    this.headerControls = headerControls;
    this.itemPhoneName = itemPhoneName;
    this.itemPhoneNumber = itemPhoneNumber;
    this.lastUpdateTv = lastUpdateTv;
    this.loginBtn = loginBtn;
    this.phoneLayout = phoneLayout;
    this.settingsImageViewMedium = settingsImageViewMedium;
    this.widgetBackgroundIv = widgetBackgroundIv;
    this.widgetContentFrame = widgetContentFrame;
    this.widgetError = widgetError;
    this.widgetErrorRefreshTv = widgetErrorRefreshTv;
    this.widgetErrorTitleTv = widgetErrorTitleTv;
    this.widgetMainFrame = widgetMainFrame;
    this.widgetMediumActiveOfferLayout = widgetMediumActiveOfferLayout;
    this.widgetMediumCustomItemsCountTv = widgetMediumCustomItemsCountTv;
    this.widgetMediumCustomItemsUnitsTv = widgetMediumCustomItemsUnitsTv;
    this.widgetMediumInternetCountTv = widgetMediumInternetCountTv;
    this.widgetMediumInternetLayout = widgetMediumInternetLayout;
    this.widgetMediumInternetUnitsTv = widgetMediumInternetUnitsTv;
    this.widgetMediumMinuteCountTv = widgetMediumMinuteCountTv;
    this.widgetMediumMinuteLayout = widgetMediumMinuteLayout;
    this.widgetMediumMinuteUnitsTv = widgetMediumMinuteUnitsTv;
    this.widgetMediumMoneyBigCountTv = widgetMediumMoneyBigCountTv;
    this.widgetMediumMoneyLayout = widgetMediumMoneyLayout;
    this.widgetMediumMoneySmallCountTv = widgetMediumMoneySmallCountTv;
    this.widgetMediumSmsIv = widgetMediumSmsIv;
    this.widgetMediumSmsLayout = widgetMediumSmsLayout;
    this.widgetMoneyLayoutMain = widgetMoneyLayoutMain;
    this.widgetMoneyLayoutPlus = widgetMoneyLayoutPlus;
    this.widgetNotSupported = widgetNotSupported;
    this.widgetNotSupportedTitleTv = widgetNotSupportedTitleTv;
    this.widgetSmsCountTv = widgetSmsCountTv;
    this.widgetSyncIv = widgetSyncIv;
    this.widgetUnauthorized = widgetUnauthorized;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers can use FrameLayout methods
   * on the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater builds no LayoutParams for the root. The layout
   * attributes on the layout's root element are then not applied until some container supplies
   * params. Callers that will place the view in a container should use the three-argument form.
   */
  @NonNull
  public static WidgetLayoutMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot. With true, LayoutInflater would return the parent
    // instead of the layout's own root, and bind needs the root. A non-null parent still lets the
    // inflater create LayoutParams of the parent's type for the root.
    View root = inflater.inflate(R.layout.widget_layout_medium, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true. addView places the root after the parent's existing children and
    // uses the LayoutParams set during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach. If a required id is missing, the exception is thrown while the
    // inflated root is already a child of parent.
    return bind(root);
  }

  /**
   * Works on any tree whose root is a FrameLayout containing all the required ids, not only one
   * made by inflate. The lookups stop at the first miss, so a single call reports only one absent
   * id even when several are missing.
   */
  @NonNull
  public static WidgetLayoutMediumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The block ends in a return, so control reaches the code after it only through a break. Each
    // lookup sets id before searching, which is why id names the view that failed when a break
    // happens.
    missingId: {
      id = R.id.balance_dot_tv;
      // findChildViewById is generic in its return type. A view that exists under this id but is
      // not a TextView fails with ClassCastException at this assignment, not through the
      // missing-id path. The same holds for every typed lookup below.
      TextView balanceDotTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceDotTv == null) {
        break missingId;
      }

      id = R.id.error_last_update_tv;
      TextView errorLastUpdateTv = ViewBindings.findChildViewById(rootView, id);
      if (errorLastUpdateTv == null) {
        break missingId;
      }

      id = R.id.error_settings_image_view_medium;
      ImageView errorSettingsImageViewMedium = ViewBindings.findChildViewById(rootView, id);
      if (errorSettingsImageViewMedium == null) {
        break missingId;
      }

      id = R.id.error_underline;
      LinearLayout errorUnderline = ViewBindings.findChildViewById(rootView, id);
      if (errorUnderline == null) {
        break missingId;
      }

      id = R.id.error_widget_sync_iv;
      ImageView errorWidgetSyncIv = ViewBindings.findChildViewById(rootView, id);
      if (errorWidgetSyncIv == null) {
        break missingId;
      }

      id = R.id.header_controls;
      LinearLayout headerControls = ViewBindings.findChildViewById(rootView, id);
      if (headerControls == null) {
        break missingId;
      }

      id = R.id.item_phone_name;
      TextView itemPhoneName = ViewBindings.findChildViewById(rootView, id);
      if (itemPhoneName == null) {
        break missingId;
      }

      id = R.id.item_phone_number;
      TextView itemPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemPhoneNumber == null) {
        break missingId;
      }

      id = R.id.last_update_tv;
      TextView lastUpdateTv = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateTv == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.settings_image_view_medium;
      ImageView settingsImageViewMedium = ViewBindings.findChildViewById(rootView, id);
      if (settingsImageViewMedium == null) {
        break missingId;
      }

      id = R.id.widget_background_iv;
      ImageView widgetBackgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBackgroundIv == null) {
        break missingId;
      }

      // The cast happens here, after the first thirteen lookups. A root that is not a FrameLayout
      // fails with ClassCastException at this point, unless an earlier id was already missing, in
      // which case the missing-id exception comes first.
      FrameLayout widgetContentFrame = (FrameLayout) rootView;

      // The error, not-supported and unauthorized containers are required just like the data
      // views. A layout variant that omits any of them cannot be bound at all.
      id = R.id.widget_error;
      LinearLayout widgetError = ViewBindings.findChildViewById(rootView, id);
      if (widgetError == null) {
        break missingId;
      }

      id = R.id.widget_error_refresh_tv;
      TextView widgetErrorRefreshTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetErrorRefreshTv == null) {
        break missingId;
      }

      id = R.id.widget_error_title_tv;
      TextView widgetErrorTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetErrorTitleTv == null) {
        break missingId;
      }

      id = R.id.widget_main_frame;
      LinearLayout widgetMainFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetMainFrame == null) {
        break missingId;
      }

      // This id must resolve to a RelativeLayout, unlike the LinearLayout sections around it.
      // Changing its element type in the layout means changing the field, the constructor
      // parameter and this variable together.
      id = R.id.widget_medium_active_offer_layout;
      RelativeLayout widgetMediumActiveOfferLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediumActiveOfferLayout == null) {
        break missingId;
      }

      id = R.id.widget_medium_custom_items_count_tv;
      TextView widgetMediumCustomItemsCountTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediumCustomItemsCountTv == null) {
        break missingId;
      }

      id = R.id.widget_medium_custom_items_units_tv;
      TextView widgetMediumCustomItemsUnitsTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediumCustomItemsUnitsTv == null) {
        break missingId;
      }

      id = R.id.widget_medium_internet_count_tv;
      TextView widgetMediumInternetCountTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediumInternetCountTv == null) {
        break missingId;
      }

      id = R.id.widget_medium_internet_layout;
      LinearLayout widgetMediumInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediumInternetLayout == null) {
        break missingId;
      }

      id = R.id.widget_medium_internet_units_tv;
      TextView widgetMediumInternetUnitsTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediumInternetUnitsTv == null) {
        break missingId;
      }

      id = R.id.widget_medium_minute_count_tv;
      TextView widgetMediumMinuteCountTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediumMinuteCountTv == null) {
        break missingId;
      }

      id = R.id.widget_medium_minute_layout;
      LinearLayout widgetMediumMinuteLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediumMinuteLayout == null) {
        break missingId;
      }

      id = R.id.widget_medium_minute_units_tv;
      TextView widgetMediumMinuteUnitsTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediumMinuteUnitsTv == null) {
        break missingId;
      }

      id = R.id.widget_medium_money_big_count_tv;
      TextView widgetMediumMoneyBigCountTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediumMoneyBigCountTv == null) {
        break missingId;
      }

      id = R.id.widget_medium_money_layout;
      LinearLayout widgetMediumMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediumMoneyLayout == null) {
        break missingId;
      }

      id = R.id.widget_medium_money_small_count_tv;
      TextView widgetMediumMoneySmallCountTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediumMoneySmallCountTv == null) {
        break missingId;
      }

      id = R.id.widget_medium_sms_iv;
      ImageView widgetMediumSmsIv = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediumSmsIv == null) {
        break missingId;
      }

      id = R.id.widget_medium_sms_layout;
      LinearLayout widgetMediumSmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetMediumSmsLayout == null) {
        break missingId;
      }

      id = R.id.widget_money_layout_main;
      LinearLayout widgetMoneyLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (widgetMoneyLayoutMain == null) {
        break missingId;
      }

      id = R.id.widget_money_layout_plus;
      LinearLayout widgetMoneyLayoutPlus = ViewBindings.findChildViewById(rootView, id);
      if (widgetMoneyLayoutPlus == null) {
        break missingId;
      }

      id = R.id.widget_not_supported;
      LinearLayout widgetNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (widgetNotSupported == null) {
        break missingId;
      }

      id = R.id.widget_not_supported_title_tv;
      TextView widgetNotSupportedTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetNotSupportedTitleTv == null) {
        break missingId;
      }

      id = R.id.widget_sms_count_tv;
      TextView widgetSmsCountTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetSmsCountTv == null) {
        break missingId;
      }

      id = R.id.widget_sync_iv;
      ImageView widgetSyncIv = ViewBindings.findChildViewById(rootView, id);
      if (widgetSyncIv == null) {
        break missingId;
      }

      // Last lookup. Getting past this check means all the required ids resolved with the expected
      // types.
      id = R.id.widget_unauthorized;
      FrameLayout widgetUnauthorized = ViewBindings.findChildViewById(rootView, id);
      if (widgetUnauthorized == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail, because the same cast already succeeded for
      // widgetContentFrame. The first two arguments are therefore the same object.
      return new WidgetLayoutMediumBinding((FrameLayout) rootView, balanceDotTv,
          errorLastUpdateTv, errorSettingsImageViewMedium, errorUnderline, errorWidgetSyncIv,
          headerControls, itemPhoneName, itemPhoneNumber, lastUpdateTv, loginBtn, phoneLayout,
          settingsImageViewMedium, widgetBackgroundIv, widgetContentFrame, widgetError,
          widgetErrorRefreshTv, widgetErrorTitleTv, widgetMainFrame, widgetMediumActiveOfferLayout,
          widgetMediumCustomItemsCountTv, widgetMediumCustomItemsUnitsTv, widgetMediumInternetCountTv,
          widgetMediumInternetLayout, widgetMediumInternetUnitsTv, widgetMediumMinuteCountTv,
          widgetMediumMinuteLayout, widgetMediumMinuteUnitsTv, widgetMediumMoneyBigCountTv,
          widgetMediumMoneyLayout, widgetMediumMoneySmallCountTv, widgetMediumSmsIv,
          widgetMediumSmsLayout, widgetMoneyLayoutMain, widgetMoneyLayoutPlus, widgetNotSupported,
          widgetNotSupportedTitleTv, widgetSmsCountTv, widgetSyncIv, widgetUnauthorized);
    }
    // Reached only through a break, with id holding the missing view's id. For example, if
    // widget_error were absent, the first thirteen lookups and the root cast would succeed. id
    // would then hold R.id.widget_error at the break, and getResourceName would return its
    // package:id/widget_error form. getResourceName throws Resources.NotFoundException if the id
    // has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException even though nothing was dereferenced, so code handling an
    // incomplete layout must catch that type. No binding object is ever returned for a partial
    // tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
