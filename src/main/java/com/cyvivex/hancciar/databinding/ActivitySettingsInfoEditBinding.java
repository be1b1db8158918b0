/*
 * Inflates the settings info edit layout and resolves each of its required child views by ID into
 * public final fields, so callers get typed references instead of repeated lookups. Both inflate
 * overloads end in bind. bind looks up the IDs one after another in a fixed order and passes the
 * full set to the private constructor only when every lookup succeeds. The first ID that is not
 * found stops the lookups, and its resource name goes into a NullPointerException. An instance
 * holds no state besides these references, which are assigned once and never change.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.utils.FlowGroupView;

/**
 * Only bind calls the private constructor, and only after every lookup returned non-null, so no
 * field of a returned instance is null.
 */
public final class ActivitySettingsInfoEditBinding implements ViewBinding {
  /**
   * This is the view passed to bind itself, not a lookup result, so it is the only field that
   * never went through a null check.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout avatarBtn;

  /**
   * avatarImageView and videoCoverImageView are SimpleDraweeView, while ivVideoCover is a plain
   * ImageView, so each needs the matching element type in the layout.
   */
  @NonNull
  public final SimpleDraweeView avatarImageView;

  @NonNull
  public final ConstraintLayout clInfoTitle;

  /**
   * Typed as FlowGroupView, so the element with ID flow_tab in the layout has to be that class or
   * a subclass for the cast in bind to pass.
   */
  @NonNull
  public final FlowGroupView flowTab;

  @NonNull
  public final ImageView infoVideoDelete;

  @NonNull
  public final ImageView ivVideoCover;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final TextView settingsInfoEditBirthday;

  @NonNull
  public final RelativeLayout settingsInfoEditBirthdayLayout;

  @NonNull
  public final TextView settingsInfoEditButtonConfirm;

  @NonNull
  public final TextView settingsInfoEditCity;

  @NonNull
  public final RelativeLayout settingsInfoEditCityLayout;

  @NonNull
  public final TextView settingsInfoEditConstellation;

  @NonNull
  public final RelativeLayout settingsInfoEditConstellationLayout;

  @NonNull
  public final TextView settingsInfoEditHeight;

  @NonNull
  public final RelativeLayout settingsInfoEditHeightLayout;

  @NonNull
  public final TextView settingsInfoEditJob;

  @NonNull
  public final RelativeLayout settingsInfoEditJobLayout;

  @NonNull
  public final TextView settingsInfoEditNickName;

  @NonNull
  public final RelativeLayout settingsInfoEditNickNameLayout;

  @NonNull
  public final RecyclerView settingsInfoEditPhotos;

  @NonNull
  public final TextView settingsInfoEditWeight;

  @NonNull
  public final RelativeLayout settingsInfoEditWeightLayout;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvLabelNum;

  @NonNull
  public final RelativeLayout videoBtn;

  @NonNull
  public final SimpleDraweeView videoCoverImageView;

  /**
   * The constructor only assigns; every check happens in bind before it is reached. Adding a
   * required view means adding a field, a parameter here, a lookup in bind and the matching
   * argument in the same position. Many neighbouring parameters share a type (TextView,
   * RelativeLayout), so arguments passed in the wrong order still compile and simply wire up the
   * wrong views.
   */
  private ActivitySettingsInfoEditBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout avatarBtn, @NonNull SimpleDraweeView avatarImageView,
      @NonNull ConstraintLayout clInfoTitle, @NonNull FlowGroupView flowTab,
      @NonNull ImageView infoVideoDelete, @NonNull ImageView ivVideoCover,
      @NonNull LinearLayout llLabel, @NonNull LinearLayout llLayout,
      @NonNull TextView settingsInfoEditBirthday,
      @NonNull RelativeLayout settingsInfoEditBirthdayLayout,
      @NonNull TextView settingsInfoEditButtonConfirm, @NonNull TextView settingsInfoEditCity,
      @NonNull RelativeLayout settingsInfoEditCityLayout,
      @NonNull TextView settingsInfoEditConstellation,
      @NonNull RelativeLayout settingsInfoEditConstellationLayout,
      @NonNull TextView settingsInfoEditHeight,
      @NonNull RelativeLayout settingsInfoEditHeightLayout, @NonNull TextView settingsInfoEditJob,
      @NonNull RelativeLayout settingsInfoEditJobLayout,
      @NonNull TextView settingsInfoEditNickName,
      @NonNull RelativeLayout settingsInfoEditNickNameLayout,
      @NonNull RecyclerView settingsInfoEditPhotos, @NonNull TextView settingsInfoEditWeight,
      @NonNull RelativeLayout settingsInfoEditWeightLayout, @NonNull TextView tvBack,
      @NonNull TextView tvLabelNum, @NonNull RelativeLayout videoBtn,
      @NonNull SimpleDraweeView videoCoverImageView) {
    this.rootView = rootView;
    this.avatarBtn = avatarBtn;
    this.avatarImageView = avatarImageView;
    this.clInfoTitle = clInfoTitle;
    this.flowTab = flowTab;
    this.infoVideoDelete = infoVideoDelete;
    this.ivVideoCover = ivVideoCover;
    this.llLabel = llLabel;
    this.llLayout = llLayout;
    this.settingsInfoEditBirthday = settingsInfoEditBirthday;
    this.settingsInfoEditBirthdayLayout = settingsInfoEditBirthdayLayout;
    this.settingsInfoEditButtonConfirm = settingsInfoEditButtonConfirm;
    this.settingsInfoEditCity = settingsInfoEditCity;
    this.settingsInfoEditCityLayout = settingsInfoEditCityLayout;
    this.settingsInfoEditConstellation = settingsInfoEditConstellation;
    this.settingsInfoEditConstellationLayout = settingsInfoEditConstellationLayout;
    this.settingsInfoEditHeight = settingsInfoEditHeight;
    this.settingsInfoEditHeightLayout = settingsInfoEditHeightLayout;
    this.settingsInfoEditJob = settingsInfoEditJob;
    this.settingsInfoEditJobLayout = settingsInfoEditJobLayout;
    this.settingsInfoEditNickName = settingsInfoEditNickName;
    this.settingsInfoEditNickNameLayout = settingsInfoEditNickNameLayout;
    this.settingsInfoEditPhotos = settingsInfoEditPhotos;
    this.settingsInfoEditWeight = settingsInfoEditWeight;
    this.settingsInfoEditWeightLayout = settingsInfoEditWeightLayout;
    this.tvBack = tvBack;
    this.tvLabelNum = tvLabelNum;
    this.videoBtn = videoBtn;
    this.videoCoverImageView = videoCoverImageView;
  }

  /**
   * The return type is narrowed from View to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to generate layout params for the
   * layout's root element and its layout_* attributes are dropped. Use the three-argument form
   * when a container is known.
   */
  @NonNull
  public static ActivitySettingsInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout root rather than the parent,
    // which is the view bind needs. The parent then only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_settings_info_edit, parent, false);
    // Attaching is done by hand after inflating; if attachToParent is true while parent is null,
    // the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind also works on a view that is already inflated, for example one taken from a larger
   * hierarchy. Each lookup searches rootView and its descendants.
   */
  @NonNull
  public static ActivitySettingsInfoEditBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID of the
    // lookup that failed.
    int id;
    // Each lookup sets id first and breaks out of this block on null. Control reaches the return
    // only when all 28 lookups have found a view.
    missingId: {
      id = R.id.avatarBtn;
      // The cast runs before the null check. A missing view yields null and is reported below, but
      // a view with this ID of another class throws ClassCastException here instead.
      RelativeLayout avatarBtn = (RelativeLayout) rootView.findViewById(id);
      if (avatarBtn == null) {
        break missingId;
      }

      id = R.id.avatarImageView;
      SimpleDraweeView avatarImageView = (SimpleDraweeView) rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.cl_info_title;
      ConstraintLayout clInfoTitle = (ConstraintLayout) rootView.findViewById(id);
      if (clInfoTitle == null) {
        break missingId;
      }

      id = R.id.flow_tab;
      FlowGroupView flowTab = (FlowGroupView) rootView.findViewById(id);
      if (flowTab == null) {
        break missingId;
      }

      id = R.id.info_video_delete;
      ImageView infoVideoDelete = (ImageView) rootView.findViewById(id);
      if (infoVideoDelete == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      ImageView ivVideoCover = (ImageView) rootView.findViewById(id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.ll_label;
      LinearLayout llLabel = (LinearLayout) rootView.findViewById(id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.ll_layout;
      LinearLayout llLayout = (LinearLayout) rootView.findViewById(id);
      if (llLayout == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_birthday;
      TextView settingsInfoEditBirthday = (TextView) rootView.findViewById(id);
      if (settingsInfoEditBirthday == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_birthday_layout;
      RelativeLayout settingsInfoEditBirthdayLayout = (RelativeLayout) rootView.findViewById(id);
      if (settingsInfoEditBirthdayLayout == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_button_confirm;
      TextView settingsInfoEditButtonConfirm = (TextView) rootView.findViewById(id);
      if (settingsInfoEditButtonConfirm == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_city;
      TextView settingsInfoEditCity = (TextView) rootView.findViewById(id);
      if (settingsInfoEditCity == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_city_layout;
      RelativeLayout settingsInfoEditCityLayout = (RelativeLayout) rootView.findViewById(id);
      if (settingsInfoEditCityLayout == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_constellation;
      TextView settingsInfoEditConstellation = (TextView) rootView.findViewById(id);
      if (settingsInfoEditConstellation == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_constellation_layout;
      RelativeLayout settingsInfoEditConstellationLayout = (RelativeLayout) rootView.findViewById(id);
      if (settingsInfoEditConstellationLayout == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_height;
      TextView settingsInfoEditHeight = (TextView) rootView.findViewById(id);
      if (settingsInfoEditHeight == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_height_layout;
      RelativeLayout settingsInfoEditHeightLayout = (RelativeLayout) rootView.findViewById(id);
      if (settingsInfoEditHeightLayout == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_job;
      TextView settingsInfoEditJob = (TextView) rootView.findViewById(id);
      if (settingsInfoEditJob == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_job_layout;
      RelativeLayout settingsInfoEditJobLayout = (RelativeLayout) rootView.findViewById(id);
      if (settingsInfoEditJobLayout == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_nick_name;
      TextView settingsInfoEditNickName = (TextView) rootView.findViewById(id);
      if (settingsInfoEditNickName == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_nick_name_layout;
      RelativeLayout settingsInfoEditNickNameLayout = (RelativeLayout) rootView.findViewById(id);
      if (settingsInfoEditNickNameLayout == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_photos;
      RecyclerView settingsInfoEditPhotos = (RecyclerView) rootView.findViewById(id);
      if (settingsInfoEditPhotos == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_weight;
      TextView settingsInfoEditWeight = (TextView) rootView.findViewById(id);
      if (settingsInfoEditWeight == null) {
        break missingId;
      }

      id = R.id.settings_info_edit_weight_layout;
      RelativeLayout settingsInfoEditWeightLayout = (RelativeLayout) rootView.findViewById(id);
      if (settingsInfoEditWeightLayout == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = (TextView) rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_label_num;
      TextView tvLabelNum = (TextView) rootView.findViewById(id);
      if (tvLabelNum == null) {
        break missingId;
      }

      id = R.id.videoBtn;
      RelativeLayout videoBtn = (RelativeLayout) rootView.findViewById(id);
      if (videoBtn == null) {
        break missingId;
      }

      id = R.id.videoCoverImageView;
      SimpleDraweeView videoCoverImageView = (SimpleDraweeView) rootView.findViewById(id);
      if (videoCoverImageView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups, so a root of another type
      // is reported as ClassCastException only once every child ID has been found.
      return new ActivitySettingsInfoEditBinding((RelativeLayout) rootView, avatarBtn,
          avatarImageView, clInfoTitle, flowTab, infoVideoDelete, ivVideoCover, llLabel, llLayout,
          settingsInfoEditBirthday, settingsInfoEditBirthdayLayout, settingsInfoEditButtonConfirm,
          settingsInfoEditCity, settingsInfoEditCityLayout, settingsInfoEditConstellation,
          settingsInfoEditConstellationLayout, settingsInfoEditHeight, settingsInfoEditHeightLayout,
          settingsInfoEditJob, settingsInfoEditJobLayout, settingsInfoEditNickName,
          settingsInfoEditNickNameLayout, settingsInfoEditPhotos, settingsInfoEditWeight,
          settingsInfoEditWeightLayout, tvBack, tvLabelNum, videoBtn, videoCoverImageView);
    }
    // Reached only through a break. getResourceName turns the failing ID into a name of the form
    // package:id/entry. For example, if the first three lookups succeed and flow_tab is absent,
    // the message ends in id/flow_tab.
    String missingId = rootView.getResources().getResourceName(id);
    // The lookup order decides which ID is reported: when several views are missing, only the
    // first one in that order appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
