/*
 * Hosts a one-to-one chat screen. A ChatFragment shows the conversation, and a BottomEdit input
 * bar below it carries an emoji panel and a gift panel. Text typed or picked as an emoji goes into
 * the bar's EditText, where emoticon codes are converted as the text changes. The send button or
 * an Enter key press hands that text to ChatFragment.submitMessage. Function buttons open the
 * image picker, whose result returns through onActivityResult as an image message, or start an
 * outgoing video call. Gift data is fetched once during setup; picking a gift asks for
 * confirmation before the send request, whose reply updates the shown coin balance.
 */
package com.cyvivex.hancciar.view.news.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.live.uikit.bottomedit.BottomEdit;
import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.dialog.DialogGiftBean;
import com.live.uikit.dialog.GiftListBean;
import com.live.uikit.emoji.utils.MoonUtil;
import com.live.uikit.photopicker.MultiImageSelector;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.news.RecentContactBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.VideoActivity;
import com.cyvivex.hancciar.view.news.fragment.ChatFragment;
import com.cyvivex.hancciar.view.news.fragment.EmotionFragment;
import com.cyvivex.hancciar.view.news.fragment.GiftFragment;
import com.cyvivex.hancciar.view.settings.WalletActivity;

import java.util.List;

/**
 * <p>
 * 聊天界面
 * <p>
 *
 */
@Deprecated
public class ChatActivity extends BaseActivity
{
	/**
	 * Request code that startImageSelector passes to the picker and that onActivityResult matches
	 * to recognise the picker's result.
	 */
	public static final int SINGLE_SELECTOR_REQUEST = 201;
	/**
	 * 接受者信息
	 */
	public RecentContactBean mRecentContactBean;
	/**
	 * 表情Fragment
	 */
	private EmotionFragment mEmotionFragment;
	/**
	 * 礼物Fragment
	 */
	private GiftFragment mGiftFragment;
	/**
	 * 图片选择器
	 */
	private MultiImageSelector mSelector;
	/**
	 * 聊天Fragment
	 */
	private ChatFragment mChatFragment;
	/**
	 * 底部Edit
	 */
	private BottomEdit mBottomEdit;
	/**
	 * 礼物赠送弹出框
	 */
	private BaseMessageDialog mConfirmDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		setDefaultTitle();

		// Creates mBottomEdit and the three fragments. Every step below dereferences them, so this
		// call has to come first.
		initView();

		mBottomEdit.setFragment(mChatFragment);
		mBottomEdit.addBottomFragment(mEmotionFragment);
		mBottomEdit.addBottomFragment(mGiftFragment);

		mBottomEdit.getEditText().setEms(200);

		// 根据软键盘高度调整底部Fragment高度
		mBottomEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// Runs on every layout pass, so the panel height follows each keyboard show and
				// hide. The gap between the screen height and the bottom of the visible frame is
				// taken as the keyboard height. For example, a 1920 px screen with r.bottom at
				// 1100 gives 820 px, and when nothing covers the bottom the result is 0.
				Rect r = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
				int screenHeight = getResources().getDisplayMetrics().heightPixels;
				int softInputHeight = screenHeight - r.bottom;
				mBottomEdit.setBottomFragmentHeight(softInputHeight);
			}
		});

		// 发送按钮监听
		mBottomEdit.setSubmitButtonClickedListener(new BottomEdit.SubmitButtonClickListener()
		{
			@Override
			public void onSubmitButtonClicked(String text)
			{
				// The text argument is not used. The EditText contents are read again, sent only
				// when non-empty, and then the field is cleared.
				if (!TextUtils.isEmpty(mBottomEdit.getEditText().getText().toString()))
				{
					mChatFragment.submitMessage(mBottomEdit.getEditText().getText().toString());
					mBottomEdit.getEditText().setText("");
				}
			}
		});
	}

	private void initView()
	{
		mBottomEdit = (BottomEdit) findViewById(R.id.chat_bottom_edit);

		mChatFragment = new ChatFragment();
		mEmotionFragment = new EmotionFragment();
		mGiftFragment = new GiftFragment();

		// An emoji pick is routed to submitEmoji, which either inserts the emoji text at the
		// cursor or handles the delete marker.
		mEmotionFragment.setListener(new EmotionFragment.EmojiSelectListener()
		{
			@Override
			public void onSelected(String str)
			{
				submitEmoji(str);
			}
		});

		// Tapping the conversation area closes whichever bottom panel is open.
		mChatFragment.setChatViewClickListener(new ChatFragment.ChatViewClickListener()
		{
			@Override
			public void onViewClicked(View view)
			{
				mBottomEdit.dismissAllBottom();
			}
		});

		mBottomEdit.getEditText().addTextChangedListener(new TextWatcher()
		{
			// start and count from onTextChanged are kept so that afterTextChanged can pass the
			// range just inserted to the emoticon conversion.
			private int start, count;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				this.start = start;
				this.count = count;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// 将表情进行转化
				MoonUtil.replaceEmoticons(ChatActivity.this, s, start, count);
			}
		});

		mBottomEdit.setFunctionButtonClickListener(new BottomEdit.FunctionButtonClickListener()
		{
			@Override
			public void onClicked(int whichButton)
			{
				// 1: 图片, 3: 礼物, 4: 视频
				if (1 == whichButton)
				{
					startImageSelector();
				}
				else if (3 == whichButton)
				{

				}
				else if (4 == whichButton)
				{
					// Starts an outgoing call to the chat partner. getToAccount is parsed as an
					// int uid, so it must be numeric or parseInt throws NumberFormatException.
					Intent intent = new Intent(ChatActivity.this, VideoActivity.class);
					intent.putExtra("toUid", Integer.parseInt(mChatFragment.getToAccount()));
					intent.putExtra("skillId", 0);
					intent.putExtra("isCaller", true);
					startActivity(intent);
				}
			}
		});
		// 图片选择器
		mSelector = MultiImageSelector.create().single();

		// 获取礼物数据
		getGiftData();
	}

	/**
	 * <p>
	 *  获取图片，供上传
	 */
	public void startImageSelector()
	{
		// Single mode is set again before each start, so onActivityResult can read the one chosen
		// path as the first entry of the list.
		mSelector.single();
		mSelector.start(this, SINGLE_SELECTOR_REQUEST);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the picker's request code is handled, and a cancelled pick is ignored. The first
		// path in "select_result" is sent as an image message.
		if (requestCode == SINGLE_SELECTOR_REQUEST)
		{
			if (resultCode == RESULT_OK)
			{
				List<String> paths = data.getStringArrayListExtra("select_result");
				mChatFragment.submitImage(paths.get(0));
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// On Enter, the key-down event sends the current text and clears the field. Returning true
		// keeps the key from reaching the EditText, so no newline is typed. The matching key-up
		// event goes to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
		{
			if (event.getAction() == KeyEvent.ACTION_UP)
			{
				return super.dispatchKeyEvent(event);
			}
			mChatFragment.submitMessage(mBottomEdit.getEditText().getText().toString());
			mBottomEdit.getEditText().setText("");
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * <p>
	 * 添加本地内容
	 *
	 * @param text
	 * 文本内容
	 */
	public void submitEmoji(String text)
	{
		Editable et = mBottomEdit.getEditText().getText();
		// "/DEL" is a delete marker from the emoji panel. A synthetic DEL key-down is sent to the
		// EditText, so it behaves like a backspace press at the cursor.
		if (text.equals("/DEL"))
		{
			mBottomEdit.getEditText().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		}
		else
		{
			// Any other text replaces the current selection, or is inserted at the cursor when
			// nothing is selected. A start below 0 is clamped to 0.
			int start = mBottomEdit.getEditText().getSelectionStart();
			int end = mBottomEdit.getEditText().getSelectionEnd();
			if (start < 0)
			{
				start = 0;
			}
			et.replace(start, start >= 0 ? end : 0, text);
		}
	}


	/**
	 * <p>
	 * 获取礼物数据
	 */
	private void getGiftData()
	{
		// On success the gift panel receives the list and its click handlers. Failure and
		// exception callbacks do nothing, so the panel keeps whatever it had.
		MainManager.getGiftBeans(ChatActivity.this, new HttpUiCallBack<GiftListBean>()
		{
			@Override
			public void onSuccess(BaseActivity context, GiftListBean object, String message)
			{
				mGiftFragment.setGiftListBean(object);
				mGiftFragment.setOnGiftItemClickedListener(new GiftFragment.OnGiftItemClickedListener()
				{
					@Override
					public void onGiftClicked(final DialogGiftBean bean)
					{
						// 点击之后先弹出确认框
						mConfirmDialog = new BaseMessageDialog.Builder(ChatActivity.this).setMessage("确定赠送礼物？").setNegative("取消").setNegativeButtonListener(new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								mConfirmDialog.dismiss();
							}
						}).setPositiveButtonListener(new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								mConfirmDialog.dismiss();
								// The gift goes to the current chat partner, whose account is
								// parsed as an int.
								sendGift(Integer.parseInt(mChatFragment.getToAccount()), bean);
							}
						}).build();
						mConfirmDialog.show();
					}

					@Override
					public void onWalletClicked()
					{
						Intent intent = new Intent(ChatActivity.this, WalletActivity.class);
						startActivity(intent);
					}
				});
			}

			@Override
			public void onFailure(BaseActivity context, String error)
			{

			}

			@Override
			public void onException(BaseActivity context, Throwable t)
			{

			}
		});
	}

	/**
	 * <p>
	 * 赠送礼物
	 */
	private void sendGift(int uid, final DialogGiftBean bean)
	{
		// On success the returned coin balance is written back to the gift panel as text. A
		// failure shows the server's message, and an exception shows a generic toast.
		MainManager.sendGift(ChatActivity.this, 2, uid, bean.getId(), 1, new HttpUiCallBack<GiftListBean>()
		{
			@Override
			public void onSuccess(BaseActivity context, GiftListBean object, String message)
			{
				// 更新余额
				mGiftFragment.setCoin("" + object.getCoin());
				MaleToast.showMessage(ChatActivity.this, "赠送成功");
			}

			@Override
			public void onFailure(BaseActivity context, String error)
			{
				MaleToast.showMessage(ChatActivity.this, error);
			}

			@Override
			public void onException(BaseActivity context, Throwable t)
			{
				MaleToast.showMessage(ChatActivity.this, "赠送失败");
			}
		});
	}

	/**
	 * <p>
	 * 隐藏键盘
	 */
	public void dismissInput()
	{
		mBottomEdit.dismissInput();
	}

	/**
	 * <p>
	 * 隐藏视频页面
	 */
	public void dismissVideo()
	{
		mBottomEdit.dimissVideo();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Dismissing a dialog that is still showing when the activity is destroyed keeps its
		// window from outliving the activity.
		if (mConfirmDialog != null && mConfirmDialog.isShowing())
		{
			mConfirmDialog.dismiss();
		}
	}
}
