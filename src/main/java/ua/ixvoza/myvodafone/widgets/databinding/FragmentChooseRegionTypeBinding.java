/*
 * Binds the fragment_choose_region_type layout and exposes its RelativeLayout root, a title text
 * view, a RadioGroup, three radio buttons (abroad, for-Ukraine and roaming), and back and close
 * image views. The constructor is private, so callers get an instance only through inflate or
 * bind. inflate builds the tree from the layout resource and delegates to bind. bind checks all
 * seven ids before building the object, and otherwise throws with the resource name of the first
 * missing id.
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

public final class FragmentChooseRegionTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView chooseRegionTypeTitle;

  @NonNull
  public final RadioGroup selectedRadioGroup;

  @NonNull
  public final RadioButton settingsAbroadButton;

  @NonNull
  public final AppCompatImageView settingsBackIv;

  @NonNull
  public final AppCompatImageView settingsCloseIv;

  @NonNull
  public final RadioButton settingsForUkraineButton;

  @NonNull
  public final RadioButton settingsRoamingButton;

  /**
   * Each argument is stored in a final field, so a binding keeps referring to the same views for
   * its whole life.
   */
  private FragmentChooseRegionTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView chooseRegionTypeTitle, @NonNull RadioGroup selectedRadioGroup,
      @NonNull RadioButton settingsAbroadButton, @NonNull AppCompatImageView settingsBackIv,
      @NonNull AppCompatImageView settingsCloseIv, @NonNull RadioButton settingsForUkraineButton,
      @NonNull RadioButton settingsRoamingButton) {
    this.rootView = rootView;
    this.chooseRegionTypeTitle = chooseRegionTypeTitle;
    this.selectedRadioGroup = selectedRadioGroup;
    this.settingsAbroadButton = settingsAbroadButton;
    this.settingsBackIv = settingsBackIv;
    this.settingsCloseIv = settingsCloseIv;
    this.settingsForUkraineButton = settingsForUkraineButton;
    this.settingsRoamingButton = settingsRoamingButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseRegionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with a null parent and no attachment, so the root's XML layout
    // parameters are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseRegionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_region_type, parent, false);
    if (attachToParent) {
      // When attaching, parent must be non-null; with a null parent this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseRegionTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.choose_region_type_title;
      AppCompatTextView chooseRegionTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseRegionTypeTitle == null) {
        break missingId;
      }

      // The RadioGroup and the radio buttons are each looked up from rootView. bind needs every id
      // to be present but does not check that the buttons sit inside the group.
      id = R.id.selected_radio_group;
      RadioGroup selectedRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectedRadioGroup == null) {
        break missingId;
      }

      id = R.id.settings_abroad_button;
      RadioButton settingsAbroadButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsAbroadButton == null) {
        break missingId;
      }

      id = R.id.settings_back_iv;
      AppCompatImageView settingsBackIv = ViewBindings.findChildViewById(rootView, id);
      if (settingsBackIv == null) {
        break missingId;
      }

      id = R.id.settings_close_iv;
      AppCompatImageView settingsCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (settingsCloseIv == null) {
        break missingId;
      }

      id = R.id.settings_for_ukraine_button;
      RadioButton settingsForUkraineButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsForUkraineButton == null) {
        break missingId;
      }

      id = R.id.settings_roaming_button;
      RadioButton settingsRoamingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsRoamingButton == null) {
        break missingId;
      }

      // This is reached only after all seven lookups return non-null. The root is cast to
      // RelativeLayout, so a root of another type throws ClassCastException.
      return new FragmentChooseRegionTypeBinding((RelativeLayout) rootView, chooseRegionTypeTitle,
          selectedRadioGroup, settingsAbroadButton, settingsBackIv, settingsCloseIv,
          settingsForUkraineButton, settingsRoamingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking only settings_roaming_button passes the first six checks. id still
    // holds that id when the block is left, so the message ends with its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
