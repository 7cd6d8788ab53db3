/*
 * Binds the item_phone layout, a LinearLayout root holding a selection view, a circular user image
 * and two text views, to typed final fields. inflate builds the view tree and hands it to bind,
 * which checks each required child by ID in order and throws with the resource name of the first
 * one absent; otherwise it passes all found views to the private constructor.
 */
package ua.ixvoza.myvodafone.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import ua.ixvoza.myvodafone.widgets.R;

public final class ItemPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed publicly; bind takes it straight from the cast root rather
   * than by an ID lookup.
   */
  @NonNull
  public final LinearLayout phoneRootView;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View phoneSelectedView;

  @NonNull
  public final CircleImageView phoneUserImageView;

  @NonNull
  public final AppCompatTextView phoneUserName;

  @NonNull
  public final AppCompatTextView phoneUserPhoneNumber;

  private ItemPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout phoneRootView, @NonNull View phoneSelectedView,
      @NonNull CircleImageView phoneUserImageView, @NonNull AppCompatTextView phoneUserName,
      @NonNull AppCompatTextView phoneUserPhoneNumber) {
    this.rootView = rootView;
    this.phoneRootView = phoneRootView;
    this.phoneSelectedView = phoneSelectedView;
    this.phoneUserImageView = phoneUserImageView;
    this.phoneUserName = phoneUserName;
    this.phoneUserPhoneNumber = phoneUserPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens just below, so the returned
    // view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.item_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even if every child exists.
      LinearLayout phoneRootView = (LinearLayout) rootView;

      id = R.id.phone_selected_view;
      View phoneSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (phoneSelectedView == null) {
        break missingId;
      }

      id = R.id.phone_user_image_view;
      CircleImageView phoneUserImageView = ViewBindings.findChildViewById(rootView, id);
      if (phoneUserImageView == null) {
        break missingId;
      }

      id = R.id.phone_user_name;
      AppCompatTextView phoneUserName = ViewBindings.findChildViewById(rootView, id);
      if (phoneUserName == null) {
        break missingId;
      }

      id = R.id.phone_user_phone_number;
      AppCompatTextView phoneUserPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneUserPhoneNumber == null) {
        break missingId;
      }

      return new ItemPhoneBinding((LinearLayout) rootView, phoneRootView, phoneSelectedView,
          phoneUserImageView, phoneUserName, phoneUserPhoneNumber);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full
    // package:type/entry name, e.g. the entry phone_user_name if that lookup was the first to
    // return null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
