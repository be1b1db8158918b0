/*
 * Binds the activity_girl_privilege layout, a ConstraintLayout root with twenty-one named
 * children, into one object whose public final fields expose them. The inflate overloads create
 * the tree and pass its root to bind, which resolves each child by id in the order of its checks
 * below. Only when every lookup returns a view does bind call the constructor, so a binding never
 * holds a null field. The first missing view stops the search and is named in a
 * NullPointerException; the others are never checked. The fields are set once in the constructor
 * and never reassigned.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;

public final class ActivityGirlPrivilegeBinding implements ViewBinding {
  /**
   * The root stays private; getRoot hands it out typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarBorderImageView;

  @NonNull
  public final FrameLayout avatarContainer;

  /**
   * The one field typed from the com.facebook.drawee library; the view with this id must be a
   * SimpleDraweeView or the assignment in bind fails.
   */
  @NonNull
  public final SimpleDraweeView avatarImageView;

  /**
   * Resource ids with underscores map to camel case fields, here cb_vip_check to cbVipCheck.
   */
  @NonNull
  public final CheckBox cbVipCheck;

  @NonNull
  public final TextView firstDateLabel;

  @NonNull
  public final ImageView firstIndicationImageview;

  @NonNull
  public final TextView firstNameLabel;

  @NonNull
  public final TextView firstPriceLabel;

  @NonNull
  public final LinearLayout foreverBtn;

  @NonNull
  public final TextView idLabel;

  @NonNull
  public final LinearLayout llVipCheck;

  @NonNull
  public final LinearLayout monthBtn;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView secondDateLabel;

  @NonNull
  public final ImageView secondIndicatorImageView;

  @NonNull
  public final TextView secondNameLabel;

  @NonNull
  public final TextView secondPriceLabel;

  /**
   * The field is named top after the resource id top and holds a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView topStatusLabel;

  @NonNull
  public final TextView tvVipContent;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ActivityGirlPrivilegeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarBorderImageView, @NonNull FrameLayout avatarContainer,
      @NonNull SimpleDraweeView avatarImageView, @NonNull CheckBox cbVipCheck,
      @NonNull TextView firstDateLabel, @NonNull ImageView firstIndicationImageview,
      @NonNull TextView firstNameLabel, @NonNull TextView firstPriceLabel,
      @NonNull LinearLayout foreverBtn, @NonNull TextView idLabel,
      @NonNull LinearLayout llVipCheck, @NonNull LinearLayout monthBtn,
      @NonNull TextView nameLabel, @NonNull RecyclerView recyclerView,
      @NonNull TextView secondDateLabel, @NonNull ImageView secondIndicatorImageView,
      @NonNull TextView secondNameLabel, @NonNull TextView secondPriceLabel,
      @NonNull RelativeLayout top, @NonNull TextView topStatusLabel,
      @NonNull TextView tvVipContent) {
    this.rootView = rootView;
    this.avatarBorderImageView = avatarBorderImageView;
    this.avatarContainer = avatarContainer;
    this.avatarImageView = avatarImageView;
    this.cbVipCheck = cbVipCheck;
    this.firstDateLabel = firstDateLabel;
    this.firstIndicationImageview = firstIndicationImageview;
    this.firstNameLabel = firstNameLabel;
    this.firstPriceLabel = firstPriceLabel;
    this.foreverBtn = foreverBtn;
    this.idLabel = idLabel;
    this.llVipCheck = llVipCheck;
    this.monthBtn = monthBtn;
    this.nameLabel = nameLabel;
    this.recyclerView = recyclerView;
    this.secondDateLabel = secondDateLabel;
    this.secondIndicatorImageView = secondIndicatorImageView;
    this.secondNameLabel = secondNameLabel;
    this.secondPriceLabel = secondPriceLabel;
    this.top = top;
    this.topStatusLabel = topStatusLabel;
    this.tvVipContent = tvVipContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGirlPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGirlPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout parameters here; attachToRoot false keeps the returned view as
    // the layout's root, which bind then casts.
    View root = inflater.inflate(R.layout.activity_girl_privilege, parent, false);
    // Requires a non-null parent when true; addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGirlPrivilegeBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which names it in the error.
    int id;
    // Twenty-one lookups follow, each assigning id before the check so that a break carries the id
    // of the view just missed.
    missingId: {
      id = R.id.avatarBorderImageView;
      // findViewById searches the root and its descendants and infers the target type, so a view
      // with this id of another class raises ClassCastException rather than reaching the null
      // check.
      ImageView avatarBorderImageView = rootView.findViewById(id);
      if (avatarBorderImageView == null) {
        break missingId;
      }

      id = R.id.avatarContainer;
      FrameLayout avatarContainer = rootView.findViewById(id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      SimpleDraweeView avatarImageView = rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.cb_vip_check;
      CheckBox cbVipCheck = rootView.findViewById(id);
      if (cbVipCheck == null) {
        break missingId;
      }

      id = R.id.firstDateLabel;
      TextView firstDateLabel = rootView.findViewById(id);
      if (firstDateLabel == null) {
        break missingId;
      }

      id = R.id.firstIndicationImageview;
      ImageView firstIndicationImageview = rootView.findViewById(id);
      if (firstIndicationImageview == null) {
        break missingId;
      }

      id = R.id.firstNameLabel;
      TextView firstNameLabel = rootView.findViewById(id);
      if (firstNameLabel == null) {
        break missingId;
      }

      id = R.id.firstPriceLabel;
      TextView firstPriceLabel = rootView.findViewById(id);
      if (firstPriceLabel == null) {
        break missingId;
      }

      id = R.id.foreverBtn;
      LinearLayout foreverBtn = rootView.findViewById(id);
      if (foreverBtn == null) {
        break missingId;
      }

      id = R.id.idLabel;
      TextView idLabel = rootView.findViewById(id);
      if (idLabel == null) {
        break missingId;
      }

      // Another underscore id, ll_vip_check, resolved into llVipCheck.
      id = R.id.ll_vip_check;
      LinearLayout llVipCheck = rootView.findViewById(id);
      if (llVipCheck == null) {
        break missingId;
      }

      id = R.id.monthBtn;
      LinearLayout monthBtn = rootView.findViewById(id);
      if (monthBtn == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = rootView.findViewById(id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.secondDateLabel;
      TextView secondDateLabel = rootView.findViewById(id);
      if (secondDateLabel == null) {
        break missingId;
      }

      id = R.id.secondIndicatorImageView;
      ImageView secondIndicatorImageView = rootView.findViewById(id);
      if (secondIndicatorImageView == null) {
        break missingId;
      }

      id = R.id.secondNameLabel;
      TextView secondNameLabel = rootView.findViewById(id);
      if (secondNameLabel == null) {
        break missingId;
      }

      id = R.id.secondPriceLabel;
      TextView secondPriceLabel = rootView.findViewById(id);
      if (secondPriceLabel == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.topStatusLabel;
      TextView topStatusLabel = rootView.findViewById(id);
      if (topStatusLabel == null) {
        break missingId;
      }

      // Last lookup; tv_vip_content becomes tvVipContent.
      id = R.id.tv_vip_content;
      TextView tvVipContent = rootView.findViewById(id);
      if (tvVipContent == null) {
        break missingId;
      }

      // Reached only when all twenty-one views are non-null; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityGirlPrivilegeBinding((ConstraintLayout) rootView, avatarBorderImageView,
          avatarContainer, avatarImageView, cbVipCheck, firstDateLabel, firstIndicationImageview,
          firstNameLabel, firstPriceLabel, foreverBtn, idLabel, llVipCheck, monthBtn, nameLabel,
          recyclerView, secondDateLabel, secondIndicatorImageView, secondNameLabel, secondPriceLabel,
          top, topStatusLabel, tvVipContent);
    }
    // If cb_vip_check and ll_vip_check are both missing, the message names only cb_vip_check
    // because it is checked earlier, ending in id/cb_vip_check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
