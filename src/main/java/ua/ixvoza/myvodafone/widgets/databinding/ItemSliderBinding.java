/*
 * Binds the item_slider layout, a RelativeLayout with a title, a percentage label and a seek bar,
 * to typed final fields. bind checks the percentage label, then the seek bar, then the title; a
 * missing one stops the check and its ID name goes into a NullPointerException, so a layout
 * lacking both the seek bar and the title reports only the seek bar.
 */
package ua.ixvoza.myvodafone.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.ixvoza.myvodafone.widgets.R;

public final class ItemSliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView itemSliderPercentage;

  /**
   * Seek bar widget; the binding holds only the reference, with no listener or range set here.
   */
  @NonNull
  public final AppCompatSeekBar itemSliderSlider;

  @NonNull
  public final AppCompatTextView itemSliderTitle;

  private ItemSliderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView itemSliderPercentage,
      @NonNull AppCompatSeekBar itemSliderSlider, @NonNull AppCompatTextView itemSliderTitle) {
    this.rootView = rootView;
    this.itemSliderPercentage = itemSliderPercentage;
    this.itemSliderSlider = itemSliderSlider;
    this.itemSliderTitle = itemSliderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning the slider layout's own root.
    View root = inflater.inflate(R.layout.item_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSliderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id already set to the missing
    // view's ID, so the code after the block knows which one failed without extra flags.
    missingId: {
      id = R.id.item_slider_percentage;
      AppCompatTextView itemSliderPercentage = ViewBindings.findChildViewById(rootView, id);
      if (itemSliderPercentage == null) {
        break missingId;
      }

      id = R.id.item_slider_slider;
      AppCompatSeekBar itemSliderSlider = ViewBindings.findChildViewById(rootView, id);
      if (itemSliderSlider == null) {
        break missingId;
      }

      id = R.id.item_slider_title;
      AppCompatTextView itemSliderTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSliderTitle == null) {
        break missingId;
      }

      return new ItemSliderBinding((RelativeLayout) rootView, itemSliderPercentage,
          itemSliderSlider, itemSliderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
