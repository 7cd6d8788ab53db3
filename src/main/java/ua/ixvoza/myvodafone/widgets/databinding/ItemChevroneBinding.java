/*
 * Binds the four child views of the item_chevrone layout, one image and three text views under a
 * RelativeLayout root, to typed final fields so callers reach them without repeated lookups. Both
 * inflate overloads end in bind, which resolves each child by ID in a fixed order and either
 * builds the binding or throws with the first ID it could not find. The fields are set once in the
 * private constructor and never reassigned.
 */
package ua.ixvoza.myvodafone.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.ixvoza.myvodafone.widgets.R;

public final class ItemChevroneBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed view to
   * RelativeLayout, so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView itemChevron;

  @NonNull
  public final AppCompatTextView itemChevronDescription;

  @NonNull
  public final AppCompatTextView itemChevronDescriptionHeader;

  @NonNull
  public final AppCompatTextView itemChevronTitle;

  private ItemChevroneBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView itemChevron, @NonNull AppCompatTextView itemChevronDescription,
      @NonNull AppCompatTextView itemChevronDescriptionHeader,
      @NonNull AppCompatTextView itemChevronTitle) {
    this.rootView = rootView;
    this.itemChevron = itemChevron;
    this.itemChevronDescription = itemChevronDescription;
    this.itemChevronDescriptionHeader = itemChevronDescriptionHeader;
    this.itemChevronTitle = itemChevronTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChevroneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChevroneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than the parent; the
    // parent only supplies layout params, and attaching is done by addView below so that bind
    // still receives the layout root.
    View root = inflater.inflate(R.layout.item_chevrone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChevroneBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.item_chevron;
      AppCompatImageView itemChevron = ViewBindings.findChildViewById(rootView, id);
      if (itemChevron == null) {
        break missingId;
      }

      id = R.id.item_chevron_description;
      AppCompatTextView itemChevronDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemChevronDescription == null) {
        break missingId;
      }

      id = R.id.item_chevron_description_header;
      AppCompatTextView itemChevronDescriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemChevronDescriptionHeader == null) {
        break missingId;
      }

      id = R.id.item_chevron_title;
      AppCompatTextView itemChevronTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemChevronTitle == null) {
        break missingId;
      }

      return new ItemChevroneBinding((RelativeLayout) rootView, itemChevron, itemChevronDescription,
          itemChevronDescriptionHeader, itemChevronTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
