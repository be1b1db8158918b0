/*
 * Binds the activity_photogrettinglist layout, exposing its RelativeLayout root and six child
 * views as final fields. inflate creates the tree and passes the root to bind. bind looks up each
 * child by id and stops at the first one missing with a NullPointerException naming it; otherwise
 * it builds the instance through the private constructor.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

public final class ActivityPhotogrettinglistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addBtn;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final TextView exampleTip;

  @NonNull
  public final ImageView exmapl1;

  @NonNull
  public final ImageView exmapl2;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityPhotogrettinglistBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addBtn, @NonNull ConstraintLayout emptyLayout,
      @NonNull TextView exampleTip, @NonNull ImageView exmapl1, @NonNull ImageView exmapl2,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.emptyLayout = emptyLayout;
    this.exampleTip = exampleTip;
    this.exmapl1 = exmapl1;
    this.exmapl2 = exmapl2;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate with no parent and no attaching.
   */
  @NonNull
  public static ActivityPhotogrettinglistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotogrettinglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind must receive;
    // parent, when non-null, only supplies matching LayoutParams here.
    View root = inflater.inflate(R.layout.activity_photogrettinglist, parent, false);
    // Requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotogrettinglistBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup so the error path can report which view was absent.
    int id;
    missingId: {
      id = R.id.addBtn;
      TextView addBtn = (TextView) rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      ConstraintLayout emptyLayout = (ConstraintLayout) rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.exampleTip;
      TextView exampleTip = (TextView) rootView.findViewById(id);
      if (exampleTip == null) {
        break missingId;
      }

      // Lookups stay in this order; if both exmapl1 and recyclerView are missing, only exmapl1 is
      // reported, because the first failure breaks out.
      id = R.id.exmapl1;
      ImageView exmapl1 = (ImageView) rootView.findViewById(id);
      if (exmapl1 == null) {
        break missingId;
      }

      id = R.id.exmapl2;
      ImageView exmapl2 = (ImageView) rootView.findViewById(id);
      if (exmapl2 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // All six lookups succeeded; the root must also be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new ActivityPhotogrettinglistBinding((RelativeLayout) rootView, addBtn, emptyLayout,
          exampleTip, exmapl1, exmapl2, recyclerView);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
