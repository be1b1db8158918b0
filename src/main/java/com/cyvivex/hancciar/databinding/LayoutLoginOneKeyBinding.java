/*
 * Holds direct references to the eight child views of the layout_login_one_key layout, so callers
 * can use them without repeated lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up each view by ID and calls the private constructor only after every
 * lookup succeeds, so any instance that exists has all its fields set. If the layout lacks one of
 * the IDs, bind throws a NullPointerException naming that resource, instead of the failure showing
 * up later at first use.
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
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.cyvivex.hancciar.R;

/** Bindings for {@code @layout/layout_login_one_key.xml}. */
public final class LayoutLoginOneKeyBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot; bind casts it to
   * RelativeLayout, so the layout's outermost element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View leftDevider;

  @NonNull
  public final LinearLayout llThirdLogin;

  @NonNull
  public final ImageView loginQq;

  @NonNull
  public final ImageView loginWeixin;

  @NonNull
  public final View rightDevider;

  @NonNull
  public final RelativeLayout rlFastLoginTitle;

  @NonNull
  public final RoundTextView rtvChangeLoginType;

  @NonNull
  public final TextView tvOneKey;

  /**
   * Only reached from bind after every lookup has returned a view, so no argument is null here.
   */
  private LayoutLoginOneKeyBinding(@NonNull RelativeLayout rootView, @NonNull View leftDevider,
      @NonNull LinearLayout llThirdLogin, @NonNull ImageView loginQq, @NonNull ImageView loginWeixin,
      @NonNull View rightDevider, @NonNull RelativeLayout rlFastLoginTitle,
      @NonNull RoundTextView rtvChangeLoginType, @NonNull TextView tvOneKey) {
    this.rootView = rootView;
    this.leftDevider = leftDevider;
    this.llThirdLogin = llThirdLogin;
    this.loginQq = loginQq;
    this.loginWeixin = loginWeixin;
    this.rightDevider = rightDevider;
    this.rlFastLoginTitle = rlFastLoginTitle;
    this.rtvChangeLoginType = rtvChangeLoginType;
    this.tvOneKey = tvOneKey;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginOneKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root's layout attributes are not turned into
    // layout params because there is no parent type to read them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginOneKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // parent's type without adding the view; the add happens next only on request, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_login_one_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginOneKeyBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.left_devider;
      View leftDevider = rootView.findViewById(id);
      if (leftDevider == null) {
        break missingId;
      }

      id = R.id.ll_third_login;
      LinearLayout llThirdLogin = rootView.findViewById(id);
      if (llThirdLogin == null) {
        break missingId;
      }

      id = R.id.login_qq;
      ImageView loginQq = rootView.findViewById(id);
      if (loginQq == null) {
        break missingId;
      }

      id = R.id.login_weixin;
      ImageView loginWeixin = rootView.findViewById(id);
      if (loginWeixin == null) {
        break missingId;
      }

      id = R.id.right_devider;
      View rightDevider = rootView.findViewById(id);
      if (rightDevider == null) {
        break missingId;
      }

      id = R.id.rl_fast_login_title;
      RelativeLayout rlFastLoginTitle = rootView.findViewById(id);
      if (rlFastLoginTitle == null) {
        break missingId;
      }

      id = R.id.rtv_change_login_type;
      RoundTextView rtvChangeLoginType = rootView.findViewById(id);
      if (rtvChangeLoginType == null) {
        break missingId;
      }

      id = R.id.tv_one_key;
      TextView tvOneKey = rootView.findViewById(id);
      if (tvOneKey == null) {
        break missingId;
      }

      // The cast throws ClassCastException if a view handed straight to bind is not a
      // RelativeLayout.
      return new LayoutLoginOneKeyBinding((RelativeLayout) rootView, leftDevider, llThirdLogin,
          loginQq, loginWeixin, rightDevider, rlFastLoginTitle, rtvChangeLoginType, tvOneKey);
    }
    // id still holds the value set just before the failed lookup, for example R.id.login_qq when
    // only that view is absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
