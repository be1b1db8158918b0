/*
 * Inflates or wraps the fragment_luck layout and holds typed references to 18 of its views, plus
 * the RelativeLayout at its root. Both inflate overloads end in bind, which does all the lookups
 * and then passes the results to the private constructor. As a result, an instance exists only
 * when every required view was found. Once built, the binding holds no other state: getRoot and
 * the public fields return the same references on every call.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvivex.hancciar.R;

public final class FragmentLuckBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; its RelativeLayout type means the layout's top
   * element must be a RelativeLayout, which bind enforces with a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and is set once from a lookup that bind has already null-checked,
   * so callers can use it without null checks for as long as they hold the binding.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivLuckHi;

  @NonNull
  public final ImageView ivLuckRank;

  @NonNull
  public final ImageView ivLuckSearch;

  @NonNull
  public final ViewPager mainViewPager;

  @NonNull
  public final ImageView mainYaoqing;

  @NonNull
  public final ImageView mainYaoqingEnd;

  @NonNull
  public final RelativeLayout mainYaoqingLayout;

  @NonNull
  public final LinearLayout rlMainTitle;

  /**
   * The titleBottomLine, titleView and tv fields come in three parallel sets numbered 0, 1 and 2,
   * one view of each kind per number.
   */
  @NonNull
  public final View titleBottomLine0;

  @NonNull
  public final View titleBottomLine1;

  @NonNull
  public final View titleBottomLine2;

  @NonNull
  public final ConstraintLayout titleView0;

  @NonNull
  public final ConstraintLayout titleView1;

  @NonNull
  public final ConstraintLayout titleView2;

  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Private, so the only way in is through bind, which guarantees every argument is non-null; the
   * constructor does no lookups and only stores references.
   */
  private FragmentLuckBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView ivLuckHi, @NonNull ImageView ivLuckRank, @NonNull ImageView ivLuckSearch,
      @NonNull ViewPager mainViewPager, @NonNull ImageView mainYaoqing,
      @NonNull ImageView mainYaoqingEnd, @NonNull RelativeLayout mainYaoqingLayout,
      @NonNull LinearLayout rlMainTitle, @NonNull View titleBottomLine0,
      @NonNull View titleBottomLine1, @NonNull View titleBottomLine2,
      @NonNull ConstraintLayout titleView0, @NonNull ConstraintLayout titleView1,
      @NonNull ConstraintLayout titleView2, @NonNull TextView tv0, @NonNull TextView tv1,
      @NonNull TextView tv2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivLuckHi = ivLuckHi;
    this.ivLuckRank = ivLuckRank;
    this.ivLuckSearch = ivLuckSearch;
    this.mainViewPager = mainViewPager;
    this.mainYaoqing = mainYaoqing;
    this.mainYaoqingEnd = mainYaoqingEnd;
    this.mainYaoqingLayout = mainYaoqingLayout;
    this.rlMainTitle = rlMainTitle;
    this.titleBottomLine0 = titleBottomLine0;
    this.titleBottomLine1 = titleBottomLine1;
    this.titleBottomLine2 = titleBottomLine2;
    this.titleView0 = titleView0;
    this.titleView1 = titleView1;
    this.titleView2 = titleView2;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that was bound, never a fresh inflation, so repeated calls give the same
    // view.
    return rootView;
  }

  @NonNull
  public static FragmentLuckBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is returned detached, and its own layout_ attributes
    // have no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLuckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without adding it; attaching is done separately below so bind always sees the same root
    // object.
    View root = inflater.inflate(R.layout.fragment_luck, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if a required view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order and stops at the first one missing; rootView must also be a
   * RelativeLayout, or the cast at the end throws ClassCastException, though only after every
   * lookup has succeeded.
   */
  @NonNull
  public static FragmentLuckBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The success path returns from inside this labeled block, so the code after it runs only on a
    // break, with id still holding the id that failed.
    missingId: {
      // The order decides which id is reported: if both iv_luck_rank and tv_2 are missing, the
      // message names iv_luck_rank, because it is checked first.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_luck_hi;
      ImageView ivLuckHi = rootView.findViewById(id);
      if (ivLuckHi == null) {
        break missingId;
      }

      id = R.id.iv_luck_rank;
      ImageView ivLuckRank = rootView.findViewById(id);
      if (ivLuckRank == null) {
        break missingId;
      }

      id = R.id.iv_luck_search;
      ImageView ivLuckSearch = rootView.findViewById(id);
      if (ivLuckSearch == null) {
        break missingId;
      }

      id = R.id.main_view_pager;
      ViewPager mainViewPager = rootView.findViewById(id);
      if (mainViewPager == null) {
        break missingId;
      }

      id = R.id.main_yaoqing;
      ImageView mainYaoqing = rootView.findViewById(id);
      if (mainYaoqing == null) {
        break missingId;
      }

      id = R.id.main_yaoqing_end;
      ImageView mainYaoqingEnd = rootView.findViewById(id);
      if (mainYaoqingEnd == null) {
        break missingId;
      }

      id = R.id.main_yaoqing_layout;
      RelativeLayout mainYaoqingLayout = rootView.findViewById(id);
      if (mainYaoqingLayout == null) {
        break missingId;
      }

      id = R.id.rl_main_title;
      LinearLayout rlMainTitle = rootView.findViewById(id);
      if (rlMainTitle == null) {
        break missingId;
      }

      id = R.id.title_bottom_line_0;
      View titleBottomLine0 = rootView.findViewById(id);
      if (titleBottomLine0 == null) {
        break missingId;
      }

      id = R.id.title_bottom_line_1;
      View titleBottomLine1 = rootView.findViewById(id);
      if (titleBottomLine1 == null) {
        break missingId;
      }

      id = R.id.title_bottom_line_2;
      View titleBottomLine2 = rootView.findViewById(id);
      if (titleBottomLine2 == null) {
        break missingId;
      }

      id = R.id.title_view_0;
      ConstraintLayout titleView0 = rootView.findViewById(id);
      if (titleView0 == null) {
        break missingId;
      }

      id = R.id.title_view_1;
      ConstraintLayout titleView1 = rootView.findViewById(id);
      if (titleView1 == null) {
        break missingId;
      }

      id = R.id.title_view_2;
      ConstraintLayout titleView2 = rootView.findViewById(id);
      if (titleView2 == null) {
        break missingId;
      }

      id = R.id.tv_0;
      TextView tv0 = rootView.findViewById(id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      // Reached only when all 18 lookups are non-null; findViewById also matches rootView itself,
      // so a child id that equals the root's id would return the root.
      return new FragmentLuckBinding((RelativeLayout) rootView, appBarLayout, ivLuckHi, ivLuckRank,
          ivLuckSearch, mainViewPager, mainYaoqing, mainYaoqingEnd, mainYaoqingLayout, rlMainTitle,
          titleBottomLine0, titleBottomLine1, titleBottomLine2, titleView0, titleView1, titleView2,
          tv0, tv1, tv2);
    }
    // This yields the full name, for example "com.cyvivex.hancciar:id/tv_2" when tv_2 is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, in keeping with the @NonNull return type; callers get no
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
