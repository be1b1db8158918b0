/*
 * Wraps the inflated dialog_first_charge_gift layout and exposes typed references to its views, so
 * callers read fields instead of repeating findViewById. Callers use either inflate method, which
 * inflates the layout and hands the root to bind, or call bind directly on a view tree that
 * already exists. bind looks up every required ID in a fixed order and builds the instance through
 * the private constructor. If any ID is absent it throws instead, so a returned binding never
 * holds a null view. All fields are final and set once, and the object keeps no other state.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cyvivex.hancciar.R;

/**
 * Holds strong references to every bound view for as long as the binding is reachable, so a holder
 * that outlives the dialog's views keeps them in memory too.
 */
public final class DialogFirstChargeGiftBinding implements ViewBinding {
  /**
   * The view passed to bind, typed as ConstraintLayout; getRoot returns it, and linearLayout7
   * refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final View blackView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView iconLimitOne;

  @NonNull
  public final TextView iconLimitTwo;

  @NonNull
  public final ImageView iconWx;

  @NonNull
  public final ImageView iconZfb;

  @NonNull
  public final ImageView layoutBtnWx;

  @NonNull
  public final ImageView layoutBtnZfb;

  @NonNull
  public final View layoutLevelOne;

  @NonNull
  public final View layoutLevelTwo;

  @NonNull
  public final View leftWhiteLine;

  @NonNull
  public final View levelBg;

  @NonNull
  public final TextView levelDescOne;

  @NonNull
  public final TextView levelDescTwo;

  @NonNull
  public final ImageView levelImgOne;

  @NonNull
  public final ImageView levelImgTwo;

  /**
   * The Normal and Select text views for one, two and three are bound as independent views;
   * nothing in this class switches between them, so showing one state or the other is up to the
   * caller.
   */
  @NonNull
  public final TextView levelOneNormal;

  @NonNull
  public final TextView levelOneSelect;

  @NonNull
  public final TextView levelThreeNormal;

  @NonNull
  public final TextView levelThreeSelect;

  @NonNull
  public final TextView levelTitleOne;

  @NonNull
  public final TextView levelTitleTwo;

  @NonNull
  public final TextView levelTwoNormal;

  @NonNull
  public final TextView levelTwoSelect;

  /**
   * Not found by ID: bind assigns the root view itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout linearLayout7;

  @NonNull
  public final View rightWhiteLine;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView tvWx;

  @NonNull
  public final TextView tvZfb;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; it stores
   * references and does no checks of its own.
   */
  private DialogFirstChargeGiftBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull View bgBottom, @NonNull View blackView, @NonNull TextView confirm,
      @NonNull TextView iconLimitOne, @NonNull TextView iconLimitTwo, @NonNull ImageView iconWx,
      @NonNull ImageView iconZfb, @NonNull ImageView layoutBtnWx, @NonNull ImageView layoutBtnZfb,
      @NonNull View layoutLevelOne, @NonNull View layoutLevelTwo, @NonNull View leftWhiteLine,
      @NonNull View levelBg, @NonNull TextView levelDescOne, @NonNull TextView levelDescTwo,
      @NonNull ImageView levelImgOne, @NonNull ImageView levelImgTwo,
      @NonNull TextView levelOneNormal, @NonNull TextView levelOneSelect,
      @NonNull TextView levelThreeNormal, @NonNull TextView levelThreeSelect,
      @NonNull TextView levelTitleOne, @NonNull TextView levelTitleTwo,
      @NonNull TextView levelTwoNormal, @NonNull TextView levelTwoSelect,
      @NonNull ConstraintLayout linearLayout7, @NonNull View rightWhiteLine,
      @NonNull TextView titleOne, @NonNull TextView tvWx, @NonNull TextView tvZfb) {
    this.rootView = rootView;
    this.bg = bg;
    this.bgBottom = bgBottom;
    this.blackView = blackView;
    this.confirm = confirm;
    this.iconLimitOne = iconLimitOne;
    this.iconLimitTwo = iconLimitTwo;
    this.iconWx = iconWx;
    this.iconZfb = iconZfb;
    this.layoutBtnWx = layoutBtnWx;
    this.layoutBtnZfb = layoutBtnZfb;
    this.layoutLevelOne = layoutLevelOne;
    this.layoutLevelTwo = layoutLevelTwo;
    this.leftWhiteLine = leftWhiteLine;
    this.levelBg = levelBg;
    this.levelDescOne = levelDescOne;
    this.levelDescTwo = levelDescTwo;
    this.levelImgOne = levelImgOne;
    this.levelImgTwo = levelImgTwo;
    this.levelOneNormal = levelOneNormal;
    this.levelOneSelect = levelOneSelect;
    this.levelThreeNormal = levelThreeNormal;
    this.levelThreeSelect = levelThreeSelect;
    this.levelTitleOne = levelTitleOne;
    this.levelTitleTwo = levelTitleTwo;
    this.levelTwoNormal = levelTwoNormal;
    this.levelTwoSelect = levelTwoSelect;
    this.linearLayout7 = linearLayout7;
    this.rightWhiteLine = rightWhiteLine;
    this.titleOne = titleOne;
    this.tvWx = tvWx;
    this.tvZfb = tvZfb;
  }

  /**
   * Returns the ConstraintLayout given to bind; after an inflate call this is the freshly inflated
   * root, which is attached to the parent only if attachToParent was true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the XML root have no parent to turn them
   * into LayoutParams, and the root is attached nowhere; use the three-argument form when the
   * container is known.
   */
  @NonNull
  public static DialogFirstChargeGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build root LayoutParams that suit the
   * parent's type without attaching the root; attaching happens afterwards through addView. A true
   * attachToParent with a null parent makes parent.addView throw, so a parent must be given
   * whenever attaching.
   */
  @NonNull
  public static DialogFirstChargeGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_first_charge_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root that holds all the listed IDs. Each findViewById result is
   * cast to its declared type, so a view of another class under the same ID throws
   * ClassCastException rather than taking the missing-ID path.
   */
  @NonNull
  public static DialogFirstChargeGiftBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in this fixed order and stop at the first null, so only one missing ID is
    // reported even when several are absent; adding it back may expose the next one on a later
    // run.
    missingId: {
      id = R.id.bg;
      // findViewById checks rootView itself and then its descendants and returns the first match,
      // so if an ID appears twice in the layout, only that first match is bound.
      View bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      // Example: with bg found and bg_bottom absent, the break below leaves id equal to
      // R.id.bg_bottom, and the exception names that view.
      id = R.id.bg_bottom;
      View bgBottom = rootView.findViewById(id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.black_view;
      View blackView = rootView.findViewById(id);
      if (blackView == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.icon_limit_one;
      TextView iconLimitOne = rootView.findViewById(id);
      if (iconLimitOne == null) {
        break missingId;
      }

      id = R.id.icon_limit_two;
      TextView iconLimitTwo = rootView.findViewById(id);
      if (iconLimitTwo == null) {
        break missingId;
      }

      id = R.id.icon_wx;
      ImageView iconWx = rootView.findViewById(id);
      if (iconWx == null) {
        break missingId;
      }

      id = R.id.icon_zfb;
      ImageView iconZfb = rootView.findViewById(id);
      if (iconZfb == null) {
        break missingId;
      }

      id = R.id.layout_btn_wx;
      ImageView layoutBtnWx = rootView.findViewById(id);
      if (layoutBtnWx == null) {
        break missingId;
      }

      id = R.id.layout_btn_zfb;
      ImageView layoutBtnZfb = rootView.findViewById(id);
      if (layoutBtnZfb == null) {
        break missingId;
      }

      id = R.id.layout_level_one;
      View layoutLevelOne = rootView.findViewById(id);
      if (layoutLevelOne == null) {
        break missingId;
      }

      id = R.id.layout_level_two;
      View layoutLevelTwo = rootView.findViewById(id);
      if (layoutLevelTwo == null) {
        break missingId;
      }

      id = R.id.left_white_line;
      View leftWhiteLine = rootView.findViewById(id);
      if (leftWhiteLine == null) {
        break missingId;
      }

      id = R.id.level_bg;
      View levelBg = rootView.findViewById(id);
      if (levelBg == null) {
        break missingId;
      }

      id = R.id.level_desc_one;
      TextView levelDescOne = rootView.findViewById(id);
      if (levelDescOne == null) {
        break missingId;
      }

      id = R.id.level_desc_two;
      TextView levelDescTwo = rootView.findViewById(id);
      if (levelDescTwo == null) {
        break missingId;
      }

      id = R.id.level_img_one;
      ImageView levelImgOne = rootView.findViewById(id);
      if (levelImgOne == null) {
        break missingId;
      }

      id = R.id.level_img_two;
      ImageView levelImgTwo = rootView.findViewById(id);
      if (levelImgTwo == null) {
        break missingId;
      }

      id = R.id.level_one_normal;
      TextView levelOneNormal = rootView.findViewById(id);
      if (levelOneNormal == null) {
        break missingId;
      }

      id = R.id.level_one_select;
      TextView levelOneSelect = rootView.findViewById(id);
      if (levelOneSelect == null) {
        break missingId;
      }

      id = R.id.level_three_normal;
      TextView levelThreeNormal = rootView.findViewById(id);
      if (levelThreeNormal == null) {
        break missingId;
      }

      id = R.id.level_three_select;
      TextView levelThreeSelect = rootView.findViewById(id);
      if (levelThreeSelect == null) {
        break missingId;
      }

      id = R.id.level_title_one;
      TextView levelTitleOne = rootView.findViewById(id);
      if (levelTitleOne == null) {
        break missingId;
      }

      id = R.id.level_title_two;
      TextView levelTitleTwo = rootView.findViewById(id);
      if (levelTitleTwo == null) {
        break missingId;
      }

      id = R.id.level_two_normal;
      TextView levelTwoNormal = rootView.findViewById(id);
      if (levelTwoNormal == null) {
        break missingId;
      }

      id = R.id.level_two_select;
      TextView levelTwoSelect = rootView.findViewById(id);
      if (levelTwoSelect == null) {
        break missingId;
      }

      // No lookup or null check here; the cast throws ClassCastException if the root is not a
      // ConstraintLayout, and that happens only after all the earlier IDs were found.
      ConstraintLayout linearLayout7 = (ConstraintLayout) rootView;

      id = R.id.right_white_line;
      View rightWhiteLine = rootView.findViewById(id);
      if (rightWhiteLine == null) {
        break missingId;
      }

      id = R.id.title_one;
      TextView titleOne = rootView.findViewById(id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      TextView tvWx = rootView.findViewById(id);
      if (tvWx == null) {
        break missingId;
      }

      id = R.id.tv_zfb;
      TextView tvZfb = rootView.findViewById(id);
      if (tvZfb == null) {
        break missingId;
      }

      return new DialogFirstChargeGiftBinding((ConstraintLayout) rootView, bg, bgBottom, blackView,
          confirm, iconLimitOne, iconLimitTwo, iconWx, iconZfb, layoutBtnWx, layoutBtnZfb,
          layoutLevelOne, layoutLevelTwo, leftWhiteLine, levelBg, levelDescOne, levelDescTwo,
          levelImgOne, levelImgTwo, levelOneNormal, levelOneSelect, levelThreeNormal,
          levelThreeSelect, levelTitleOne, levelTitleTwo, levelTwoNormal, levelTwoSelect,
          linearLayout7, rightWhiteLine, titleOne, tvWx, tvZfb);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException instead if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind or inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
