/*
 * Presents a reward card as a centered dialog that a touch outside does not close, and that flips
 * to reveal a reward when tapped. Tapping the container runs a two-stage rotation. When the second
 * stage starts, the unopened layout is hidden and the opened layout is filled with fixed labels
 * plus the reward count from the bean given to the constructor. The close icon dismisses at any
 * time. The isOpen flag lets the flip run only once per dialog instance.
 */
package com.cyvivex.hancciar.view.settings.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.chat.ChatCardRewardBean;

public class ChatCardRedPacketDialog extends Dialog {

    private Context mContext;
    private OnOpenListener openListener;

    /**
     * Set on the first tap and never cleared, so later taps on the container do nothing.
     */
    private boolean isOpen = false;

    private TextView tv_coin, tv_title, tv_sub_title, tv_unit, tv_open_subtitle,
            tv_tip, tv_type;
    private RelativeLayout iv_status_no_open;
    private ConstraintLayout rl_status_open;
    private FrameLayout rl_container;
    private ImageView iv_reward;
    /**
     * Read only when the flip's second stage starts; only the two-argument constructor sets it.
     */
    private ChatCardRewardBean chatCardRewardBean;

    public ChatCardRedPacketDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public ChatCardRedPacketDialog(Context context, ChatCardRewardBean chatCardRewardBean) {
        super(context);
        this.mContext = context;
        this.chatCardRewardBean = chatCardRewardBean;
    }

    public ChatCardRedPacketDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public void setOpenListener(OnOpenListener openListener) {
        this.openListener = openListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_card_red_packet);
        initView();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getAttributes();
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows
        // around the card.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));//透明
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        ImageView closeBtn = findViewById(R.id.iv_close);
        rl_container = findViewById(R.id.rl_container);
        rl_status_open = findViewById(R.id.rl_status_open);
        iv_status_no_open = findViewById(R.id.iv_status_no_open);
        tv_coin = findViewById(R.id.tv_coin);
        tv_title = findViewById(R.id.tv_title);
        tv_sub_title = findViewById(R.id.tv_sub_title);
        iv_reward = findViewById(R.id.iv_reward);
        tv_unit = findViewById(R.id.tv_unit);
        tv_open_subtitle = findViewById(R.id.tv_open_subtitle);
        tv_type = findViewById(R.id.tv_type);
        tv_tip = findViewById(R.id.tv_tip);

        tv_title.setText("每日发送私信");

        rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnim();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void startAnim() {
        if (isOpen) {
            return;
        }
        isOpen = true;
        // A large camera distance flattens the perspective of the Y-axis rotation, so the card
        // does not seem to stretch toward the viewer mid-flip.
        rl_container.setCameraDistance(60000);
        // The first stage turns the card from face-on to edge-on at -90 degrees. The second starts
        // at +90, also edge-on, and returns to 0, so the card seems to keep turning in one
        // direction.
        ObjectAnimator o1 = ObjectAnimator.ofFloat(rl_container, "rotationY", 0.0f, -90f);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(rl_container, "rotationY", 90f, 0.0f);
        o2.addListener(new Animator.AnimatorListener() {
            // Swaps the content at the moment the card is edge-on and cannot be seen, which hides
            // the switch. The count keeps the layout's default text when give_num is empty.
            @Override
            public void onAnimationStart(Animator animator) {
                iv_status_no_open.setVisibility(View.GONE);
                rl_status_open.setVisibility(View.VISIBLE);
                iv_reward.setVisibility(View.VISIBLE);
                tv_type.setText("聊天券");
                tv_tip.setText("奖励已成功存入账户");
                if (!TextUtils.isEmpty(chatCardRewardBean.getGive_num())) {
                    tv_coin.setText(chatCardRewardBean.getGive_num());
                }
                tv_unit.setText("张");
                iv_reward.setImageResource(R.drawable.ic_lt_jl);
                tv_open_subtitle.setText("每日发送私信");
                tv_open_subtitle.setTextColor(ContextCompat.getColor(mContext, R.color.mainColors));
                tv_open_subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        AnimatorSet seth = new AnimatorSet();
        // AnimatorSet.setDuration applies to each child, so each stage takes 400 ms and the whole
        // flip takes about 800 ms.
        seth.setDuration(400);
        // Plays o2 once o1 finishes, so the listener above fires at the handoff between the two
        // stages.
        seth.play(o2).after(o1);
        seth.start();
    }

    public interface OnOpenListener {
        void open();
    }
}
