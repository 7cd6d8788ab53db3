/*
 * Binds the fragment_choose_number layout: a RelativeLayout root with back and close image views,
 * a RecyclerView, a title text view and an add-number button, each exposed as a final public
 * field. inflate creates the tree, optionally adds it to a parent, and hands the root to bind.
 * bind resolves the five ids one by one and builds the binding only if every lookup succeeds.
 * Because the constructor is private and called only there, a returned instance never has a null
 * field.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.ixvoza.myvodafone.widgets.R;

public final class FragmentChooseNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView chooseNumberBackIv;

  @NonNull
  public final AppCompatImageView chooseNumberCloseIv;

  @NonNull
  public final RecyclerView chooseNumberRecycler;

  @NonNull
  public final AppCompatTextView chooseNumberTitle;

  @NonNull
  public final AppCompatButton settingsAddNumber;

  private FragmentChooseNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView chooseNumberBackIv,
      @NonNull AppCompatImageView chooseNumberCloseIv, @NonNull RecyclerView chooseNumberRecycler,
      @NonNull AppCompatTextView chooseNumberTitle, @NonNull AppCompatButton settingsAddNumber) {
    this.rootView = rootView;
    this.chooseNumberBackIv = chooseNumberBackIv;
    this.chooseNumberCloseIv = chooseNumberCloseIv;
    this.chooseNumberRecycler = chooseNumberRecycler;
    this.chooseNumberTitle = chooseNumberTitle;
    this.settingsAddNumber = settingsAddNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters; passing attach as false keeps the
    // return value the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_choose_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseNumberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the order only decides which id is reported. If both
      // choose_number_back_iv and choose_number_recycler are absent, the block exits at the first,
      // and the message names choose_number_back_iv.
      id = R.id.choose_number_back_iv;
      AppCompatImageView chooseNumberBackIv = ViewBindings.findChildViewById(rootView, id);
      if (chooseNumberBackIv == null) {
        break missingId;
      }

      id = R.id.choose_number_close_iv;
      AppCompatImageView chooseNumberCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (chooseNumberCloseIv == null) {
        break missingId;
      }

      id = R.id.choose_number_recycler;
      RecyclerView chooseNumberRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chooseNumberRecycler == null) {
        break missingId;
      }

      id = R.id.choose_number_title;
      AppCompatTextView chooseNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseNumberTitle == null) {
        break missingId;
      }

      id = R.id.settings_add_number;
      AppCompatButton settingsAddNumber = ViewBindings.findChildViewById(rootView, id);
      if (settingsAddNumber == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; a root of any other type throws
      // ClassCastException even after all five lookups succeed.
      return new FragmentChooseNumberBinding((RelativeLayout) rootView, chooseNumberBackIv,
          chooseNumberCloseIv, chooseNumberRecycler, chooseNumberTitle, settingsAddNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is constructed on this path, so no partly filled binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
