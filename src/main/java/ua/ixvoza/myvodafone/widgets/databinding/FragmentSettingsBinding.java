/*
 * Binds the fragment_settings layout: a RelativeLayout root with deny and save buttons, a close
 * image view, three SettingsChevronView rows for phone number, region and widget type, a
 * SettingsSliderView and a SettingsSwitchView. inflate creates the tree and hands its root to
 * bind. bind looks up all eight ids in sequence and returns the binding only when every view is
 * found. A missing view stops the sequence and raises a NullPointerException carrying that view's
 * resource name.
 */
package ua.ixvoza.myvodafone.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.ixvoza.myvodafone.widgets.R;
import ua.ixvoza.myvodafone.widgets.presentation.settings.SettingsChevronView;
import ua.ixvoza.myvodafone.widgets.presentation.settings.SettingsSliderView;
import ua.ixvoza.myvodafone.widgets.presentation.settings.SettingsSwitchView;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton settingsBtnDeny;

  @NonNull
  public final AppCompatButton settingsBtnSave;

  @NonNull
  public final AppCompatImageView settingsCloseIv;

  /**
   * Three fields share the SettingsChevronView type, so they are told apart only by id: phone
   * number, region and widget type each map to their own layout entry.
   */
  @NonNull
  public final SettingsChevronView settingsPhoneNumberView;

  @NonNull
  public final SettingsChevronView settingsRegionView;

  @NonNull
  public final SettingsSliderView settingsSliderView;

  @NonNull
  public final SettingsSwitchView settingsSwitchView;

  @NonNull
  public final SettingsChevronView settingsWidgetTypeView;

  private FragmentSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton settingsBtnDeny, @NonNull AppCompatButton settingsBtnSave,
      @NonNull AppCompatImageView settingsCloseIv,
      @NonNull SettingsChevronView settingsPhoneNumberView,
      @NonNull SettingsChevronView settingsRegionView,
      @NonNull SettingsSliderView settingsSliderView,
      @NonNull SettingsSwitchView settingsSwitchView,
      @NonNull SettingsChevronView settingsWidgetTypeView) {
    this.rootView = rootView;
    this.settingsBtnDeny = settingsBtnDeny;
    this.settingsBtnSave = settingsBtnSave;
    this.settingsCloseIv = settingsCloseIv;
    this.settingsPhoneNumberView = settingsPhoneNumberView;
    this.settingsRegionView = settingsRegionView;
    this.settingsSliderView = settingsSliderView;
    this.settingsSwitchView = settingsSwitchView;
    this.settingsWidgetTypeView = settingsWidgetTypeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater here. When attachToParent is true, the next step
    // adds the root to parent, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.settings_btn_deny;
      AppCompatButton settingsBtnDeny = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnDeny == null) {
        break missingId;
      }

      id = R.id.settings_btn_save;
      AppCompatButton settingsBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtnSave == null) {
        break missingId;
      }

      id = R.id.settings_close_iv;
      AppCompatImageView settingsCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (settingsCloseIv == null) {
        break missingId;
      }

      id = R.id.settings_phone_number_view;
      // The lookup result is assigned as SettingsChevronView. If the view with this id is of
      // another class, the assignment throws ClassCastException rather than reporting a missing
      // id.
      SettingsChevronView settingsPhoneNumberView = ViewBindings.findChildViewById(rootView, id);
      if (settingsPhoneNumberView == null) {
        break missingId;
      }

      id = R.id.settings_region_view;
      SettingsChevronView settingsRegionView = ViewBindings.findChildViewById(rootView, id);
      if (settingsRegionView == null) {
        break missingId;
      }

      id = R.id.settings_slider_view;
      SettingsSliderView settingsSliderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsSliderView == null) {
        break missingId;
      }

      id = R.id.settings_switch_view;
      SettingsSwitchView settingsSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitchView == null) {
        break missingId;
      }

      // This is the final lookup; reaching the return below means all eight views were found under
      // rootView.
      id = R.id.settings_widget_type_view;
      SettingsChevronView settingsWidgetTypeView = ViewBindings.findChildViewById(rootView, id);
      if (settingsWidgetTypeView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a root of another type fails with
      // ClassCastException even after every lookup succeeds.
      return new FragmentSettingsBinding((RelativeLayout) rootView, settingsBtnDeny, settingsBtnSave,
          settingsCloseIv, settingsPhoneNumberView, settingsRegionView, settingsSliderView,
          settingsSwitchView, settingsWidgetTypeView);
    }
    // Example: if settings_slider_view is absent, the first five lookups succeed and id is set to
    // settings_slider_view. The block is then left, and the two remaining views are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
