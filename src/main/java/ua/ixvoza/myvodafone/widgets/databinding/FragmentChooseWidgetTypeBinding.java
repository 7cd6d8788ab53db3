/*
 * Binds the fragment_choose_widget_type layout: a RelativeLayout root with a title text view, a
 * RadioGroup, balance, internet, minute and sms radio buttons, and back and close image views.
 * inflate turns the layout resource into views, optionally adds the root to a parent, and passes
 * it to bind. bind resolves the eight ids in a fixed order, so an instance can only be obtained
 * when all eight views are found. The first absent view aborts with a NullPointerException naming
 * its resource.
 */
package ua.ixvoza.myvodafone.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.ixvoza.myvodafone.widgets.R;

public final class FragmentChooseWidgetTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView chooseWidgetTypeTitle;

  @NonNull
  public final RadioGroup selectedRadioGroup;

  @NonNull
  public final AppCompatImageView settingsBackIv;

  @NonNull
  public final RadioButton settingsBalanceButton;

  @NonNull
  public final AppCompatImageView settingsCloseIv;

  @NonNull
  public final RadioButton settingsInternetButton;

  @NonNull
  public final RadioButton settingsMinuteButton;

  @NonNull
  public final RadioButton settingsSmsButton;

  private FragmentChooseWidgetTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView chooseWidgetTypeTitle, @NonNull RadioGroup selectedRadioGroup,
      @NonNull AppCompatImageView settingsBackIv, @NonNull RadioButton settingsBalanceButton,
      @NonNull AppCompatImageView settingsCloseIv, @NonNull RadioButton settingsInternetButton,
      @NonNull RadioButton settingsMinuteButton, @NonNull RadioButton settingsSmsButton) {
    this.rootView = rootView;
    this.chooseWidgetTypeTitle = chooseWidgetTypeTitle;
    this.selectedRadioGroup = selectedRadioGroup;
    this.settingsBackIv = settingsBackIv;
    this.settingsBalanceButton = settingsBalanceButton;
    this.settingsCloseIv = settingsCloseIv;
    this.settingsInternetButton = settingsInternetButton;
    this.settingsMinuteButton = settingsMinuteButton;
    this.settingsSmsButton = settingsSmsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseWidgetTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseWidgetTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false here and handled by addView below; passing parent still lets the
    // inflater build layout parameters for that parent type.
    View root = inflater.inflate(R.layout.fragment_choose_widget_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseWidgetTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.choose_widget_type_title;
      AppCompatTextView chooseWidgetTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseWidgetTypeTitle == null) {
        break missingId;
      }

      // selected_radio_group is also looked up by the region type binding. Each binding searches
      // only its own rootView, so the shared id does not cross layouts.
      id = R.id.selected_radio_group;
      RadioGroup selectedRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectedRadioGroup == null) {
        break missingId;
      }

      id = R.id.settings_back_iv;
      AppCompatImageView settingsBackIv = ViewBindings.findChildViewById(rootView, id);
      if (settingsBackIv == null) {
        break missingId;
      }

      id = R.id.settings_balance_button;
      RadioButton settingsBalanceButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsBalanceButton == null) {
        break missingId;
      }

      id = R.id.settings_close_iv;
      AppCompatImageView settingsCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (settingsCloseIv == null) {
        break missingId;
      }

      id = R.id.settings_internet_button;
      RadioButton settingsInternetButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsInternetButton == null) {
        break missingId;
      }

      id = R.id.settings_minute_button;
      RadioButton settingsMinuteButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsMinuteButton == null) {
        break missingId;
      }

      // This is the last lookup. If this view is missing, id still equals settings_sms_button when
      // the block is left, and that is the name reported.
      id = R.id.settings_sms_button;
      RadioButton settingsSmsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsSmsButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type makes the cast throw
      // ClassCastException.
      return new FragmentChooseWidgetTypeBinding((RelativeLayout) rootView, chooseWidgetTypeTitle,
          selectedRadioGroup, settingsBackIv, settingsBalanceButton, settingsCloseIv,
          settingsInternetButton, settingsMinuteButton, settingsSmsButton);
    }
    // Turns the int id into its resource name for the message, so a missing
    // settings_minute_button, for example, is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
