/*
 * Wraps the small widget layout in typed references so callers can reach its views without
 * repeated id lookups. The two inflate overloads load R.layout.widget_layout_small and hand the
 * root to bind. bind finds each required child by id, casts it to the type the layout is expected
 * to hold, and passes every reference to the private constructor. If any id has no match, bind
 * stops at that view and throws a NullPointerException naming the resource. The root view must be
 * a FrameLayout, and it is stored twice: as rootView and as widgetContentFrame.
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

/**
 * Instances come only from bind, because the constructor is private and both inflate overloads end
 * in bind. Every field is final and set once, so a binding keeps pointing at the views that
 * existed when bind ran, even if the tree is later rebuilt.
 */
public final class WidgetLayoutSmallBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as the public
   * widgetContentFrame field, because bind casts rootView for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView balanceDotTv;

  @NonNull
  public final TextView errorLastUpdateTv;

  @NonNull
  public final ImageView errorSettingsImageViewSmall;

  @NonNull
  public final LinearLayout errorUnderline;

  @NonNull
  public final ImageView errorWidgetSyncIv;

  @NonNull
  public final LinearLayout headerControls;

  @NonNull
  public final TextView lastUpdateTv;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final ImageView settingsImageViewSmall;

  @NonNull
  public final ImageView widgetBackgroundIv;

  /**
   * This field is not looked up by id like the others. It is the root view itself cast to
   * FrameLayout, so it always equals getRoot().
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
  public final LinearLayout widgetMoneyLayoutMain;

  @NonNull
  public final LinearLayout widgetMoneyLayoutPlus;

  @NonNull
  public final LinearLayout widgetNotSupported;

  @NonNull
  public final TextView widgetNotSupportedTitleTv;

  @NonNull
  public final RelativeLayout widgetSmallActiveOfferLayout;

  @NonNull
  public final TextView widgetSmallCustomItemsCountTv;

  @NonNull
  public final LinearLayout widgetSmallCustomItemsLayout;

  @NonNull
  public final TextView widgetSmallCustomItemsUnitsTv;

  @NonNull
  public final TextView widgetSmallInternetCountTv;

  @NonNull
  public final LinearLayout widgetSmallInternetLayout;

  @NonNull
  public final TextView widgetSmallInternetUnitsTv;

  @NonNull
  public final TextView widgetSmallMinuteCountTv;

  @NonNull
  public final TextView widgetSmallMinuteUnitsTv;

  @NonNull
  public final LinearLayout widgetSmallMinutesLayout;

  @NonNull
  public final TextView widgetSmallMoneyBigCountTv;

  @NonNull
  public final LinearLayout widgetSmallMoneyLayout;

  @NonNull
  public final TextView widgetSmallMoneySmallCountTv;

  @NonNull
  public final ImageView widgetSmallSmsIv;

  @NonNull
  public final TextView widgetSmsCountTv;

  @NonNull
  public final ImageView widgetSyncIv;

  @NonNull
  public final LinearLayout widgetUnauthorized;

  /**
   * Parameters follow the same order as the field list, and bind passes them by position. Many
   * neighbouring parameters share a type (runs of TextView and LinearLayout), so reordering them
   * without changing the call in bind would still compile but quietly wire views to the wrong
   * fields.
   */
  private WidgetLayoutSmallBinding(@NonNull FrameLayout rootView, @NonNull TextView balanceDotTv,
      @NonNull TextView errorLastUpdateTv, @NonNull ImageView errorSettingsImageViewSmall,
      @NonNull LinearLayout errorUnderline, @NonNull ImageView errorWidgetSyncIv,
      @NonNull LinearLayout headerControls, @NonNull TextView lastUpdateTv,
      @NonNull Button loginBtn, @NonNull ImageView settingsImageViewSmall,
      @NonNull ImageView widgetBackgroundIv, @NonNull FrameLayout widgetContentFrame,
      @NonNull LinearLayout widgetError, @NonNull TextView widgetErrorRefreshTv,
      @NonNull TextView widgetErrorTitleTv, @NonNull LinearLayout widgetMainFrame,
      @NonNull LinearLayout widgetMoneyLayoutMain, @NonNull LinearLayout widgetMoneyLayoutPlus,
      @NonNull LinearLayout widgetNotSupported, @NonNull TextView widgetNotSupportedTitleTv,
      @NonNull RelativeLayout widgetSmallActiveOfferLayout,
      @NonNull TextView widgetSmallCustomItemsCountTv,
      @NonNull LinearLayout widgetSmallCustomItemsLayout,
      @NonNull TextView widgetSmallCustomItemsUnitsTv,
      @NonNull TextView widgetSmallInternetCountTv,
      @NonNull LinearLayout widgetSmallInternetLayout,
      @NonNull TextView widgetSmallInternetUnitsTv, @NonNull TextView widgetSmallMinuteCountTv,
      @NonNull TextView widgetSmallMinuteUnitsTv, @NonNull LinearLayout widgetSmallMinutesLayout,
      @NonNull TextView widgetSmallMoneyBigCountTv, @NonNull LinearLayout widgetSmallMoneyLayout,
      @NonNull TextView widgetSmallMoneySmallCountTv, @NonNull ImageView widgetSmallSmsIv,
      @NonNull TextView widgetSmsCountTv, @NonNull ImageView widgetSyncIv,
      @NonNull LinearLayout widgetUnauthorized) {
    // Plain field assignment with no checks. The non-null guarantee comes from bind, which returns
    // only after every lookup has succeeded.
    this.rootView = rootView;
    this.balanceDotTv = balanceDotTv;
    this.errorLastUpdateTv = errorLastUpdateTv;
    this.errorSettingsImageViewSmall = errorSettingsImageViewSmall;
    this.errorUnderline = errorUnderline;
    this.errorWidgetSyncIv = errorWidgetSyncIv;
    this.headerControls = headerControls;
    this.lastUpdateTv = lastUpdateTv;
    this.loginBtn = loginBtn;
    this.settingsImageViewSmall = settingsImageViewSmall;
    this.widgetBackgroundIv = widgetBackgroundIv;
    this.widgetContentFrame = widgetContentFrame;
    this.widgetError = widgetError;
    this.widgetErrorRefreshTv = widgetErrorRefreshTv;
    this.widgetErrorTitleTv = widgetErrorTitleTv;
    this.widgetMainFrame = widgetMainFrame;
    this.widgetMoneyLayoutMain = widgetMoneyLayoutMain;
    this.widgetMoneyLayoutPlus = widgetMoneyLayoutPlus;
    this.widgetNotSupported = widgetNotSupported;
    this.widgetNotSupportedTitleTv = widgetNotSupportedTitleTv;
    this.widgetSmallActiveOfferLayout = widgetSmallActiveOfferLayout;
    this.widgetSmallCustomItemsCountTv = widgetSmallCustomItemsCountTv;
    this.widgetSmallCustomItemsLayout = widgetSmallCustomItemsLayout;
    this.widgetSmallCustomItemsUnitsTv = widgetSmallCustomItemsUnitsTv;
    this.widgetSmallInternetCountTv = widgetSmallInternetCountTv;
    this.widgetSmallInternetLayout = widgetSmallInternetLayout;
    this.widgetSmallInternetUnitsTv = widgetSmallInternetUnitsTv;
    this.widgetSmallMinuteCountTv = widgetSmallMinuteCountTv;
    this.widgetSmallMinuteUnitsTv = widgetSmallMinuteUnitsTv;
    this.widgetSmallMinutesLayout = widgetSmallMinutesLayout;
    this.widgetSmallMoneyBigCountTv = widgetSmallMoneyBigCountTv;
    this.widgetSmallMoneyLayout = widgetSmallMoneyLayout;
    this.widgetSmallMoneySmallCountTv = widgetSmallMoneySmallCountTv;
    this.widgetSmallSmsIv = widgetSmallSmsIv;
    this.widgetSmsCountTv = widgetSmsCountTv;
    this.widgetSyncIv = widgetSyncIv;
    this.widgetUnauthorized = widgetUnauthorized;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, which is safe because bind casts the
   * root before constructing.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach. With no ViewGroup to build layout params from, the
   * inflater cannot apply the layout's root layout_ attributes, so the caller must set sizing when
   * placing the view.
   */
  @NonNull
  public static WidgetLayoutSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is used directly in addView.
   * With a parent given but attachToParent false, the parent only supplies layout params for the
   * root and is not changed.
   */
  @NonNull
  public static WidgetLayoutSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false. With true, the inflater would return the parent
    // instead of the inflated layout, and bind needs the layout root to search from.
    View root = inflater.inflate(R.layout.widget_layout_small, parent, false);
    if (attachToParent) {
      // The view is added to the parent before bind runs. If bind then throws for a missing id,
      // the inflated view stays attached to the parent.
      parent.addView(root);
    }
    // The root returned by the inflater goes straight to bind, so inflating and binding an
    // existing view share one validation path.
    return bind(root);
  }

  /**
   * Works on a view that is already inflated, whether it came from inflate or from elsewhere.
   * Lookups run in a fixed order and the first missing id ends the search. For example, if every
   * view up to widget_main_frame is found but widget_error is absent, id still holds
   * R.id.widget_error at the break, and the exception names it. A view that exists with the wrong
   * class fails differently: it throws ClassCastException at its cast, not the missing-view
   * NullPointerException.
   */
  @NonNull
  public static WidgetLayoutSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be named in the exception.
    int id;
    // The labeled block works like a goto. A successful path returns from inside the block, and
    // any break skips that return and reaches the throw below. At that point id holds whichever
    // lookup failed.
    missingId: {
      id = R.id.balance_dot_tv;
      // ViewBindings.findChildViewById searches the root's children rather than matching the root
      // itself, so a null here means no descendant has this id.
      TextView balanceDotTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceDotTv == null) {
        break missingId;
      }

      id = R.id.error_last_update_tv;
      TextView errorLastUpdateTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorLastUpdateTv == null) {
        break missingId;
      }

      id = R.id.error_settings_image_view_small;
      ImageView errorSettingsImageViewSmall = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorSettingsImageViewSmall == null) {
        break missingId;
      }

      id = R.id.error_underline;
      LinearLayout errorUnderline = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorUnderline == null) {
        break missingId;
      }

      id = R.id.error_widget_sync_iv;
      ImageView errorWidgetSyncIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorWidgetSyncIv == null) {
        break missingId;
      }

      id = R.id.header_controls;
      LinearLayout headerControls = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerControls == null) {
        break missingId;
      }

      id = R.id.last_update_tv;
      TextView lastUpdateTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateTv == null) {
        break missingId;
      }

      id = R.id.login_btn;
      // The cast is to Button, so a layout that declares this id on a plain TextView or another
      // widget would fail here with ClassCastException.
      Button loginBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.settings_image_view_small;
      ImageView settingsImageViewSmall = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsImageViewSmall == null) {
        break missingId;
      }

      id = R.id.widget_background_iv;
      ImageView widgetBackgroundIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (widgetBackgroundIv == null) {
        break missingId;
      }

      // No lookup and no change to id. The cast throws ClassCastException if the root is not a
      // FrameLayout, before any of the remaining ids are checked.
      FrameLayout widgetContentFrame = (FrameLayout) rootView;

      // From here id moves on again. At the cast above it still held widget_background_iv, but
      // that lookup had already succeeded, so the stale value could never reach the error message.
      id = R.id.widget_error;
      LinearLayout widgetError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetError == null) {
        break missingId;
      }

      id = R.id.widget_error_refresh_tv;
      TextView widgetErrorRefreshTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetErrorRefreshTv == null) {
        break missingId;
      }

      id = R.id.widget_error_title_tv;
      TextView widgetErrorTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetErrorTitleTv == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of their field names, not in layout order. The first
      // failing id reported is the first missing one in this sequence, which may not be the
      // outermost missing container.
      id = R.id.widget_main_frame;
      LinearLayout widgetMainFrame = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetMainFrame == null) {
        break missingId;
      }

      id = R.id.widget_money_layout_main;
      LinearLayout widgetMoneyLayoutMain = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetMoneyLayoutMain == null) {
        break missingId;
      }

      id = R.id.widget_money_layout_plus;
      LinearLayout widgetMoneyLayoutPlus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetMoneyLayoutPlus == null) {
        break missingId;
      }

      id = R.id.widget_not_supported;
      LinearLayout widgetNotSupported = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetNotSupported == null) {
        break missingId;
      }

      id = R.id.widget_not_supported_title_tv;
      TextView widgetNotSupportedTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetNotSupportedTitleTv == null) {
        break missingId;
      }

      // The only RelativeLayout among the lookups. A layout change that swaps this container for
      // another ViewGroup type must also change the cast and the field type, or binding fails with
      // ClassCastException.
      id = R.id.widget_small_active_offer_layout;
      RelativeLayout widgetSmallActiveOfferLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmallActiveOfferLayout == null) {
        break missingId;
      }

      id = R.id.widget_small_custom_items_count_tv;
      TextView widgetSmallCustomItemsCountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmallCustomItemsCountTv == null) {
        break missingId;
      }

      id = R.id.widget_small_custom_items_layout;
      LinearLayout widgetSmallCustomItemsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmallCustomItemsLayout == null) {
        break missingId;
      }

      id = R.id.widget_small_custom_items_units_tv;
      TextView widgetSmallCustomItemsUnitsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmallCustomItemsUnitsTv == null) {
        break missingId;
      }

      id = R.id.widget_small_internet_count_tv;
      TextView widgetSmallInternetCountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmallInternetCountTv == null) {
        break missingId;
      }

      id = R.id.widget_small_internet_layout;
      LinearLayout widgetSmallInternetLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmallInternetLayout == null) {
        break missingId;
      }

      id = R.id.widget_small_internet_units_tv;
      TextView widgetSmallInternetUnitsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmallInternetUnitsTv == null) {
        break missingId;
      }

      id = R.id.widget_small_minute_count_tv;
      TextView widgetSmallMinuteCountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmallMinuteCountTv == null) {
        break missingId;
      }

      id = R.id.widget_small_minute_units_tv;
      TextView widgetSmallMinuteUnitsTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmallMinuteUnitsTv == null) {
        break missingId;
      }

      id = R.id.widget_small_minutes_layout;
      LinearLayout widgetSmallMinutesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmallMinutesLayout == null) {
        break missingId;
      }

      // The money, minutes, internet, custom items and SMS views are each required even though
      // only some may be shown at a time. A layout variant that drops any of them makes bind fail
      // outright rather than leave a null field.
      id = R.id.widget_small_money_big_count_tv;
      TextView widgetSmallMoneyBigCountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmallMoneyBigCountTv == null) {
        break missingId;
      }

      id = R.id.widget_small_money_layout;
      LinearLayout widgetSmallMoneyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmallMoneyLayout == null) {
        break missingId;
      }

      id = R.id.widget_small_money_small_count_tv;
      TextView widgetSmallMoneySmallCountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmallMoneySmallCountTv == null) {
        break missingId;
      }

      id = R.id.widget_small_sms_iv;
      ImageView widgetSmallSmsIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmallSmsIv == null) {
        break missingId;
      }

      id = R.id.widget_sms_count_tv;
      TextView widgetSmsCountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (widgetSmsCountTv == null) {
        break missingId;
      }

      id = R.id.widget_sync_iv;
      ImageView widgetSyncIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (widgetSyncIv == null) {
        break missingId;
      }

      // Last lookup. If widget_unauthorized is missing after all others were found, this is the id
      // the exception reports.
      id = R.id.widget_unauthorized;
      LinearLayout widgetUnauthorized = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (widgetUnauthorized == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout a second time and passed alongside widgetContentFrame, so
      // both constructor slots receive the same object. The argument order mirrors the
      // constructor's parameters exactly.
      return new WidgetLayoutSmallBinding((FrameLayout) rootView, balanceDotTv, errorLastUpdateTv,
          errorSettingsImageViewSmall, errorUnderline, errorWidgetSyncIv, headerControls,
          lastUpdateTv, loginBtn, settingsImageViewSmall, widgetBackgroundIv, widgetContentFrame,
          widgetError, widgetErrorRefreshTv, widgetErrorTitleTv, widgetMainFrame,
          widgetMoneyLayoutMain, widgetMoneyLayoutPlus, widgetNotSupported,
          widgetNotSupportedTitleTv, widgetSmallActiveOfferLayout, widgetSmallCustomItemsCountTv,
          widgetSmallCustomItemsLayout, widgetSmallCustomItemsUnitsTv, widgetSmallInternetCountTv,
          widgetSmallInternetLayout, widgetSmallInternetUnitsTv, widgetSmallMinuteCountTv,
          widgetSmallMinuteUnitsTv, widgetSmallMinutesLayout, widgetSmallMoneyBigCountTv,
          widgetSmallMoneyLayout, widgetSmallMoneySmallCountTv, widgetSmallSmsIv, widgetSmsCountTv,
          widgetSyncIv, widgetUnauthorized);
    }
    // Reached only through a break, so id is the failing lookup. getResourceName turns the integer
    // id into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, so callers never get a partially
    // filled binding. They either get every view or an exception naming the first absent one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
