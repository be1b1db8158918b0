/*
 * Holds typed references to the views of the fragment_setting1 layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate that layout and pass its root to bind, and bind
 * can also be called directly on a tree that was inflated elsewhere. bind looks up every required
 * id in a fixed order and stops at the first one that is absent, throwing a NullPointerException
 * that names that id. The private constructor runs only after every lookup succeeds, so every
 * public field is non-null. getRoot returns the top view, which callers use as the content view.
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
import com.flyco.roundview.RoundTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.cyvivex.hancciar.R;

/**
 * Instances are immutable after construction: every reference is final and set once from the views
 * bind found, so a new binding is needed whenever the layout is inflated again.
 */
public final class FragmentSetting1Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the view given to bind, cast to RelativeLayout
   * only after all child lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clIncome;

  @NonNull
  public final ConstraintLayout clInvite;

  @NonNull
  public final ConstraintLayout clRecharge;

  @NonNull
  public final ConstraintLayout clTask;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * ivUserIcon1 to ivUserIcon4 are looked up on their own, not through linUserIcon. bind checks
   * only that each id exists somewhere under the root, not that these views sit inside that
   * LinearLayout.
   */
  @NonNull
  public final ImageView ivUserIcon1;

  @NonNull
  public final ImageView ivUserIcon2;

  @NonNull
  public final ImageView ivUserIcon3;

  @NonNull
  public final ImageView ivUserIcon4;

  @NonNull
  public final LinearLayout linUserIcon;

  @NonNull
  public final ConstraintLayout llFans;

  @NonNull
  public final LinearLayout llFoot;

  @NonNull
  public final LinearLayout llFoucs;

  @NonNull
  public final ConstraintLayout llScan;

  /**
   * Nothing here gives the pager an adapter, so callers must set one before it can show pages.
   */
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

  @NonNull
  public final ConstraintLayout rlUserInfo;

  /**
   * Typed as RoundTextView rather than TextView, so callers can use that class's own methods
   * without a cast. rtvNewScanNum works the same way.
   */
  @NonNull
  public final RoundTextView rtvNewFansNum;

  @NonNull
  public final RoundTextView rtvNewScanNum;

  /**
   * Typed as plain View, so bind accepts any view class under title_bottom_line_0, and callers get
   * only View methods. The same holds for the lines with suffixes 1 and 2.
   */
  @NonNull
  public final View titleBottomLine0;

  @NonNull
  public final View titleBottomLine1;

  @NonNull
  public final View titleBottomLine2;

  /**
   * titleView0 to titleView2, titleBottomLine0 to titleBottomLine2 and tv0 to tv2 are three sets
   * indexed 0 to 2 by their layout ids. Nothing in this class links the sets, so keeping them in
   * step is up to callers.
   */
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

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvFootNum;

  @NonNull
  public final TextView tvFoucusNum;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvIncomeHint;

  @NonNull
  public final TextView tvIncomeNum;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvQingyuId;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvRechargeHint;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView tvScanNum;

  @NonNull
  public final TextView tvTask;

  @NonNull
  public final SimpleDraweeView userHead;

  /**
   * Private, so bind is the only way to build an instance. The constructor stores references
   * without checks because bind has already rejected nulls. The argument order must match the
   * order bind passes them in; swapping two arguments of the same type, such as tvFans and
   * tvFansNum, would still compile but would bind the wrong views.
   */
  private FragmentSetting1Binding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clIncome,
      @NonNull ConstraintLayout clInvite, @NonNull ConstraintLayout clRecharge,
      @NonNull ConstraintLayout clTask, @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivUserIcon1, @NonNull ImageView ivUserIcon2, @NonNull ImageView ivUserIcon3,
      @NonNull ImageView ivUserIcon4, @NonNull LinearLayout linUserIcon,
      @NonNull ConstraintLayout llFans, @NonNull LinearLayout llFoot, @NonNull LinearLayout llFoucs,
      @NonNull ConstraintLayout llScan, @NonNull ViewPager mainViewPager,
      @NonNull ImageView mainYaoqing, @NonNull ImageView mainYaoqingEnd,
      @NonNull RelativeLayout mainYaoqingLayout, @NonNull LinearLayout rlMainTitle,
      @NonNull ConstraintLayout rlUserInfo, @NonNull RoundTextView rtvNewFansNum,
      @NonNull RoundTextView rtvNewScanNum, @NonNull View titleBottomLine0,
      @NonNull View titleBottomLine1, @NonNull View titleBottomLine2,
      @NonNull ConstraintLayout titleView0, @NonNull ConstraintLayout titleView1,
      @NonNull ConstraintLayout titleView2, @NonNull TextView tv0, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvAge, @NonNull TextView tvFans,
      @NonNull TextView tvFansNum, @NonNull TextView tvFootNum, @NonNull TextView tvFoucusNum,
      @NonNull TextView tvIncome, @NonNull TextView tvIncomeHint, @NonNull TextView tvIncomeNum,
      @NonNull TextView tvInvite, @NonNull TextView tvNickName, @NonNull TextView tvQingyuId,
      @NonNull TextView tvRecharge, @NonNull TextView tvRechargeHint, @NonNull TextView tvScan,
      @NonNull TextView tvScanNum, @NonNull TextView tvTask, @NonNull SimpleDraweeView userHead) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clIncome = clIncome;
    this.clInvite = clInvite;
    this.clRecharge = clRecharge;
    this.clTask = clTask;
    this.clTop = clTop;
    this.ivUserIcon1 = ivUserIcon1;
    this.ivUserIcon2 = ivUserIcon2;
    this.ivUserIcon3 = ivUserIcon3;
    this.ivUserIcon4 = ivUserIcon4;
    this.linUserIcon = linUserIcon;
    this.llFans = llFans;
    this.llFoot = llFoot;
    this.llFoucs = llFoucs;
    this.llScan = llScan;
    this.mainViewPager = mainViewPager;
    this.mainYaoqing = mainYaoqing;
    this.mainYaoqingEnd = mainYaoqingEnd;
    this.mainYaoqingLayout = mainYaoqingLayout;
    this.rlMainTitle = rlMainTitle;
    this.rlUserInfo = rlUserInfo;
    this.rtvNewFansNum = rtvNewFansNum;
    this.rtvNewScanNum = rtvNewScanNum;
    this.titleBottomLine0 = titleBottomLine0;
    this.titleBottomLine1 = titleBottomLine1;
    this.titleBottomLine2 = titleBottomLine2;
    this.titleView0 = titleView0;
    this.titleView1 = titleView1;
    this.titleView2 = titleView2;
    this.tv0 = tv0;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvAge = tvAge;
    this.tvFans = tvFans;
    this.tvFansNum = tvFansNum;
    this.tvFootNum = tvFootNum;
    this.tvFoucusNum = tvFoucusNum;
    this.tvIncome = tvIncome;
    this.tvIncomeHint = tvIncomeHint;
    this.tvIncomeNum = tvIncomeNum;
    this.tvInvite = tvInvite;
    this.tvNickName = tvNickName;
    this.tvQingyuId = tvQingyuId;
    this.tvRecharge = tvRecharge;
    this.tvRechargeHint = tvRechargeHint;
    this.tvScan = tvScan;
    this.tvScanNum = tvScanNum;
    this.tvTask = tvTask;
    this.userHead = userHead;
  }

  /**
   * Returns the same view bind received. Every field refers to that view or one of its
   * descendants, because each was found with findViewById on it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes in the XML have no parent to build
   * LayoutParams from and are dropped. Use the three-argument overload when the view will go into
   * a known container.
   */
  @NonNull
  public static FragmentSetting1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetting1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. With true,
    // LayoutInflater returns the parent rather than the inflated root, and bind would then cast
    // and search the wrong view. The parent is still used to build correct LayoutParams for the
    // root.
    View root = inflater.inflate(R.layout.fragment_setting1, parent, false);
    // Attaching is done by hand after inflation so the returned root stays the layout's own.
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout and must contain every id listed below. Extra views are
   * ignored, and a missing id ends the method with an exception rather than a null field.
   */
  @NonNull
  public static FragmentSetting1Binding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break the code below can tell which lookup failed.
    int id;
    // Any break jumps past the return to the error code after the block. Only a fall-through to
    // the end of the block produces a binding.
    missingId: {
      id = R.id.app_bar_layout;
      // findViewById searches rootView and all its descendants and returns null when no view has
      // the id. If several views share an id, only the first match found is bound.
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields. If both cl_income and tv_task are missing,
      // only cl_income is reported, because the first break ends the search.
      id = R.id.cl_income;
      ConstraintLayout clIncome = rootView.findViewById(id);
      if (clIncome == null) {
        break missingId;
      }

      id = R.id.cl_invite;
      ConstraintLayout clInvite = rootView.findViewById(id);
      if (clInvite == null) {
        break missingId;
      }

      id = R.id.cl_recharge;
      ConstraintLayout clRecharge = rootView.findViewById(id);
      if (clRecharge == null) {
        break missingId;
      }

      id = R.id.cl_task;
      ConstraintLayout clTask = rootView.findViewById(id);
      if (clTask == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_user_icon1;
      ImageView ivUserIcon1 = rootView.findViewById(id);
      if (ivUserIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_user_icon2;
      ImageView ivUserIcon2 = rootView.findViewById(id);
      if (ivUserIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_user_icon3;
      ImageView ivUserIcon3 = rootView.findViewById(id);
      if (ivUserIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_user_icon4;
      ImageView ivUserIcon4 = rootView.findViewById(id);
      if (ivUserIcon4 == null) {
        break missingId;
      }

      id = R.id.lin_user_icon;
      LinearLayout linUserIcon = rootView.findViewById(id);
      if (linUserIcon == null) {
        break missingId;
      }

      id = R.id.ll_fans;
      ConstraintLayout llFans = rootView.findViewById(id);
      if (llFans == null) {
        break missingId;
      }

      id = R.id.ll_foot;
      LinearLayout llFoot = rootView.findViewById(id);
      if (llFoot == null) {
        break missingId;
      }

      id = R.id.ll_foucs;
      LinearLayout llFoucs = rootView.findViewById(id);
      if (llFoucs == null) {
        break missingId;
      }

      id = R.id.ll_scan;
      ConstraintLayout llScan = rootView.findViewById(id);
      if (llScan == null) {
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

      id = R.id.rl_user_info;
      ConstraintLayout rlUserInfo = rootView.findViewById(id);
      if (rlUserInfo == null) {
        break missingId;
      }

      id = R.id.rtv_new_fans_num;
      RoundTextView rtvNewFansNum = rootView.findViewById(id);
      if (rtvNewFansNum == null) {
        break missingId;
      }

      id = R.id.rtv_new_scan_num;
      RoundTextView rtvNewScanNum = rootView.findViewById(id);
      if (rtvNewScanNum == null) {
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

      id = R.id.tv_age;
      TextView tvAge = rootView.findViewById(id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = rootView.findViewById(id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_fans_num;
      TextView tvFansNum = rootView.findViewById(id);
      if (tvFansNum == null) {
        break missingId;
      }

      id = R.id.tv_foot_num;
      TextView tvFootNum = rootView.findViewById(id);
      if (tvFootNum == null) {
        break missingId;
      }

      id = R.id.tv_foucus_num;
      TextView tvFoucusNum = rootView.findViewById(id);
      if (tvFoucusNum == null) {
        break missingId;
      }

      id = R.id.tv_income;
      TextView tvIncome = rootView.findViewById(id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tv_income_hint;
      TextView tvIncomeHint = rootView.findViewById(id);
      if (tvIncomeHint == null) {
        break missingId;
      }

      id = R.id.tv_income_num;
      TextView tvIncomeNum = rootView.findViewById(id);
      if (tvIncomeNum == null) {
        break missingId;
      }

      id = R.id.tv_invite;
      TextView tvInvite = rootView.findViewById(id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_qingyu_id;
      TextView tvQingyuId = rootView.findViewById(id);
      if (tvQingyuId == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_recharge_hint;
      TextView tvRechargeHint = rootView.findViewById(id);
      if (tvRechargeHint == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = rootView.findViewById(id);
      if (tvScan == null) {
        break missingId;
      }

      id = R.id.tv_scan_num;
      TextView tvScanNum = rootView.findViewById(id);
      if (tvScanNum == null) {
        break missingId;
      }

      id = R.id.tv_task;
      TextView tvTask = rootView.findViewById(id);
      if (tvTask == null) {
        break missingId;
      }

      id = R.id.user_head;
      SimpleDraweeView userHead = rootView.findViewById(id);
      if (userHead == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root of another class that still contains
      // every id fails here with ClassCastException, not with the missing-view message.
      return new FragmentSetting1Binding((RelativeLayout) rootView, appBarLayout, clIncome,
          clInvite, clRecharge, clTask, clTop, ivUserIcon1, ivUserIcon2, ivUserIcon3, ivUserIcon4,
          linUserIcon, llFans, llFoot, llFoucs, llScan, mainViewPager, mainYaoqing, mainYaoqingEnd,
          mainYaoqingLayout, rlMainTitle, rlUserInfo, rtvNewFansNum, rtvNewScanNum, titleBottomLine0,
          titleBottomLine1, titleBottomLine2, titleView0, titleView1, titleView2, tv0, tv1, tv2,
          tvAge, tvFans, tvFansNum, tvFootNum, tvFoucusNum, tvIncome, tvIncomeHint, tvIncomeNum,
          tvInvite, tvNickName, tvQingyuId, tvRecharge, tvRechargeHint, tvScan, tvScanNum, tvTask,
          userHead);
    }
    // The local shares the label's name, which is allowed because labels and variables live in
    // separate namespaces. getResourceName gives the package:type/entry form; for example, a
    // missing cl_income is reported as com.cyvivex.hancciar:id/cl_income.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
