/*
 * Shows the settings page for a one-to-one chat with the peer whose id arrives in the "userId"
 * extra. onCreate builds a custom title bar, reads the id and binds the views. It sets the pin
 * switch from the local IM recent contact, then requests the peer's profile, dynamic photos and
 * blacklist state from the server. onClick routes each tap by comparing the view or its id. Taps
 * open the peer's main page, dynamics, complaint or remark screens, toggle the blacklist through a
 * bottom sheet, clear local history, or pin and unpin the recent contact. mIs_black is shared by
 * the fetch, the sheet and the blacklist reply, and the remark screen's result updates the shown
 * name.
 */
package com.cyvivex.hancciar.view.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.live.uikit.dialog.BottomSelectiveDialog;
import com.live.uikit.title.Title;
import com.live.uikit.toast.MaleToast;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.controller.news.manager.NewsManager;
import com.cyvivex.hancciar.im.uikit.business.recent.RecentContactsFragment;
import com.cyvivex.hancciar.im.uikit.business.session.helper.MessageListPanelHelper;
import com.cyvivex.hancciar.im.uikit.business.uinfo.UserInfoHelper;
import com.cyvivex.hancciar.im.uikit.common.CommonUtil;
import com.cyvivex.hancciar.model.main.BlackBean;
import com.cyvivex.hancciar.model.news.ChatSettingBean;
import com.cyvivex.hancciar.model.news.ChatSettingInfoBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.ComplaintActivity;
import com.cyvivex.hancciar.view.main.MainDynamicActivity;
import com.cyvivex.hancciar.view.main.MainPageActivity;

public class ChatSettingActivity extends BaseActivity implements View.OnClickListener
{
	//个人信息
	private SimpleDraweeView mSetting_my_photo;
	private TextView mPersonal_main_page_name;
	private TextView mPersonal_main_page_age;
	private TextView mPersonal_caicai_number;
	private LinearLayout mLl_to_main_page;
	private RelativeLayout mDynamic_photo_layout;
	/**
	 * Three slots for the first three dynamic photos; photos past the third are never shown.
	 */
	private SimpleDraweeView[] mDynamicImages = new SimpleDraweeView[3];
	//投诉
	private RelativeLayout mRl_complain;
	//清空聊天记录
	private RelativeLayout mRl_clear_chat;
	private Switch mRl_top_switch;
	/**
	 * Profile from the last successful fetch. It stays null until then, and tapping the dynamics
	 * row does nothing while it is null.
	 */
	private ChatSettingInfoBean mMainPageInfoBean;
	/**
	 * 底部选择框
	 */
	private BottomSelectiveDialog mSelectDialog;
	/**
	 * 拉黑与取消
	 */
	private View mpPullBlack;
	/**
	 * 是否是黑名单
	 */
	private int mIs_black;
	/**
	 * Peer id from the "userId" extra, 0 if absent. Used as the IM account string.
	 */
	private int mUid;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_setting);
		initTitle();
		// Must be read before initView, which loads the pin state of this chat.
		mUid = getIntent().getIntExtra("userId", 0);
		initView();
		// Called after the views are bound, because its callbacks write straight into them.
		getChatSettingData(mUid);
	}

	private void initView()
	{
		mSetting_my_photo = (SimpleDraweeView) findViewById(R.id.setting_my_photo);
		mPersonal_main_page_name = (TextView) findViewById(R.id.personal_main_page_name);
		mPersonal_main_page_age = (TextView) findViewById(R.id.personal_main_page_age);
		mPersonal_caicai_number = (TextView) findViewById(R.id.personal_caicai_number);
		mLl_to_main_page = (LinearLayout) findViewById(R.id.ll_to_main_page);
		mDynamic_photo_layout = (RelativeLayout) findViewById(R.id.personal_main_page_dynamic_photo_layout);
		mDynamicImages[0] = (SimpleDraweeView) findViewById(R.id.personal_main_page_dynamic_photo_1);
		mDynamicImages[1] = (SimpleDraweeView) findViewById(R.id.personal_main_page_dynamic_photo_2);
		mDynamicImages[2] = (SimpleDraweeView) findViewById(R.id.personal_main_page_dynamic_photo_3);
		mRl_complain = (RelativeLayout) findViewById(R.id.rl_complain);
		mRl_clear_chat = (RelativeLayout) findViewById(R.id.rl_clear_chat);
		mRl_top_switch = (Switch) findViewById(R.id.rl_top_switch);
		// Pinned is tag 1 on the recent contact, wherever the chat was pinned.
		RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(mUid + "", SessionTypeEnum.P2P);
		// With no recent contact for this peer yet, the switch starts unchecked.
		mRl_top_switch.setChecked(recent != null && CommonUtil.isTagSet(recent, RecentContactsFragment.RECENT_TAG_STICKY));

		mLl_to_main_page.setOnClickListener(this);
		mDynamic_photo_layout.setOnClickListener(this);
		mRl_complain.setOnClickListener(this);
		mRl_clear_chat.setOnClickListener(this);
		mRl_top_switch.setOnClickListener(this);
		findViewById(R.id.rl_clear_remark).setOnClickListener(this);
	}

	//获取个人信息
	private void getChatSettingData(int mUid)
	{
		// Each part of the reply is optional. A null info or dynamic list leaves the matching
		// views as the layout set them.
		NewsManager.getChatSetting(this, mUid, new HttpUiCallBack<ChatSettingBean>()
		{
			@Override
			public void onSuccess(BaseActivity context, ChatSettingBean object, String message)
			{
				if (object != null)
				{
					if (object.getInfo() != null)
					{
						mMainPageInfoBean = object.getInfo();
						//图像
						mSetting_my_photo.setImageURI("http://asset.example/" + object.getInfo().getAvatar());
						// The shown name comes from UserInfoHelper for the peer account, not from
						// the fetched profile.
						String s = UserInfoHelper.getUserTitleName("" + mUid, SessionTypeEnum.P2P);
						mPersonal_main_page_name.setText(s);
						//年龄
						mPersonal_main_page_age.setText(object.getInfo().getAge() + "");
						//背景
						if (object.getInfo().getGender() == 1)
						{
							mPersonal_main_page_age.setBackgroundResource(R.drawable.shape_dynamic_age_women);
						}
						//usercode
						mPersonal_caicai_number.setText("倾声号:" + object.getInfo().getUsercode());
					}
					if (object.getDynamic() != null)
					{
						// An empty list hides the whole photo row. Otherwise only indices 0 to 2
						// are loaded: five photos fill all three slots, while one photo leaves
						// slots 1 and 2 untouched.
						if (object.getDynamic().size() == 0)
						{
							mDynamic_photo_layout.setVisibility(View.GONE);
						}
						else
						{
							for (int i = 0; i < object.getDynamic().size(); i++)
							{
								if (i < 3)
								{
									String photo = object.getDynamic().get(i);
									mDynamicImages[i].setImageURI("http://asset.example/" + photo);
								}
							}
						}
					}
					// Read by the bottom sheet for its label, where only 1 counts as blacklisted.
					// If the fetch fails it keeps its default of 0.
					mIs_black = object.getIs_black();
				}
			}

			@Override
			public void onFailure(BaseActivity context, String error)
			{
				MaleToast.showMessage(context, error);
			}

			@Override
			public void onException(BaseActivity context, Throwable t)
			{
				MaleToast.showMessage(context, "请重试");
			}
		});
	}


	/**
	 * Views of the inflated custom title. onClick compares taps against mBack and mpPullBlack by
	 * reference.
	 */
	private View mTitleView;
	private View mBack;

	private void initTitle()
	{
		Title customTitle = getCustomTitle();
		// The default title's bottom line, left and right parts are hidden and its text is
		// cleared. The inflated chat_setting_title layout is then added through addViewTo.
		customTitle.findViewById(R.id.title_bg).setBackgroundResource(android.R.color.white);
		customTitle.dismissBottomLine();
		customTitle.dimissRight();
		customTitle.dismissLeft();
		customTitle.setTitle("");
		mTitleView = View.inflate(this, R.layout.chat_setting_title, null);
		mBack = mTitleView.findViewById(R.id.exchange_title_back);
		mpPullBlack = mTitleView.findViewById(R.id.rl_chat_pull_black);
		mBack.setOnClickListener(this);
		mpPullBlack.setOnClickListener(this);
		customTitle.addViewTo(mTitleView, 2);
	}

	@Override
	public void onClick(View v)
	{
		if (v == mBack)
		{
			finish();
		}
		else if (v == mpPullBlack)
		{
			// A new sheet is built on each tap with one button whose label follows mIs_black.
			// Either label calls the same pullBlack request, and the server's reply decides
			// whether the peer was added or removed.
			mSelectDialog = new BottomSelectiveDialog(this, R.style.SelectiveDialog);
			String buttonText = "拉黑";
			if (mIs_black == 1)
			{
				buttonText = "取消拉黑";
			}
			mSelectDialog.addSelectButton(buttonText, new BottomSelectiveDialog.OnButtonSelectListener()
			{
				@Override
				public void onClicked(View view, int whichButton)
				{
					mSelectDialog.dismiss();
					pullBlack();
				}
			});
			mSelectDialog.show();
		}
		else if (v == mLl_to_main_page)
		{
			Intent intent = new Intent(this, MainPageActivity.class);
			// The main page gets the int uid from the intent, while the dynamics screen below gets
			// user_id from the fetched profile.
			intent.putExtra("userId", mUid);
			startActivity(intent);
		}
		else if (v == mDynamic_photo_layout)
		{
			if (mMainPageInfoBean != null)
			{
				Intent intent = new Intent(this, MainDynamicActivity.class);
				intent.putExtra("userId", mMainPageInfoBean.getUser_id());
				intent.putExtra("nickName", mMainPageInfoBean.getNickname());
				startActivity(intent);
			}
		}
		else if (v == mRl_complain)
		{
			Intent intent = new Intent(this, ComplaintActivity.class);
			intent.putExtra("uid", mUid + "");
			intent.putExtra("type", 4);
			startActivity(intent);
		}
		else if (v == mRl_clear_chat)
		{
			//清空聊天记录
			NIMClient.getService(MsgService.class).clearChattingHistory(mUid + "", SessionTypeEnum.P2P); // 清空单聊
			MaleToast.showMessage(this, "删除聊天记录成功");
			// Tells listeners registered with MessageListPanelHelper that this account's messages
			// were cleared, so a message list showing them can update.
			MessageListPanelHelper.getInstance().notifyClearMessages(mUid + "");
		}
		else if (v == mRl_top_switch)
		{
			// The direction follows the contact's tag. Pinning creates an empty recent contact with
			// tag 1 when none exists, or adds tag 1 to the existing one.
			RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(mUid + "", SessionTypeEnum.P2P);
			boolean topTag = recent != null && CommonUtil.isTagSet(recent, RecentContactsFragment.RECENT_TAG_STICKY);
			if (!topTag)
			{
				if (recent == null)
				{
					// 会话不存在，创建会话，并且置顶
					NIMClient.getService(MsgService.class).createEmptyRecentContact(mUid + "", SessionTypeEnum.P2P, 1, System.currentTimeMillis(), true);
				}
				else
				{
					// 更新会话
					CommonUtil.addTag(recent, RecentContactsFragment.RECENT_TAG_STICKY);
					// Saves the changed tag on the contact and notifies recent-contact observers
					// of the change.
					NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
				}
			}
			else
			{
				// recent cannot be null here, because topTag is only true when a contact exists.
				CommonUtil.removeTag(recent, RecentContactsFragment.RECENT_TAG_STICKY);
				NIMClient.getService(MsgService.class).updateRecentAndNotify(recent);
			}
		}else if (v.getId() == R.id.rl_clear_remark){
			Intent intent = new Intent(this, RemarkSettingActivity.class);
			intent.putExtra("userId", mUid);
			// Request code 100 is matched in onActivityResult, which also expects result code 100
			// from the remark screen.
			startActivityForResult(intent ,100);
		}

	}

	//拉黑
	private void pullBlack()
	{
		// One request toggles the state. A reply action of "add" sets mIs_black to 1 and "delete"
		// sets it to 0; an empty or other action changes nothing, so the next sheet keeps the old
		// label.
		MainManager.doBlack(this, mUid + "", new HttpUiCallBack<BlackBean>()
		{
			@Override
			public void onSuccess(BaseActivity context, BlackBean object, String message)
			{
				if (object != null)
				{
					String action = object.getAction();
					if (!TextUtils.isEmpty(action))
					{
						if (action.equals("add"))
						{
							MaleToast.showMessage(ChatSettingActivity.this, "成功加入黑名单");
							mIs_black = 1;
						}
						else if (action.equals("delete"))
						{
							MaleToast.showMessage(ChatSettingActivity.this, "取消拉黑");
							mIs_black = 0;
						}
					}
				}
			}

			@Override
			public void onFailure(BaseActivity context, String error)
			{
				MaleToast.showMessage(context, error);
			}

			@Override
			public void onException(BaseActivity context, Throwable t)
			{
				MaleToast.showMessage(context, "拉黑失败");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the remark screen's result is handled. A non-empty "account" extra is shown as the
		// name, and an empty one falls back to the IM title name, as after a remark is cleared.
		if(requestCode == 100 && resultCode == 100){
			if(data != null){
				String remark = data.getStringExtra("account");
				if(!TextUtils.isEmpty(remark)){
					mPersonal_main_page_name.setText(remark);
				}else{
					String s = UserInfoHelper.getUserTitleName("" + mUid, SessionTypeEnum.P2P);
					mPersonal_main_page_name.setText(s);
				}
			}
		}
	}

}
