/*
 * Gives typed access to a LinearLayout root and three TextViews: okBtn, priceLabel and
 * priceTiplabel. inflate builds the tree and passes it to bind. bind finds the three views in that
 * order and either wraps them with the root or throws for the first one missing.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

public final class DialogConfirmwxaccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView priceTiplabel;

  private DialogConfirmwxaccountBinding(@NonNull LinearLayout rootView, @NonNull TextView okBtn,
      @NonNull TextView priceLabel, @NonNull TextView priceTiplabel) {
    this.rootView = rootView;
    this.okBtn = okBtn;
    this.priceLabel = priceLabel;
    this.priceTiplabel = priceTiplabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmwxaccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmwxaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent for layout params but left detached; it is attached below
    // only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirmwxaccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmwxaccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so when priceTiplabel alone is absent the break leaves id
    // equal to R.id.priceTiplabel.
    missingId: {
      id = R.id.okBtn;
      TextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      TextView priceLabel = rootView.findViewById(id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.priceTiplabel;
      TextView priceTiplabel = rootView.findViewById(id);
      if (priceTiplabel == null) {
        break missingId;
      }

      return new DialogConfirmwxaccountBinding((LinearLayout) rootView, okBtn, priceLabel,
          priceTiplabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the message prefix plus the resource name, so a
    // missing view can be identified from the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
