/*
 * Binds the view_rounded_balance layout, a LinearLayout holding two text views, internetCountTv
 * and internetUnitsTv, to typed final fields. Both inflate overloads end in bind, which looks up
 * the count view and then the units view and throws with the first missing ID.
 */
package ua.ixvoza.myvodafone.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.ixvoza.myvodafone.widgets.R;

public final class ViewRoundedBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView internetCountTv;

  @NonNull
  public final TextView internetUnitsTv;

  private ViewRoundedBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView internetCountTv, @NonNull TextView internetUnitsTv) {
    this.rootView = rootView;
    this.internetCountTv = internetCountTv;
    this.internetUnitsTv = internetUnitsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoundedBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoundedBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root, so bind can cast it to
    // LinearLayout; addView then attaches it when requested.
    View root = inflater.inflate(R.layout.view_rounded_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoundedBalanceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.internet_count_tv;
      TextView internetCountTv = ViewBindings.findChildViewById(rootView, id);
      if (internetCountTv == null) {
        break missingId;
      }

      id = R.id.internet_units_tv;
      TextView internetUnitsTv = ViewBindings.findChildViewById(rootView, id);
      if (internetUnitsTv == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; casting the root to LinearLayout throws
      // ClassCastException if the layout root is another type.
      return new ViewRoundedBalanceBinding((LinearLayout) rootView, internetCountTv, internetUnitsTv
          );
    }
    // id holds internet_count_tv if the first lookup failed, otherwise internet_units_tv, since
    // the block has only these two exits.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
