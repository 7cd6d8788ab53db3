/*
 * Binds an inflated widget layout whose root is a FrameLayout, exposing fifty-one of its views as
 * typed, non-null public fields so callers can read them without repeated ID lookups. The inflate
 * methods build the layout from R.layout.widget_layout_big and hand the root to bind; a caller may
 * also pass an already inflated view straight to bind. bind searches for fifty child views in a
 * fixed order and uses the root itself for widgetContentFrame. It builds the binding only when
 * every search succeeds, and the first missing ID stops it with a NullPointerException that names
 * that resource. The private constructor just stores the references, so instances come only from
 * bind and never hold a null view.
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
 * Holds only final references, each set once in the constructor, and getRoot hands back the same
 * FrameLayout that bind received, as the ViewBinding contract expects.
 */
public final class WidgetLayoutBigBinding implements ViewBinding {
  /**
   * The layout root as passed to bind; it is the same object as widgetContentFrame, and getRoot is
   * the only way to read it from outside.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * First of the views bind resolves. Each public field below matches the resource ID written the
   * same way in snake case, for example additionalAccountTitle and R.id.additional_account_title,
   * and is non-null because bind refuses to build the binding otherwise.
   */
  @NonNull
  public final TextView additionalAccountTitle;

  @NonNull
  public final TextView amaDotTv;

  @NonNull
  public final TextView balanceDotTv;

  @NonNull
  public final ImageView bigImageLogo;

  @NonNull
  public final LinearLayout bonusLayout;

  @NonNull
  public final TextView bonusTitle;

  @NonNull
  public final TextView errorLastUpdateTv;

  @NonNull
  public final ImageView errorSettingsImageViewBig;

  /**
   * Declared as FrameLayout, so bind casts whatever view carries R.id.error_underline to that
   * class; a view of another class under that ID fails with ClassCastException, not the
   * missing-view error.
   */
  @NonNull
  public final FrameLayout errorUnderline;

  @NonNull
  public final ImageView errorWidgetSyncIv;

  @NonNull
  public final LinearLayout headerControls;

  @NonNull
  public final TextView internetDotTv;

  @NonNull
  public final TextView itemPhoneName;

  @NonNull
  public final TextView itemPhoneNumber;

  @NonNull
  public final TextView lastUpdateTv;

  /**
   * Typed as Button rather than TextView, so the view with R.id.login_btn must be a Button or a
   * subclass of it for bind to succeed.
   */
  @NonNull
  public final Button loginBtn;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final ImageView settingsImageViewBig;

  @NonNull
  public final ImageView widgetBackgroundIv;

  /**
   * The only RelativeLayout among the fields; changing this view's class in the layout needs the
   * same change here, in the constructor and in bind.
   */
  @NonNull
  public final RelativeLayout widgetBigActiveOfferLayout;

  @NonNull
  public final TextView widgetBigAdditionalAccountBonusesTv;

  @NonNull
  public final TextView widgetBigAdditionalAccountCountTv;

  @NonNull
  public final TextView widgetBigAdditionalAccountSmallCountTv;

  @NonNull
  public final TextView widgetBigAdditionalAccountUnitsTv;

  @NonNull
  public final LinearLayout widgetBigAmaLayout;

  @NonNull
  public final TextView widgetBigCustomItemsCountTv;

  @NonNull
  public final TextView widgetBigCustomItemsUnitsTv;

  @NonNull
  public final TextView widgetBigInternetCountTv;

  @NonNull
  public final LinearLayout widgetBigInternetLayout;

  @NonNull
  public final TextView widgetBigInternetSmallCountTv;

  @NonNull
  public final TextView widgetBigInternetUnitsTv;

  @NonNull
  public final TextView widgetBigMinuteCountTv;

  @NonNull
  public final LinearLayout widgetBigMinuteLayout;

  @NonNull
  public final TextView widgetBigMinuteUnitsTv;

  @NonNull
  public final TextView widgetBigMoneyBigCountTv;

  @NonNull
  public final LinearLayout widgetBigMoneyLayout;

  @NonNull
  public final TextView widgetBigMoneySmallCountTv;

  @NonNull
  public final ImageView widgetBigSmsIv;

  @NonNull
  public final LinearLayout widgetBigSmsLayout;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is the same object as
   * rootView and as the result of getRoot.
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
  public final TextView widgetSmsCountTv;

  @NonNull
  public final ImageView widgetSyncIv;

  /**
   * Last field in declaration order, which matches the constructor's parameter order and the order
   * of lookups in bind. Keeping the three in step matters because the constructor call is
   * positional and many neighbouring parameters share a type.
   */
  @NonNull
  public final LinearLayout widgetUnauthorized;

  /**
   * Private so that only bind creates instances; it performs no checks and relies on bind having
   * already found every view. Many parameters share a type, so swapping two arguments in the call
   * still compiles and binds the wrong view to a field.
   */
  private WidgetLayoutBigBinding(@NonNull FrameLayout rootView,
      @NonNull TextView additionalAccountTitle, @NonNull TextView amaDotTv,
      @NonNull TextView balanceDotTv, @NonNull ImageView bigImageLogo,
      @NonNull LinearLayout bonusLayout, @NonNull TextView bonusTitle,
      @NonNull TextView errorLastUpdateTv, @NonNull ImageView errorSettingsImageViewBig,
      @NonNull FrameLayout errorUnderline, @NonNull ImageView errorWidgetSyncIv,
      @NonNull LinearLayout headerControls, @NonNull TextView internetDotTv,
      @NonNull TextView itemPhoneName, @NonNull TextView itemPhoneNumber,
      @NonNull TextView lastUpdateTv, @NonNull Button loginBtn, @NonNull LinearLayout phoneLayout,
      @NonNull ImageView settingsImageViewBig, @NonNull ImageView widgetBackgroundIv,
      @NonNull RelativeLayout widgetBigActiveOfferLayout,
      @NonNull TextView widgetBigAdditionalAccountBonusesTv,
      @NonNull TextView widgetBigAdditionalAccountCountTv,
      @NonNull TextView widgetBigAdditionalAccountSmallCountTv,
      @NonNull TextView widgetBigAdditionalAccountUnitsTv,
      @NonNull LinearLayout widgetBigAmaLayout, @NonNull TextView widgetBigCustomItemsCountTv,
      @NonNull TextView widgetBigCustomItemsUnitsTv, @NonNull TextView widgetBigInternetCountTv,
      @NonNull LinearLayout widgetBigInternetLayout,
      @NonNull TextView widgetBigInternetSmallCountTv, @NonNull TextView widgetBigInternetUnitsTv,
      @NonNull TextView widgetBigMinuteCountTv, @NonNull LinearLayout widgetBigMinuteLayout,
      @NonNull TextView widgetBigMinuteUnitsTv, @NonNull TextView widgetBigMoneyBigCountTv,
      @NonNull LinearLayout widgetBigMoneyLayout, @NonNull TextView widgetBigMoneySmallCountTv,
      @NonNull ImageView widgetBigSmsIv, @NonNull LinearLayout widgetBigSmsLayout,
      @NonNull FrameLayout widgetContentFrame, @NonNull LinearLayout widgetError,
      @NonNull TextView widgetErrorRefreshTv, @NonNull TextView widgetErrorTitleTv,
      @NonNull LinearLayout widgetMainFrame, @NonNull LinearLayout widgetMoneyLayoutMain,
      @NonNull LinearLayout widgetMoneyLayoutPlus, @NonNull LinearLayout widgetNotSupported,
      @NonNull TextView widgetNotSupportedTitleTv, @NonNull TextView widgetSmsCountTv,
      @NonNull ImageView widgetSyncIv, @NonNull LinearLayout widgetUnauthorized) {
    // Plain assignments in field order; nothing here inflates, searches or validates.
    this.rootView = rootView;
    this.additionalAccountTitle = additionalAccountTitle;
    this.amaDotTv = amaDotTv;
    this.balanceDotTv = balanceDotTv;
    this.bigImageLogo = bigImageLogo;
    this.bonusLayout = bonusLayout;
    this.bonusTitle = bonusTitle;
    this.errorLastUpdateTv = errorLastUpdateTv;
    this.errorSettingsImageViewBig = errorSettingsImageViewBig;
    this.errorUnderline = errorUnderline;
    this.errorWidgetSyncIv = errorWidgetSyncIv;
    this.headerControls = headerControls;
    this.internetDotTv = internetDotTv;
    this.itemPhoneName = itemPhoneName;
    this.itemPhoneNumber = itemPhoneNumber;
    this.lastUpdateTv = lastUpdateTv;
    this.loginBtn = loginBtn;
    this.phoneLayout = phoneLayout;
    this.settingsImageViewBig = settingsImageViewBig;
    this.widgetBackgroundIv = widgetBackgroundIv;
    this.widgetBigActiveOfferLayout = widgetBigActiveOfferLayout;
    this.widgetBigAdditionalAccountBonusesTv = widgetBigAdditionalAccountBonusesTv;
    this.widgetBigAdditionalAccountCountTv = widgetBigAdditionalAccountCountTv;
    this.widgetBigAdditionalAccountSmallCountTv = widgetBigAdditionalAccountSmallCountTv;
    this.widgetBigAdditionalAccountUnitsTv = widgetBigAdditionalAccountUnitsTv;
    this.widgetBigAmaLayout = widgetBigAmaLayout;
    this.widgetBigCustomItemsCountTv = widgetBigCustomItemsCountTv;
    this.widgetBigCustomItemsUnitsTv = widgetBigCustomItemsUnitsTv;
    this.widgetBigInternetCountTv = widgetBigInternetCountTv;
    this.widgetBigInternetLayout = widgetBigInternetLayout;
    this.widgetBigInternetSmallCountTv = widgetBigInternetSmallCountTv;
    this.widgetBigInternetUnitsTv = widgetBigInternetUnitsTv;
    this.widgetBigMinuteCountTv = widgetBigMinuteCountTv;
    this.widgetBigMinuteLayout = widgetBigMinuteLayout;
    this.widgetBigMinuteUnitsTv = widgetBigMinuteUnitsTv;
    this.widgetBigMoneyBigCountTv = widgetBigMoneyBigCountTv;
    this.widgetBigMoneyLayout = widgetBigMoneyLayout;
    this.widgetBigMoneySmallCountTv = widgetBigMoneySmallCountTv;
    this.widgetBigSmsIv = widgetBigSmsIv;
    this.widgetBigSmsLayout = widgetBigSmsLayout;
    this.widgetContentFrame = widgetContentFrame;
    this.widgetError = widgetError;
    this.widgetErrorRefreshTv = widgetErrorRefreshTv;
    this.widgetErrorTitleTv = widgetErrorTitleTv;
    this.widgetMainFrame = widgetMainFrame;
    this.widgetMoneyLayoutMain = widgetMoneyLayoutMain;
    this.widgetMoneyLayoutPlus = widgetMoneyLayoutPlus;
    this.widgetNotSupported = widgetNotSupported;
    this.widgetNotSupportedTitleTv = widgetNotSupportedTitleTv;
    this.widgetSmsCountTv = widgetSmsCountTv;
    this.widgetSyncIv = widgetSyncIv;
    this.widgetUnauthorized = widgetUnauthorized;
  }

  /**
   * Satisfies ViewBinding with a covariant FrameLayout return, so callers get the root already
   * typed without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root element's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static WidgetLayoutBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false keeps the null parent from ever being dereferenced in the three-argument form.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. A true attachToParent needs a non-null parent, because addView
   * is called on it directly.
   */
  @NonNull
  public static WidgetLayoutBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment so that inflate returns the layout root itself rather
    // than parent, and bind needs that root. Passing parent still lets the inflater derive layout
    // parameters for the root from it.
    View root = inflater.inflate(R.layout.widget_layout_big, parent, false);
    // Attaching happens here, after inflation, so the value returned by inflate stays the layout
    // root whether or not the caller asked for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any attachment, so if a required view is missing the exception is thrown
    // with root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view, including one inflated elsewhere, as long as its root is a FrameLayout and
   * every required ID exists beneath it. Each call repeats all fifty tree searches, so callers
   * that keep the returned binding avoid redoing that work.
   */
  @NonNull
  public static WidgetLayoutBigBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its ID can be reported.
    int id;
    // A labelled block rather than a loop: each step stores its ID in id before searching, so
    // after a break id still holds the one that failed. The searches follow field order and stop
    // at the first miss; for example, if bonus_title is absent the first five succeed, the sixth
    // breaks with id equal to R.id.bonus_title, and the code after the block reports it.
    missingId: {
      // findChildViewById searches only beneath rootView and never matches rootView itself.
      // Assigning to a typed local casts the result, so a view of the wrong class throws
      // ClassCastException instead of breaking out.
      id = R.id.additional_account_title;
      TextView additionalAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalAccountTitle == null) {
        break missingId;
      }

      id = R.id.ama_dot_tv;
      TextView amaDotTv = ViewBindings.findChildViewById(rootView, id);
      if (amaDotTv == null) {
        break missingId;
      }

      id = R.id.balance_dot_tv;
      TextView balanceDotTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceDotTv == null) {
        break missingId;
      }

      id = R.id.big_image_logo;
      ImageView bigImageLogo = ViewBindings.findChildViewById(rootView, id);
      if (bigImageLogo == null) {
        break missingId;
      }

      id = R.id.bonus_layout;
      LinearLayout bonusLayout = ViewBindings.findChildViewById(rootView, id);
      if (bonusLayout == null) {
        break missingId;
      }

      id = R.id.bonus_title;
      TextView bonusTitle = ViewBindings.findChildViewById(rootView, id);
      if (bonusTitle == null) {
        break missingId;
      }

      id = R.id.error_last_update_tv;
      TextView errorLastUpdateTv = ViewBindings.findChildViewById(rootView, id);
      if (errorLastUpdateTv == null) {
        break missingId;
      }

      id = R.id.error_settings_image_view_big;
      ImageView errorSettingsImageViewBig = ViewBindings.findChildViewById(rootView, id);
      if (errorSettingsImageViewBig == null) {
        break missingId;
      }

      id = R.id.error_underline;
      FrameLayout errorUnderline = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.internet_dot_tv;
      TextView internetDotTv = ViewBindings.findChildViewById(rootView, id);
      if (internetDotTv == null) {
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

      id = R.id.settings_image_view_big;
      ImageView settingsImageViewBig = ViewBindings.findChildViewById(rootView, id);
      if (settingsImageViewBig == null) {
        break missingId;
      }

      id = R.id.widget_background_iv;
      ImageView widgetBackgroundIv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBackgroundIv == null) {
        break missingId;
      }

      id = R.id.widget_big_active_offer_layout;
      RelativeLayout widgetBigActiveOfferLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigActiveOfferLayout == null) {
        break missingId;
      }

      id = R.id.widget_big_additional_account_bonuses_tv;
      TextView widgetBigAdditionalAccountBonusesTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigAdditionalAccountBonusesTv == null) {
        break missingId;
      }

      id = R.id.widget_big_additional_account_count_tv;
      TextView widgetBigAdditionalAccountCountTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigAdditionalAccountCountTv == null) {
        break missingId;
      }

      id = R.id.widget_big_additional_account_small_count_tv;
      TextView widgetBigAdditionalAccountSmallCountTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigAdditionalAccountSmallCountTv == null) {
        break missingId;
      }

      id = R.id.widget_big_additional_account_units_tv;
      TextView widgetBigAdditionalAccountUnitsTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigAdditionalAccountUnitsTv == null) {
        break missingId;
      }

      id = R.id.widget_big_ama_layout;
      LinearLayout widgetBigAmaLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigAmaLayout == null) {
        break missingId;
      }

      id = R.id.widget_big_custom_items_count_tv;
      TextView widgetBigCustomItemsCountTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigCustomItemsCountTv == null) {
        break missingId;
      }

      id = R.id.widget_big_custom_items_units_tv;
      TextView widgetBigCustomItemsUnitsTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigCustomItemsUnitsTv == null) {
        break missingId;
      }

      id = R.id.widget_big_internet_count_tv;
      TextView widgetBigInternetCountTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigInternetCountTv == null) {
        break missingId;
      }

      id = R.id.widget_big_internet_layout;
      LinearLayout widgetBigInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigInternetLayout == null) {
        break missingId;
      }

      id = R.id.widget_big_internet_small_count_tv;
      TextView widgetBigInternetSmallCountTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigInternetSmallCountTv == null) {
        break missingId;
      }

      id = R.id.widget_big_internet_units_tv;
      TextView widgetBigInternetUnitsTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigInternetUnitsTv == null) {
        break missingId;
      }

      id = R.id.widget_big_minute_count_tv;
      TextView widgetBigMinuteCountTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigMinuteCountTv == null) {
        break missingId;
      }

      id = R.id.widget_big_minute_layout;
      LinearLayout widgetBigMinuteLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigMinuteLayout == null) {
        break missingId;
      }

      id = R.id.widget_big_minute_units_tv;
      TextView widgetBigMinuteUnitsTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigMinuteUnitsTv == null) {
        break missingId;
      }

      id = R.id.widget_big_money_big_count_tv;
      TextView widgetBigMoneyBigCountTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigMoneyBigCountTv == null) {
        break missingId;
      }

      id = R.id.widget_big_money_layout;
      LinearLayout widgetBigMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigMoneyLayout == null) {
        break missingId;
      }

      id = R.id.widget_big_money_small_count_tv;
      TextView widgetBigMoneySmallCountTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigMoneySmallCountTv == null) {
        break missingId;
      }

      id = R.id.widget_big_sms_iv;
      ImageView widgetBigSmsIv = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigSmsIv == null) {
        break missingId;
      }

      id = R.id.widget_big_sms_layout;
      LinearLayout widgetBigSmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (widgetBigSmsLayout == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, because the child search skips the root. The
      // cast sits between lookups, so a root that is not a FrameLayout throws ClassCastException
      // only after the first thirty-nine lookups succeed; if an earlier ID is missing, that ID is
      // reported instead.
      FrameLayout widgetContentFrame = (FrameLayout) rootView;

      // The remaining eleven lookups follow the same pattern; reordering them changes only which
      // ID gets reported when several are missing at once.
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

      id = R.id.widget_unauthorized;
      LinearLayout widgetUnauthorized = ViewBindings.findChildViewById(rootView, id);
      if (widgetUnauthorized == null) {
        break missingId;
      }

      // Reached only when all fifty lookups returned non-null. rootView is cast again here, and it
      // is the same object already held in widgetContentFrame, so the rootView and
      // widgetContentFrame fields point to one view.
      return new WidgetLayoutBigBinding((FrameLayout) rootView, additionalAccountTitle, amaDotTv,
          balanceDotTv, bigImageLogo, bonusLayout, bonusTitle, errorLastUpdateTv,
          errorSettingsImageViewBig, errorUnderline, errorWidgetSyncIv, headerControls,
          internetDotTv, itemPhoneName, itemPhoneNumber, lastUpdateTv, loginBtn, phoneLayout,
          settingsImageViewBig, widgetBackgroundIv, widgetBigActiveOfferLayout,
          widgetBigAdditionalAccountBonusesTv, widgetBigAdditionalAccountCountTv,
          widgetBigAdditionalAccountSmallCountTv, widgetBigAdditionalAccountUnitsTv,
          widgetBigAmaLayout, widgetBigCustomItemsCountTv, widgetBigCustomItemsUnitsTv,
          widgetBigInternetCountTv, widgetBigInternetLayout, widgetBigInternetSmallCountTv,
          widgetBigInternetUnitsTv, widgetBigMinuteCountTv, widgetBigMinuteLayout,
          widgetBigMinuteUnitsTv, widgetBigMoneyBigCountTv, widgetBigMoneyLayout,
          widgetBigMoneySmallCountTv, widgetBigSmsIv, widgetBigSmsLayout, widgetContentFrame,
          widgetError, widgetErrorRefreshTv, widgetErrorTitleTv, widgetMainFrame,
          widgetMoneyLayoutMain, widgetMoneyLayoutPlus, widgetNotSupported, widgetNotSupportedTitleTv,
          widgetSmsCountTv, widgetSyncIv, widgetUnauthorized);
    }
    // Runs only after a break, with id set to the ID that failed. getResourceName returns the
    // fully qualified package:type/entry name, and throws Resources.NotFoundException if the ID is
    // unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so callers never receive a partly filled binding; they
    // must catch the NullPointerException or make sure the layout has every ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
