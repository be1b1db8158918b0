/*
 * Binds the fragment_personal_main_page_new layout: it looks up 19 required child views and wraps
 * them, along with the RelativeLayout root, in an immutable holder. Control always ends in bind,
 * whether it starts from either inflate overload or from a caller that already has an inflated
 * view. bind looks up each id in turn and either builds the binding through the private
 * constructor or throws, naming the first id it could not find. Nothing is shared between
 * instances, and each binding refers only to the views of the root it was given.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.cyvivex.hancciar.R;

public final class FragmentPersonalMainPageNewBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; bind's cast requires the layout's top element to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Two separate ViewPager fields, adPager and personalPager, come from different ids, so each one
   * has to be given its own adapter.
   */
  @NonNull
  public final ViewPager adPager;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivGuard;

  @NonNull
  public final TextView personalMainPageAge;

  @NonNull
  public final RelativeLayout personalMainPageBack;

  @NonNull
  public final RelativeLayout personalMainPageMore;

  @NonNull
  public final TextView personalMainPageName;

  /**
   * A SimpleDraweeView from the Fresco drawee library, so the layout's view at
   * personal_main_page_photo must be that type for the assignment in bind to succeed.
   */
  @NonNull
  public final SimpleDraweeView personalMainPagePhoto;

  @NonNull
  public final TextView personalMainPageSubInfo;

  @NonNull
  public final ViewPager personalPager;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final LinearLayout rlMainTitle;

  /**
   * Unlike the luck layout's binding, this one has only two numbered sets, 0 and 1, of
   * titleBottomLine, titleView and tv.
   */
  @NonNull
  public final View titleBottomLine0;

  @NonNull
  public final View titleBottomLine1;

  @NonNull
  public final ConstraintLayout titleView0;

  @NonNull
  public final ConstraintLayout titleView1;

  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final LinearLayout viewGroup;

  /**
   * Reachable only from bind, so every stored reference has already passed a null check; the body
   * only assigns fields.
   */
  private FragmentPersonalMainPageNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager adPager, @NonNull AppBarLayout appBarLayout, @NonNull ImageView ivGuard,
      @NonNull TextView personalMainPageAge, @NonNull RelativeLayout personalMainPageBack,
      @NonNull RelativeLayout personalMainPageMore, @NonNull TextView personalMainPageName,
      @NonNull SimpleDraweeView personalMainPagePhoto, @NonNull TextView personalMainPageSubInfo,
      @NonNull ViewPager personalPager, @NonNull RelativeLayout rlBg,
      @NonNull LinearLayout rlMainTitle, @NonNull View titleBottomLine0,
      @NonNull View titleBottomLine1, @NonNull ConstraintLayout titleView0,
      @NonNull ConstraintLayout titleView1, @NonNull TextView tv0, @NonNull TextView tv1,
      @NonNull LinearLayout viewGroup) {
    this.rootView = rootView;
    this.adPager = adPager;
    this.appBarLayout = appBarLayout;
    this.ivGuard = ivGuard;
    this.personalMainPageAge = personalMainPageAge;
    this.personalMainPageBack = personalMainPageBack;
    this.personalMainPageMore = personalMainPageMore;
    this.personalMainPageName = personalMainPageName;
    this.personalMainPagePhoto = personalMainPagePhoto;
    this.personalMainPageSubInfo = personalMainPageSubInfo;
    this.personalPager = personalPager;
    this.rlBg = rlBg;
    this.rlMainTitle = rlMainTitle;
    this.titleBottomLine0 = titleBottomLine0;
    this.titleBottomLine1 = titleBottomLine1;
    this.titleView0 = titleView0;
    this.titleView1 = titleView1;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Always the same root instance that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentPersonalMainPageNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: the root comes back detached, with no parent to size its layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalMainPageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, if given, is used only to derive layout
    // params, and attaching is handled by the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_personal_main_page_new, parent, false);
    // attachToParent set to true with a null parent fails at addView with a NullPointerException,
    // before any view lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a lookup fails here after an attach, the exception leaves the already-added root inside
    // parent.
    return bind(root);
  }

  /**
   * Looks up 19 ids under rootView in declaration order and fails fast on the first null; the
   * RelativeLayout cast of rootView is checked only at construction, after every lookup has
   * passed.
   */
  @NonNull
  public static FragmentPersonalMainPageNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each null check breaks out with id holding the failed id; a full pass returns from inside
    // the block, so the lines after it are the failure path only.
    missingId: {
      // ad_pager is checked first, so if it is missing no later id is looked up, and the message
      // names ad_pager even when view_group is absent too.
      id = R.id.ad_pager;
      ViewPager adPager = rootView.findViewById(id);
      if (adPager == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_guard;
      ImageView ivGuard = rootView.findViewById(id);
      if (ivGuard == null) {
        break missingId;
      }

      id = R.id.personal_main_page_age;
      TextView personalMainPageAge = rootView.findViewById(id);
      if (personalMainPageAge == null) {
        break missingId;
      }

      id = R.id.personal_main_page_back;
      RelativeLayout personalMainPageBack = rootView.findViewById(id);
      if (personalMainPageBack == null) {
        break missingId;
      }

      id = R.id.personal_main_page_more;
      RelativeLayout personalMainPageMore = rootView.findViewById(id);
      if (personalMainPageMore == null) {
        break missingId;
      }

      id = R.id.personal_main_page_name;
      TextView personalMainPageName = rootView.findViewById(id);
      if (personalMainPageName == null) {
        break missingId;
      }

      id = R.id.personal_main_page_photo;
      // findViewById returns a View, and its result is assigned to the declared type, so a view of
      // another class at this id throws ClassCastException rather than being treated as missing.
      SimpleDraweeView personalMainPagePhoto = rootView.findViewById(id);
      if (personalMainPagePhoto == null) {
        break missingId;
      }

      id = R.id.personal_main_page_sub_info;
      TextView personalMainPageSubInfo = rootView.findViewById(id);
      if (personalMainPageSubInfo == null) {
        break missingId;
      }

      id = R.id.personal_pager;
      ViewPager personalPager = rootView.findViewById(id);
      if (personalPager == null) {
        break missingId;
      }

      id = R.id.rl_bg;
      RelativeLayout rlBg = rootView.findViewById(id);
      if (rlBg == null) {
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

      id = R.id.view_group;
      LinearLayout viewGroup = rootView.findViewById(id);
      if (viewGroup == null) {
        break missingId;
      }

      // The constructor arguments must follow the parameter order exactly; several share a type,
      // such as the two ViewPagers, so swapping them would still compile but would bind the wrong
      // views.
      return new FragmentPersonalMainPageNewBinding((RelativeLayout) rootView, adPager, appBarLayout,
          ivGuard, personalMainPageAge, personalMainPageBack, personalMainPageMore,
          personalMainPageName, personalMainPagePhoto, personalMainPageSubInfo, personalPager,
          rlBg, rlMainTitle, titleBottomLine0, titleBottomLine1, titleView0, titleView1, tv0, tv1,
          viewGroup);
    }
    // This gives the package-qualified name, for example "com.cyvivex.hancciar:id/ad_pager"
    // when that pager is absent, which is more useful in the message than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with a message, not a null return, so the @NonNull contract holds on
    // every path that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
