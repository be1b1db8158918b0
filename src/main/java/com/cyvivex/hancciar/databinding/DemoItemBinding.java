/*
 * Gives typed access to a FrameLayout root and nine views inside it, including two plain View
 * indicators, a SimpleDraweeView from the Fresco library, and the layouts and labels around them.
 * inflate creates the tree from the layout and passes it to bind. bind checks the nine ids one
 * after another and returns a binding only when every one was found; the first missing id stops
 * the search and becomes the exception message.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;

public final class DemoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final SimpleDraweeView helloText;

  @NonNull
  public final View itemSwipeLeftIndicator;

  @NonNull
  public final View itemSwipeRightIndicator;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final LinearLayout llGenderAndAge;

  @NonNull
  public final RelativeLayout rlCardBottom;

  @NonNull
  public final TextView tvAge;

  /**
   * Private; the only caller is bind, which has already checked that none of the nine views is
   * null.
   */
  private DemoItemBinding(@NonNull FrameLayout rootView, @NonNull TextView cardName,
      @NonNull SimpleDraweeView helloText, @NonNull View itemSwipeLeftIndicator,
      @NonNull View itemSwipeRightIndicator, @NonNull ImageView ivGender,
      @NonNull ImageView ivTag, @NonNull LinearLayout llGenderAndAge,
      @NonNull RelativeLayout rlCardBottom, @NonNull TextView tvAge) {
    this.rootView = rootView;
    this.cardName = cardName;
    this.helloText = helloText;
    this.itemSwipeLeftIndicator = itemSwipeLeftIndicator;
    this.itemSwipeRightIndicator = itemSwipeRightIndicator;
    this.ivGender = ivGender;
    this.ivTag = ivTag;
    this.llGenderAndAge = llGenderAndAge;
    this.rlCardBottom = rlCardBottom;
    this.tvAge = tvAge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DemoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to give the inflated root its layout params; the inflater does not
    // attach it.
    View root = inflater.inflate(R.layout.demo_item, parent, false);
    // Attaching relies on parent being non-null, so callers that ask to attach must pass one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.card_name;
      TextView cardName = rootView.findViewById(id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.helloText;
      SimpleDraweeView helloText = rootView.findViewById(id);
      if (helloText == null) {
        break missingId;
      }

      // Declared as View, so a view of any type with this id is accepted; the two indicators are
      // the only lookups here that cannot fail on type.
      id = R.id.item_swipe_left_indicator;
      View itemSwipeLeftIndicator = rootView.findViewById(id);
      if (itemSwipeLeftIndicator == null) {
        break missingId;
      }

      id = R.id.item_swipe_right_indicator;
      View itemSwipeRightIndicator = rootView.findViewById(id);
      if (itemSwipeRightIndicator == null) {
        break missingId;
      }

      id = R.id.iv_gender;
      ImageView ivGender = rootView.findViewById(id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = rootView.findViewById(id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.ll_gender_and_age;
      LinearLayout llGenderAndAge = rootView.findViewById(id);
      if (llGenderAndAge == null) {
        break missingId;
      }

      id = R.id.rl_card_bottom;
      RelativeLayout rlCardBottom = rootView.findViewById(id);
      if (rlCardBottom == null) {
        break missingId;
      }

      // Last lookup; if tv_age alone is missing, the eight views before it were still found, and
      // id ends as R.id.tv_age for the message below.
      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      return new DemoItemBinding((FrameLayout) rootView, cardName, helloText,
          itemSwipeLeftIndicator, itemSwipeRightIndicator, ivGender, ivTag, llGenderAndAge,
          rlCardBottom, tvAge);
    }
    // The numeric id is turned into its full resource name (package, type and entry), so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
