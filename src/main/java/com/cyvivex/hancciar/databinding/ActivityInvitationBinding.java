/*
 * Gives typed, final references to the views of the activity_invitation layout, so callers can
 * reach them without doing their own lookups. An instance comes only from bind: either directly on
 * a root that is already inflated, or through the inflate overloads, which build the view tree and
 * then pass its root to bind. bind finds all twenty-one child views by id and hands them, with the
 * root, to the private constructor. If any id is absent, bind throws instead, so every field of a
 * returned instance is non-null.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;

public final class ActivityInvitationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the root it receives to
   * RelativeLayout, so the layout's top view must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A Fresco SimpleDraweeView, as is qrImageView, so images for both go through that library's
   * image loading, for example by setting an image URI.
   */
  @NonNull
  public final SimpleDraweeView bannerImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView fourLabel;

  /**
   * A ConstraintLayout Guideline is a position marker that draws nothing; sibling views inside the
   * same ConstraintLayout can be constrained to it.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TextView invitedBtn;

  @NonNull
  public final LinearLayout menTip;

  @NonNull
  public final ConstraintLayout posterContainer;

  @NonNull
  public final SimpleDraweeView qrImageView;

  @NonNull
  public final TextView ruleBtn;

  @NonNull
  public final LinearLayout ruleContainer;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final ImageView shareLinkBtn;

  @NonNull
  public final ImageView sharePosterBtn;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView totalPeopleLabel;

  @NonNull
  public final TextView totalRewardLabel;

  @NonNull
  public final TextView totalTiChengLabel;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvInvitationCode;

  @NonNull
  public final TextView tvInvitationCopy;

  /**
   * Private so that bind is the only way to build an instance; bind calls it only after every
   * lookup has returned a view.
   */
  private ActivityInvitationBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView bannerImage, @NonNull LinearLayout container,
      @NonNull TextView firstLabel, @NonNull TextView fourLabel, @NonNull Guideline guideLine,
      @NonNull TextView invitedBtn, @NonNull LinearLayout menTip,
      @NonNull ConstraintLayout posterContainer, @NonNull SimpleDraweeView qrImageView,
      @NonNull TextView ruleBtn, @NonNull LinearLayout ruleContainer,
      @NonNull TextView secondLabel, @NonNull ImageView shareLinkBtn,
      @NonNull ImageView sharePosterBtn, @NonNull TextView thirdLabel,
      @NonNull TextView totalPeopleLabel, @NonNull TextView totalRewardLabel,
      @NonNull TextView totalTiChengLabel, @NonNull TextView tvBack,
      @NonNull TextView tvInvitationCode, @NonNull TextView tvInvitationCopy) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.container = container;
    this.firstLabel = firstLabel;
    this.fourLabel = fourLabel;
    this.guideLine = guideLine;
    this.invitedBtn = invitedBtn;
    this.menTip = menTip;
    this.posterContainer = posterContainer;
    this.qrImageView = qrImageView;
    this.ruleBtn = ruleBtn;
    this.ruleContainer = ruleContainer;
    this.secondLabel = secondLabel;
    this.shareLinkBtn = shareLinkBtn;
    this.sharePosterBtn = sharePosterBtn;
    this.thirdLabel = thirdLabel;
    this.totalPeopleLabel = totalPeopleLabel;
    this.totalRewardLabel = totalRewardLabel;
    this.totalTiChengLabel = totalTiChengLabel;
    this.tvBack = tvBack;
    this.tvInvitationCode = tvInvitationCode;
    this.tvInvitationCopy = tvInvitationCopy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from, and the view is not attached anywhere.
   */
  @NonNull
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own top view rather than
    // parent; a non-null parent is still used to build LayoutParams that match its type.
    View root = inflater.inflate(R.layout.activity_invitation, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // the root is added before bind runs, so a bind failure leaves it already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated view that holds these ids itself or in its subtree. Lookups run in a
   * fixed order and stop at the first missing view, so only that id is reported even if several
   * are absent.
   */
  @NonNull
  public static ActivityInvitationBinding bind(@NonNull View rootView) {
    // Holds the id looked up most recently; after a break it still names the view that was not
    // found, which the error message below relies on.
    int id;
    missingId: {
      id = R.id.banner_image;
      // findViewById searches rootView and its descendants. A view that has the id but a different
      // class makes this cast throw ClassCastException instead of being reported as missing.
      SimpleDraweeView bannerImage = (SimpleDraweeView) rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = (LinearLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = (TextView) rootView.findViewById(id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.fourLabel;
      TextView fourLabel = (TextView) rootView.findViewById(id);
      if (fourLabel == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = (Guideline) rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.invitedBtn;
      TextView invitedBtn = (TextView) rootView.findViewById(id);
      if (invitedBtn == null) {
        break missingId;
      }

      id = R.id.menTip;
      LinearLayout menTip = (LinearLayout) rootView.findViewById(id);
      if (menTip == null) {
        break missingId;
      }

      id = R.id.posterContainer;
      ConstraintLayout posterContainer = (ConstraintLayout) rootView.findViewById(id);
      if (posterContainer == null) {
        break missingId;
      }

      id = R.id.qrImageView;
      SimpleDraweeView qrImageView = (SimpleDraweeView) rootView.findViewById(id);
      if (qrImageView == null) {
        break missingId;
      }

      id = R.id.ruleBtn;
      TextView ruleBtn = (TextView) rootView.findViewById(id);
      if (ruleBtn == null) {
        break missingId;
      }

      id = R.id.ruleContainer;
      LinearLayout ruleContainer = (LinearLayout) rootView.findViewById(id);
      if (ruleContainer == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = (TextView) rootView.findViewById(id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.shareLinkBtn;
      ImageView shareLinkBtn = (ImageView) rootView.findViewById(id);
      if (shareLinkBtn == null) {
        break missingId;
      }

      id = R.id.sharePosterBtn;
      ImageView sharePosterBtn = (ImageView) rootView.findViewById(id);
      if (sharePosterBtn == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = (TextView) rootView.findViewById(id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.totalPeopleLabel;
      TextView totalPeopleLabel = (TextView) rootView.findViewById(id);
      if (totalPeopleLabel == null) {
        break missingId;
      }

      id = R.id.totalRewardLabel;
      TextView totalRewardLabel = (TextView) rootView.findViewById(id);
      if (totalRewardLabel == null) {
        break missingId;
      }

      id = R.id.totalTiChengLabel;
      TextView totalTiChengLabel = (TextView) rootView.findViewById(id);
      if (totalTiChengLabel == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_invitation_code;
      TextView tvInvitationCode = (TextView) rootView.findViewById(id);
      if (tvInvitationCode == null) {
        break missingId;
      }

      id = R.id.tv_invitation_copy;
      TextView tvInvitationCopy = (TextView) rootView.findViewById(id);
      if (tvInvitationCopy == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast also requires rootView to be
      // a RelativeLayout, or it throws ClassCastException rather than the missing-view error.
      return new ActivityInvitationBinding((RelativeLayout) rootView, bannerImage, container,
          firstLabel, fourLabel, guideLine, invitedBtn, menTip, posterContainer, qrImageView,
          ruleBtn, ruleContainer, secondLabel, shareLinkBtn, sharePosterBtn, thirdLabel,
          totalPeopleLabel, totalRewardLabel, totalTiChengLabel, tvBack, tvInvitationCode,
          tvInvitationCopy);
    }
    // getResourceName returns the full package:type/entry form, so if tv_back were absent the
    // message would end in a name ending with id/tv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
