/*
 * Binds the activity_cancellation layout, a LinearLayout root holding a button, a progress bar and
 * a WebView, into final fields. The inflate overloads build the view tree and hand it to bind.
 * bind resolves each view by id and returns a binding only when all three are found; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

public final class ActivityCancellationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancellationBtn;

  @NonNull
  public final ProgressBar webviewProgress;

  @NonNull
  public final WebView webviewView;

  private ActivityCancellationBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancellationBtn, @NonNull ProgressBar webviewProgress,
      @NonNull WebView webviewView) {
    this.rootView = rootView;
    this.cancellationBtn = cancellationBtn;
    this.webviewProgress = webviewProgress;
    this.webviewView = webviewView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cancellation, parent, false);
    // Attaching here requires a non-null parent; with attachToParent false the parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancellationBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.cancellationBtn;
      Button cancellationBtn = rootView.findViewById(id);
      if (cancellationBtn == null) {
        break missingId;
      }

      // The resource id uses underscores while the field is camel case, so webview_progress ends
      // up in webviewProgress.
      id = R.id.webview_progress;
      ProgressBar webviewProgress = rootView.findViewById(id);
      if (webviewProgress == null) {
        break missingId;
      }

      id = R.id.webview_view;
      WebView webviewView = rootView.findViewById(id);
      if (webviewView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type fails here with
      // ClassCastException.
      return new ActivityCancellationBinding((LinearLayout) rootView, cancellationBtn,
          webviewProgress, webviewView);
    }
    // If both cancellationBtn and webview_progress are missing, only cancellationBtn is reported,
    // because it is checked first and the break skips the rest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
