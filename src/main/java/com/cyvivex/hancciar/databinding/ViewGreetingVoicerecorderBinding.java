/*
 * Binds view_greeting_voicerecorder under a LinearLayout root: a duration TextView, finish and
 * reset TextViews, a CircleProgressView and a record ImageView. Callers either inflate it or pass
 * an existing view to bind. bind resolves the five IDs in order and calls the private constructor
 * only when all are found. If one is absent, the lookup stops there and a NullPointerException
 * reports its resource name, so a binding never holds a null field.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eralp.circleprogressview.CircleProgressView;
import com.cyvivex.hancciar.R;

/** Bindings for {@code @layout/view_greeting_voicerecorder.xml}. */
public final class ViewGreetingVoicerecorderBinding implements ViewBinding {
  /**
   * Outer view of the layout, returned by getRoot; it must be a LinearLayout for bind's cast to
   * succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView finishBtn;

  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final ImageView recordBtn;

  @NonNull
  public final TextView resetBtn;

  /**
   * Reached only after bind has found all five views.
   */
  private ViewGreetingVoicerecorderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView durationLabel, @NonNull TextView finishBtn,
      @NonNull CircleProgressView progressView, @NonNull ImageView recordBtn,
      @NonNull TextView resetBtn) {
    this.rootView = rootView;
    this.durationLabel = durationLabel;
    this.finishBtn = finishBtn;
    this.progressView = progressView;
    this.recordBtn = recordBtn;
    this.resetBtn = resetBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGreetingVoicerecorderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGreetingVoicerecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; parent is changed only by
    // the branch below, which needs it non-null.
    View root = inflater.inflate(R.layout.view_greeting_voicerecorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGreetingVoicerecorderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // If durationLabel and resetBtn were both absent, only the durationLabel ID would be
      // reported, because it is checked first.
      id = R.id.durationLabel;
      TextView durationLabel = rootView.findViewById(id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.finishBtn;
      TextView finishBtn = rootView.findViewById(id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.progressView;
      CircleProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recordBtn;
      ImageView recordBtn = rootView.findViewById(id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.resetBtn;
      TextView resetBtn = rootView.findViewById(id);
      if (resetBtn == null) {
        break missingId;
      }

      return new ViewGreetingVoicerecorderBinding((LinearLayout) rootView, durationLabel, finishBtn,
          progressView, recordBtn, resetBtn);
    }
    // Turns the failing numeric ID back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
