/*
 * Binds the activity_dynamicdetail layout, whose root is a FixLayoutLinearlayout, into one object
 * that holds a bottom bar, a text field, a RecyclerView, a SwipeRefreshLayout and a submit view.
 * inflate builds the tree from the layout resource and passes it to bind, which resolves the five
 * children by id in a fixed order. A binding is returned only when every child is found; the first
 * missing one ends the search with an exception naming its id. Callers reach the root through
 * getRoot.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.view.dynamics.activity.FixLayoutLinearlayout;

public final class ActivityDynamicdetailBinding implements ViewBinding {
  /**
   * The root keeps its FixLayoutLinearlayout type, so bind accepts only a root of that class.
   */
  @NonNull
  private final FixLayoutLinearlayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final EditText contentField;

  /**
   * The field name follows the resource id recyclreView exactly; renaming one without the other
   * breaks the lookup.
   */
  @NonNull
  public final RecyclerView recyclreView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView submitBtn;

  private ActivityDynamicdetailBinding(@NonNull FixLayoutLinearlayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull EditText contentField,
      @NonNull RecyclerView recyclreView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView submitBtn) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.contentField = contentField;
    this.recyclreView = recyclreView;
    this.refreshLayout = refreshLayout;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public FixLayoutLinearlayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the returned root has no parent until the caller attaches
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs to cast.
    View root = inflater.inflate(R.layout.activity_dynamicdetail, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicdetailBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which names it in the error.
    int id;
    // Views are looked up as descendants of rootView in this order; the order decides which id is
    // named when several are missing.
    missingId: {
      id = R.id.bottomBar;
      LinearLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.contentField;
      EditText contentField = rootView.findViewById(id);
      if (contentField == null) {
        break missingId;
      }

      id = R.id.recyclreView;
      RecyclerView recyclreView = rootView.findViewById(id);
      if (recyclreView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      // findViewById is generic, so a view with this id that is not a TextView fails with
      // ClassCastException, not with the missing-view error.
      TextView submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; a root of another class throws
      // ClassCastException at this cast.
      return new ActivityDynamicdetailBinding((FixLayoutLinearlayout) rootView, bottomBar,
          contentField, recyclreView, refreshLayout, submitBtn);
    }
    // For a missing submitBtn the message ends in id/submitBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
