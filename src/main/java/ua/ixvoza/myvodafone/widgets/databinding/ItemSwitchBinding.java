/*
 * Binds the item_switch layout, a LinearLayout with a title, a hint text and a SwitchCompat, to
 * typed final fields. inflate creates the tree and bind resolves the three children by ID in
 * declaration order, throwing a NullPointerException that carries the resource name of the first
 * missing ID.
 */
package ua.ixvoza.myvodafone.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.ixvoza.myvodafone.widgets.R;

public final class ItemSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field and ID share the item_chevron_title name with ItemChevroneBinding, but here the lookup
   * runs inside the item_switch layout, so each binding gets its own view.
   */
  @NonNull
  public final AppCompatTextView itemChevronTitle;

  @NonNull
  public final AppCompatTextView settingsHintText;

  @NonNull
  public final SwitchCompat settingsSwitchCompat;

  private ItemSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView itemChevronTitle, @NonNull AppCompatTextView settingsHintText,
      @NonNull SwitchCompat settingsSwitchCompat) {
    this.rootView = rootView;
    this.itemChevronTitle = itemChevronTitle;
    this.settingsHintText = settingsHintText;
    this.settingsSwitchCompat = settingsSwitchCompat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent; the view is not attached
    // anywhere, and the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.item_chevron_title;
      AppCompatTextView itemChevronTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemChevronTitle == null) {
        break missingId;
      }

      id = R.id.settings_hint_text;
      AppCompatTextView settingsHintText = ViewBindings.findChildViewById(rootView, id);
      if (settingsHintText == null) {
        break missingId;
      }

      id = R.id.settings_switch_compat;
      SwitchCompat settingsSwitchCompat = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitchCompat == null) {
        break missingId;
      }

      return new ItemSwitchBinding((LinearLayout) rootView, itemChevronTitle, settingsHintText,
          settingsSwitchCompat);
    }
    // The message is "Missing required view with ID: " followed by the resource name, for example
    // ending in settings_hint_text when the title is found but the hint text is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
