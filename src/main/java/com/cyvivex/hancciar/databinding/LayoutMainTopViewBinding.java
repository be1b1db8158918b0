/*
 * Wraps layout_main_top_view and holds its eleven named child views: a divider line, two images, a
 * RecyclerView with two text views, and five SimpleDraweeView heads. Callers either inflate
 * through one of the two inflate methods or hand an already inflated view to bind; both routes end
 * in bind. bind resolves all eleven IDs in a fixed order before the private constructor runs. A
 * missing ID stops the lookup at the first gap and throws a NullPointerException carrying that
 * ID's resource name, so a binding never holds a null field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;

/** Bindings for {@code @layout/layout_main_top_view.xml}. */
public final class LayoutMainTopViewBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind requires it to be a LinearLayout and casts it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dynamicTitleBottomLine1;

  @NonNull
  public final ImageView ivVideoSpeed;

  @NonNull
  public final ImageView ivVoiceSpeed;

  @NonNull
  public final RecyclerView rvHomeRecommend;

  @NonNull
  public final TextView tvHomeRecommend;

  @NonNull
  public final TextView tvHomeRecommendMore;

  /**
   * The five head views are separate fields, userHead1 to userHead5, each found by its own ID
   * rather than held as a collection.
   */
  @NonNull
  public final SimpleDraweeView userHead1;

  @NonNull
  public final SimpleDraweeView userHead2;

  @NonNull
  public final SimpleDraweeView userHead3;

  @NonNull
  public final SimpleDraweeView userHead4;

  @NonNull
  public final SimpleDraweeView userHead5;

  private LayoutMainTopViewBinding(@NonNull LinearLayout rootView,
      @NonNull View dynamicTitleBottomLine1, @NonNull ImageView ivVideoSpeed,
      @NonNull ImageView ivVoiceSpeed, @NonNull RecyclerView rvHomeRecommend,
      @NonNull TextView tvHomeRecommend, @NonNull TextView tvHomeRecommendMore,
      @NonNull SimpleDraweeView userHead1, @NonNull SimpleDraweeView userHead2,
      @NonNull SimpleDraweeView userHead3, @NonNull SimpleDraweeView userHead4,
      @NonNull SimpleDraweeView userHead5) {
    this.rootView = rootView;
    this.dynamicTitleBottomLine1 = dynamicTitleBottomLine1;
    this.ivVideoSpeed = ivVideoSpeed;
    this.ivVoiceSpeed = ivVoiceSpeed;
    this.rvHomeRecommend = rvHomeRecommend;
    this.tvHomeRecommend = tvHomeRecommend;
    this.tvHomeRecommendMore = tvHomeRecommendMore;
    this.userHead1 = userHead1;
    this.userHead2 = userHead2;
    this.userHead3 = userHead3;
    this.userHead4 = userHead4;
    this.userHead5 = userHead5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach; the root is left without
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root rather than parent; adding it is left
    // to the branch below, which calls addView on parent and so needs it non-null.
    View root = inflater.inflate(R.layout.layout_main_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainTopViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in this order, so if both user_head2 and user_head4 were missing, the
      // exception would name only user_head2.
      id = R.id.dynamic_title_bottom_line_1;
      View dynamicTitleBottomLine1 = rootView.findViewById(id);
      if (dynamicTitleBottomLine1 == null) {
        break missingId;
      }

      id = R.id.iv_video_speed;
      ImageView ivVideoSpeed = rootView.findViewById(id);
      if (ivVideoSpeed == null) {
        break missingId;
      }

      id = R.id.iv_voice_speed;
      ImageView ivVoiceSpeed = rootView.findViewById(id);
      if (ivVoiceSpeed == null) {
        break missingId;
      }

      id = R.id.rv_home_recommend;
      RecyclerView rvHomeRecommend = rootView.findViewById(id);
      if (rvHomeRecommend == null) {
        break missingId;
      }

      id = R.id.tv_home_recommend;
      TextView tvHomeRecommend = rootView.findViewById(id);
      if (tvHomeRecommend == null) {
        break missingId;
      }

      id = R.id.tv_home_recommend_more;
      TextView tvHomeRecommendMore = rootView.findViewById(id);
      if (tvHomeRecommendMore == null) {
        break missingId;
      }

      id = R.id.user_head1;
      SimpleDraweeView userHead1 = rootView.findViewById(id);
      if (userHead1 == null) {
        break missingId;
      }

      id = R.id.user_head2;
      SimpleDraweeView userHead2 = rootView.findViewById(id);
      if (userHead2 == null) {
        break missingId;
      }

      id = R.id.user_head3;
      SimpleDraweeView userHead3 = rootView.findViewById(id);
      if (userHead3 == null) {
        break missingId;
      }

      id = R.id.user_head4;
      SimpleDraweeView userHead4 = rootView.findViewById(id);
      if (userHead4 == null) {
        break missingId;
      }

      id = R.id.user_head5;
      SimpleDraweeView userHead5 = rootView.findViewById(id);
      if (userHead5 == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when bind is given a root that is not a
      // LinearLayout.
      return new LayoutMainTopViewBinding((LinearLayout) rootView, dynamicTitleBottomLine1,
          ivVideoSpeed, ivVoiceSpeed, rvHomeRecommend, tvHomeRecommend, tvHomeRecommendMore,
          userHead1, userHead2, userHead3, userHead4, userHead5);
    }
    // id holds the last ID assigned before the break, which is the first one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
