/*
 * Inflates the skill setting layout, whose root is a LinearLayout, and resolves its 14 required
 * child views by ID into public final fields. Both inflate overloads delegate to bind. bind looks
 * up each ID in a fixed order and calls the private constructor only if all 14 are found.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.cyvivex.hancciar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundRelativeLayout;
import com.cyvivex.hancciar.R;

/**
 * Every field of a returned instance is non-null, since the private constructor is reached only
 * after bind has found all fourteen views.
 */
public final class ActivitySkillSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatPriceLabel;

  @NonNull
  public final LinearLayout linVideoPrice;

  @NonNull
  public final LinearLayout linVoicePrice;

  @NonNull
  public final LinearLayout linWechatPrice;

  /**
   * The view with ID st_video_switch must be an android.widget.Switch or a subclass of it. A
   * switch class from another hierarchy fails the cast in bind.
   */
  @NonNull
  public final Switch stVideoSwitch;

  @NonNull
  public final Switch stVoiceSwitch;

  @NonNull
  public final TextView tvVideoPrice;

  @NonNull
  public final TextView tvVoicePrice;

  @NonNull
  public final TextView tvWechatPrice;

  /**
   * RoundRelativeLayout comes from the flyco roundview library, and the element with this ID must
   * be that class for the cast in bind to succeed.
   */
  @NonNull
  public final RoundRelativeLayout updateChatPriceBtn;

  @NonNull
  public final RoundRelativeLayout updateWXPriceBtn;

  /**
   * Declared as plain View, so its element in the layout may be of any view class.
   */
  @NonNull
  public final View wechatLine;

  @NonNull
  public final RelativeLayout wechatPriceContainer;

  @NonNull
  public final TextView wxPriceLabel;

  /**
   * The constructor only assigns. Several adjacent parameters are TextView or LinearLayout, so
   * swapped arguments would still compile and bind the wrong views.
   */
  private ActivitySkillSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatPriceLabel, @NonNull LinearLayout linVideoPrice,
      @NonNull LinearLayout linVoicePrice, @NonNull LinearLayout linWechatPrice,
      @NonNull Switch stVideoSwitch, @NonNull Switch stVoiceSwitch, @NonNull TextView tvVideoPrice,
      @NonNull TextView tvVoicePrice, @NonNull TextView tvWechatPrice,
      @NonNull RoundRelativeLayout updateChatPriceBtn,
      @NonNull RoundRelativeLayout updateWXPriceBtn, @NonNull View wechatLine,
      @NonNull RelativeLayout wechatPriceContainer, @NonNull TextView wxPriceLabel) {
    this.rootView = rootView;
    this.chatPriceLabel = chatPriceLabel;
    this.linVideoPrice = linVideoPrice;
    this.linVoicePrice = linVoicePrice;
    this.linWechatPrice = linWechatPrice;
    this.stVideoSwitch = stVideoSwitch;
    this.stVoiceSwitch = stVoiceSwitch;
    this.tvVideoPrice = tvVideoPrice;
    this.tvVoicePrice = tvVoicePrice;
    this.tvWechatPrice = tvWechatPrice;
    this.updateChatPriceBtn = updateChatPriceBtn;
    this.updateWXPriceBtn = updateWXPriceBtn;
    this.wechatLine = wechatLine;
    this.wechatPriceContainer = wechatPriceContainer;
    this.wxPriceLabel = wxPriceLabel;
  }

  /**
   * Narrows the return type to LinearLayout, the same type bind casts the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkillSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkillSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root bind expects. Attaching
    // is done by the addView below, which throws NullPointerException if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.activity_skill_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkillSettingBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so a break leaves it set to the missing view's ID for the
    // message after the block.
    missingId: {
      id = R.id.chatPriceLabel;
      TextView chatPriceLabel = (TextView) rootView.findViewById(id);
      if (chatPriceLabel == null) {
        break missingId;
      }

      id = R.id.lin_video_price;
      LinearLayout linVideoPrice = (LinearLayout) rootView.findViewById(id);
      if (linVideoPrice == null) {
        break missingId;
      }

      id = R.id.lin_voice_price;
      LinearLayout linVoicePrice = (LinearLayout) rootView.findViewById(id);
      if (linVoicePrice == null) {
        break missingId;
      }

      id = R.id.lin_wechat_price;
      LinearLayout linWechatPrice = (LinearLayout) rootView.findViewById(id);
      if (linWechatPrice == null) {
        break missingId;
      }

      id = R.id.st_video_switch;
      Switch stVideoSwitch = (Switch) rootView.findViewById(id);
      if (stVideoSwitch == null) {
        break missingId;
      }

      id = R.id.st_voice_switch;
      Switch stVoiceSwitch = (Switch) rootView.findViewById(id);
      if (stVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.tv_video_price;
      TextView tvVideoPrice = (TextView) rootView.findViewById(id);
      if (tvVideoPrice == null) {
        break missingId;
      }

      id = R.id.tv_voice_price;
      TextView tvVoicePrice = (TextView) rootView.findViewById(id);
      if (tvVoicePrice == null) {
        break missingId;
      }

      id = R.id.tv_wechat_price;
      TextView tvWechatPrice = (TextView) rootView.findViewById(id);
      if (tvWechatPrice == null) {
        break missingId;
      }

      id = R.id.updateChatPriceBtn;
      RoundRelativeLayout updateChatPriceBtn = (RoundRelativeLayout) rootView.findViewById(id);
      if (updateChatPriceBtn == null) {
        break missingId;
      }

      id = R.id.updateWXPriceBtn;
      RoundRelativeLayout updateWXPriceBtn = (RoundRelativeLayout) rootView.findViewById(id);
      if (updateWXPriceBtn == null) {
        break missingId;
      }

      id = R.id.wechat_line;
      // No cast here, so this lookup can fail only by returning null.
      View wechatLine = rootView.findViewById(id);
      if (wechatLine == null) {
        break missingId;
      }

      id = R.id.wechatPriceContainer;
      RelativeLayout wechatPriceContainer = (RelativeLayout) rootView.findViewById(id);
      if (wechatPriceContainer == null) {
        break missingId;
      }

      id = R.id.wxPriceLabel;
      TextView wxPriceLabel = (TextView) rootView.findViewById(id);
      if (wxPriceLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups, so a root of the wrong type
      // surfaces as ClassCastException rather than through the missing-ID message.
      return new ActivitySkillSettingBinding((LinearLayout) rootView, chatPriceLabel, linVideoPrice,
          linVoicePrice, linWechatPrice, stVideoSwitch, stVoiceSwitch, tvVideoPrice, tvVoicePrice,
          tvWechatPrice, updateChatPriceBtn, updateWXPriceBtn, wechatLine, wechatPriceContainer,
          wxPriceLabel);
    }
    // For example, if lin_voice_price is absent while chatPriceLabel and lin_video_price are
    // present, the third lookup breaks with id set to lin_voice_price, and the message ends in
    // id/lin_voice_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
