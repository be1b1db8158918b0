/*
 * Binds the dialog_speed_call layout, whose root is a RelativeLayout, to eleven typed view fields,
 * several of them Round* view classes and one a Banner. inflate inflates the layout, optionally
 * attaches it to a parent, and passes the root to bind. bind looks up each ID in a fixed order,
 * stops at the first one missing and throws with its resource name. When every ID is found, the
 * private constructor stores the references, so all public fields are non-null and final for the
 * life of the binding.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.cyvivex.hancciar.R;
import com.youth.banner.Banner;

public final class DialogSpeedCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a Banner rather than an ImageView, so the layout must hold a Banner under this ID
   * or bind throws ClassCastException.
   */
  @NonNull
  public final Banner ivSpeedAvatar;

  @NonNull
  public final RoundLinearLayout linSpeedWomenPrice;

  @NonNull
  public final RoundTextView tvSpeedAge;

  @NonNull
  public final TextView tvSpeedAgree;

  @NonNull
  public final RoundTextView tvSpeedCity;

  @NonNull
  public final TextView tvSpeedDisagree;

  @NonNull
  public final RoundTextView tvSpeedManCertification;

  @NonNull
  public final RoundTextView tvSpeedManPrice;

  @NonNull
  public final TextView tvSpeedType;

  @NonNull
  public final TextView tvSpeedUserName;

  @NonNull
  public final TextView tvSpeedWomenPrice;

  /**
   * Private so that every instance comes from bind after all eleven lookups have succeeded; it
   * only stores references.
   */
  private DialogSpeedCallBinding(@NonNull RelativeLayout rootView, @NonNull Banner ivSpeedAvatar,
      @NonNull RoundLinearLayout linSpeedWomenPrice, @NonNull RoundTextView tvSpeedAge,
      @NonNull TextView tvSpeedAgree, @NonNull RoundTextView tvSpeedCity,
      @NonNull TextView tvSpeedDisagree, @NonNull RoundTextView tvSpeedManCertification,
      @NonNull RoundTextView tvSpeedManPrice, @NonNull TextView tvSpeedType,
      @NonNull TextView tvSpeedUserName, @NonNull TextView tvSpeedWomenPrice) {
    this.rootView = rootView;
    this.ivSpeedAvatar = ivSpeedAvatar;
    this.linSpeedWomenPrice = linSpeedWomenPrice;
    this.tvSpeedAge = tvSpeedAge;
    this.tvSpeedAgree = tvSpeedAgree;
    this.tvSpeedCity = tvSpeedCity;
    this.tvSpeedDisagree = tvSpeedDisagree;
    this.tvSpeedManCertification = tvSpeedManCertification;
    this.tvSpeedManPrice = tvSpeedManPrice;
    this.tvSpeedType = tvSpeedType;
    this.tvSpeedUserName = tvSpeedUserName;
    this.tvSpeedWomenPrice = tvSpeedWomenPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflater cannot build LayoutParams for the root, so the layout_
   * attributes on the XML root are dropped and the root is attached nowhere.
   */
  @NonNull
  public static DialogSpeedCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeedCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to derive LayoutParams; attaching happens through addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_speed_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_speed_avatar;
      Banner ivSpeedAvatar = rootView.findViewById(id);
      if (ivSpeedAvatar == null) {
        break missingId;
      }

      id = R.id.lin_speed_women_price;
      RoundLinearLayout linSpeedWomenPrice = rootView.findViewById(id);
      if (linSpeedWomenPrice == null) {
        break missingId;
      }

      id = R.id.tv_speed_age;
      // Cast to RoundTextView, so a plain TextView under this ID fails with ClassCastException
      // instead of taking the missing-ID path.
      RoundTextView tvSpeedAge = rootView.findViewById(id);
      if (tvSpeedAge == null) {
        break missingId;
      }

      id = R.id.tv_speed_agree;
      TextView tvSpeedAgree = rootView.findViewById(id);
      if (tvSpeedAgree == null) {
        break missingId;
      }

      id = R.id.tv_speed_city;
      RoundTextView tvSpeedCity = rootView.findViewById(id);
      if (tvSpeedCity == null) {
        break missingId;
      }

      id = R.id.tv_speed_disagree;
      TextView tvSpeedDisagree = rootView.findViewById(id);
      if (tvSpeedDisagree == null) {
        break missingId;
      }

      id = R.id.tv_speed_man_certification;
      RoundTextView tvSpeedManCertification = rootView.findViewById(id);
      if (tvSpeedManCertification == null) {
        break missingId;
      }

      id = R.id.tv_speed_man_price;
      RoundTextView tvSpeedManPrice = rootView.findViewById(id);
      if (tvSpeedManPrice == null) {
        break missingId;
      }

      id = R.id.tv_speed_type;
      TextView tvSpeedType = rootView.findViewById(id);
      if (tvSpeedType == null) {
        break missingId;
      }

      id = R.id.tv_speed_user_name;
      TextView tvSpeedUserName = rootView.findViewById(id);
      if (tvSpeedUserName == null) {
        break missingId;
      }

      id = R.id.tv_speed_women_price;
      TextView tvSpeedWomenPrice = rootView.findViewById(id);
      if (tvSpeedWomenPrice == null) {
        break missingId;
      }

      // A RelativeLayout root is required even though no check comes before this cast; any other
      // root type throws ClassCastException after all lookups have passed.
      return new DialogSpeedCallBinding((RelativeLayout) rootView, ivSpeedAvatar, linSpeedWomenPrice,
          tvSpeedAge, tvSpeedAgree, tvSpeedCity, tvSpeedDisagree, tvSpeedManCertification,
          tvSpeedManPrice, tvSpeedType, tvSpeedUserName, tvSpeedWomenPrice);
    }
    // Example: if the first six views are found and tv_speed_man_certification is not, id was last
    // set to R.id.tv_speed_man_certification, so the exception reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
