/*
 * View binding for the activity_base layout, whose root is a LinearLayout that also serves as the
 * background layout. inflate builds the view tree and calls bind, which looks up the content
 * frame, the no-network panel, the refresh layout, the retry button and the Title view, in that
 * order. The first view it cannot find ends the lookups, and bind throws a NullPointerException
 * naming that view's id. On success, all six views are kept in final fields next to the root.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.live.uikit.title.Title;
import com.cyvivex.hancciar.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseBgLayout;

  @NonNull
  public final FrameLayout baseContent;

  @NonNull
  public final LinearLayout baseNoNetwork;

  @NonNull
  public final SwipeRefreshLayout baseRefresh;

  @NonNull
  public final Button baseRetry;

  @NonNull
  public final Title baseTitle;

  private ActivityBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout baseBgLayout, @NonNull FrameLayout baseContent,
      @NonNull LinearLayout baseNoNetwork, @NonNull SwipeRefreshLayout baseRefresh,
      @NonNull Button baseRetry, @NonNull Title baseTitle) {
    this.rootView = rootView;
    this.baseBgLayout = baseBgLayout;
    this.baseContent = baseContent;
    this.baseNoNetwork = baseNoNetwork;
    this.baseRefresh = baseRefresh;
    this.baseRetry = baseRetry;
    this.baseTitle = baseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the layout without attaching it, so bind always receives the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      // Attaching by hand still needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If any lookup below returns null, the code breaks out of this block; id then holds the
    // missing id, which the code after the block reports.
    missingId: {
      // baseBgLayout is the root itself rather than a looked-up child, so it cannot be missing,
      // and getRoot() and baseBgLayout refer to the same view.
      LinearLayout baseBgLayout = (LinearLayout) rootView;

      id = R.id.base_content;
      FrameLayout baseContent = rootView.findViewById(id);
      if (baseContent == null) {
        break missingId;
      }

      id = R.id.base_no_network;
      LinearLayout baseNoNetwork = rootView.findViewById(id);
      if (baseNoNetwork == null) {
        break missingId;
      }

      id = R.id.base_refresh;
      SwipeRefreshLayout baseRefresh = rootView.findViewById(id);
      if (baseRefresh == null) {
        break missingId;
      }

      id = R.id.base_retry;
      Button baseRetry = rootView.findViewById(id);
      if (baseRetry == null) {
        break missingId;
      }

      id = R.id.base_title;
      // Title is a custom view; the element with this id must be a Title, or the assignment throws
      // ClassCastException.
      Title baseTitle = rootView.findViewById(id);
      if (baseTitle == null) {
        break missingId;
      }

      // rootView is cast a second time, so both the root field and baseBgLayout hold the same
      // LinearLayout.
      return new ActivityBaseBinding((LinearLayout) rootView, baseBgLayout, baseContent,
          baseNoNetwork, baseRefresh, baseRetry, baseTitle);
    }
    // The error names the first missing view in lookup order; views after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
