/*
 * Shows a paged list of bill records fetched from SettingManager.getBillList by account type,
 * category and page. onCreate reads the "type" extra to choose either a filterable full bill view
 * or a fixed recharge or withdrawal view. It then calls initView before the first getBillInfo, so
 * the adapter exists when results arrive. The list mBillBeans, the page counter mPage and the two
 * filter fields are shared by the filter buttons, the scroll listener and the response callback. A
 * filter choice resets the page and list, scrolling near the end requests the next page, and each
 * accepted response appends rows and advances mPage.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.live.uikit.dialog.BottomSelectiveDialog;
import com.live.uikit.refresh.LoadMoreListView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.adapter.BillAdapter;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.settings.BillBean;
import com.cyvivex.hancciar.model.settings.BillListBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Rebuilt on every tap of the filter button and kept as a field so the choice callbacks and
	 * onDestroy can dismiss it.
	 */
	private BottomSelectiveDialog mSelectiveDialog;

	private LoadMoreListView mListView;
	private BillAdapter mBillAdapter;
	private List<BillBean> mBillBeans;
	/**
	 * Next page to request, starting at 1. Only an accepted response advances it, so a failed
	 * request leaves it unchanged and the same page is asked for again.
	 */
	private int mPage;

	/**
	 * Set when the scroll listener sends a next-page request, so that repeated scroll events at
	 * the end of the list don't send it again. It is cleared once the last visible row is at least
	 * two rows above the end.
	 */
	private boolean mPageLoad;

	/**
	 * 账户类型，随页面类型传给账单接口
	 */
	private int mAccountType;
	/**
	 * 账单分类 0全部账单 1充值 2提现 3音视频 4礼物 5系统 6兑换 7私信 9守护 10工会 20VIP分成
	 */
	private int mAccountCat;

	/** TYPE = 1于充值记录 TYPE = 3于提现记录 0账单*/
	private int mType = 0;

	/**
	 * These defaults mean page 1 of all bills. onCreate may replace the account type and category
	 * before the first request.
	 */
	public BillActivity() {
		mBillBeans = new ArrayList<BillBean>();
		mPage = 1;
		mAccountType = 0;
		mAccountCat = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill);
		// A missing extra counts as 0, the filterable full bill view.
		mType = getIntent().getIntExtra("type", 0);
		if (mType == 0) {
			setRightCustomTextTitle("账单明细", "筛选", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each option below sets its category, returns to page 1 and empties the list
					// and adapter before fetching, so rows from the old category never mix with
					// the new one.
					mSelectiveDialog = new BottomSelectiveDialog(BillActivity.this, R.style.SelectiveDialog);
					mSelectiveDialog.addSelectButton("全部账单", new BottomSelectiveDialog.OnButtonSelectListener() {
						@Override
						public void onClicked(View view, int index) {
							mSelectiveDialog.dismiss();
							mAccountType = 0;
							mAccountCat = 0;
							mPage = 1;
							mBillBeans.clear();
							mBillAdapter.notifyDataSetChanged();
							getBillInfo(mAccountType, mAccountCat, mPage);
						}
					});
					mSelectiveDialog.addSelectButton("充值账单", new BottomSelectiveDialog.OnButtonSelectListener() {
						@Override
						public void onClicked(View view, int index) {
							mSelectiveDialog.dismiss();
							mAccountType = 0;
							mAccountCat = 1;
							mPage = 1;
							mBillBeans.clear();
							mBillAdapter.notifyDataSetChanged();
							getBillInfo(mAccountType, mAccountCat, mPage);
						}
					});
					mSelectiveDialog.addSelectButton("提现账单", new BottomSelectiveDialog.OnButtonSelectListener() {
						@Override
						public void onClicked(View view, int index) {
							mSelectiveDialog.dismiss();
							mAccountType = 0;
							mAccountCat = 2;
							mPage = 1;
							mBillBeans.clear();
							mBillAdapter.notifyDataSetChanged();
							getBillInfo(mAccountType, mAccountCat, mPage);
						}
					});
					mSelectiveDialog.addSelectButton("音视频账单", new BottomSelectiveDialog.OnButtonSelectListener() {
						@Override
						public void onClicked(View view, int index) {
							mSelectiveDialog.dismiss();
							mAccountType = 0;
							mAccountCat = 3;
							mPage = 1;
							mBillBeans.clear();
							mBillAdapter.notifyDataSetChanged();
							getBillInfo(mAccountType, mAccountCat, mPage);
						}
					});
					mSelectiveDialog.addSelectButton("礼物账单", new BottomSelectiveDialog.OnButtonSelectListener() {
						@Override
						public void onClicked(View view, int index) {
							mSelectiveDialog.dismiss();
							mAccountType = 0;
							mAccountCat = 4;
							mPage = 1;
							mBillBeans.clear();
							mBillAdapter.notifyDataSetChanged();
							getBillInfo(mAccountType, mAccountCat, mPage);
						}
					});
					mSelectiveDialog.addSelectButton("系统账单", new BottomSelectiveDialog.OnButtonSelectListener() {
						@Override
						public void onClicked(View view, int index) {
							mSelectiveDialog.dismiss();
							mAccountType = 0;
							mAccountCat = 5;
							mPage = 1;
							mBillBeans.clear();
							mBillAdapter.notifyDataSetChanged();
							getBillInfo(mAccountType, mAccountCat, mPage);
						}
					});
					mSelectiveDialog.addSelectButton("兑换账单", new BottomSelectiveDialog.OnButtonSelectListener() {
						@Override
						public void onClicked(View view, int index) {
							mSelectiveDialog.dismiss();
							mAccountType = 0;
							mAccountCat = 6;
							mPage = 1;
							mBillBeans.clear();
							mBillAdapter.notifyDataSetChanged();
							getBillInfo(mAccountType, mAccountCat, mPage);
						}
					});
					mSelectiveDialog.addSelectButton("私信账单", new BottomSelectiveDialog.OnButtonSelectListener() {
						@Override
						public void onClicked(View view, int index) {
							mSelectiveDialog.dismiss();
							mAccountType = 0;
							mAccountCat = 7;
							mPage = 1;
							mBillBeans.clear();
							mBillAdapter.notifyDataSetChanged();
							getBillInfo(mAccountType, mAccountCat, mPage);
						}
					});
					mSelectiveDialog.addSelectButton("守护账单", new BottomSelectiveDialog.OnButtonSelectListener() {
						@Override
						public void onClicked(View view, int index) {
							mSelectiveDialog.dismiss();
							mAccountType = 0;
							mAccountCat = 9;
							mPage = 1;
							mBillBeans.clear();
							mBillAdapter.notifyDataSetChanged();
							getBillInfo(mAccountType, mAccountCat, mPage);
						}
					});
					mSelectiveDialog.addSelectButton("工会账单", new BottomSelectiveDialog.OnButtonSelectListener() {
						@Override
						public void onClicked(View view, int index) {
							mSelectiveDialog.dismiss();
							mAccountType = 0;
							mAccountCat = 10;
							mPage = 1;
							mBillBeans.clear();
							mBillAdapter.notifyDataSetChanged();
							getBillInfo(mAccountType, mAccountCat, mPage);
						}
					});
					mSelectiveDialog.addSelectButton("VIP分成", new BottomSelectiveDialog.OnButtonSelectListener() {
						@Override
						public void onClicked(View view, int index) {
							mSelectiveDialog.dismiss();
							mAccountType = 0;
							mAccountCat = 20;
							mPage = 1;
							mBillBeans.clear();
							mBillAdapter.notifyDataSetChanged();
							getBillInfo(mAccountType, mAccountCat, mPage);
						}
					});
					mSelectiveDialog.show();
				}
			});
		} else if (1 == mType) {
			//充值账单
			setTitleName("充值记录");
			// Recharge records use account type 1 with category 1. Withdrawal records below use
			// type 0 with category 2.
			mAccountType = 1;
			mAccountCat = 1;
		} else if (3 == mType) {
			//提现账单
			setTitleName("提现记录");
			mAccountType = 0;
			mAccountCat = 2;
		} else {
			// Any type other than 0, 1 or 3 also shows recharge records, but with account type 3.
			setTitleName("充值记录");
			mAccountType = 3;
			mAccountCat = 1;
		}
		// initView must run before getBillInfo because the response callback notifies
		// mBillAdapter.
		initView();
		getBillInfo(mAccountType, mAccountCat, mPage);
	}

	private void initView() {
		mListView = findViewById(R.id.bill_list);
		mBillAdapter = new BillAdapter(this);
		mBillAdapter.setBillList(mBillBeans);
		mListView.setAdapter(mBillAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 列表是整页且滑到末尾附近时加载下一页
				if (mBillBeans.size() != 0 && mBillBeans.size() % 10 == 0 && !mPageLoad && mListView.getLastVisiblePosition() > mBillBeans.size() - 2) {
					// Example: with 20 rows the last index is 19, which is above 18, so page mPage
					// is requested. With 15 rows the size is not a multiple of 10, so no further
					// page loads.
					getBillInfo(mAccountType, mAccountCat, mPage);
					mPageLoad = true;
				} else if (mListView.getLastVisiblePosition() <= mBillBeans.size() - 2) {
					// Example: after a page arrives there are 30 rows. If the last visible index
					// is 19, that is not above 28, so loading is re-armed.
					mPageLoad = false;
				}
			}
		});
	}

	/**
	 * Sends one bill list request. The parameters are captured so the reply can be compared with
	 * the state that is current when it arrives.
	 */
	private void getBillInfo(final int account_type, final int account_cat, final int page) {
		SettingManager.getBillList(this, account_type, account_cat, page, new HttpUiCallBack<BillListBean>() {
			// Errors are ignored, so the list keeps its rows and mPage stays put.
			@Override
			public void onException(BaseActivity activity, Throwable e) {

			}

			@Override
			public void onSuccess(BaseActivity activity, BillListBean billListBean, String msg) {
				// Drops replies that no longer match the current filter or page. Example: two
				// quick taps on the same filter both request page 1. The first reply appends and
				// moves mPage to 2, so the second finds 1 != 2 and is ignored instead of
				// duplicating rows.
				if (page != mPage || account_type != mAccountType || account_cat != mAccountCat) return;
				mBillBeans.addAll(billListBean.getList());
				mBillAdapter.notifyDataSetChanged();
				// Advancing only here keeps the next request on the page after the last one
				// actually appended.
				mPage++;
			}

			@Override
			public void onFailure(BaseActivity activity, String msg) {

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing a dialog that is still showing as the activity is destroyed keeps its window
		// from outliving the activity.
		if(mSelectiveDialog != null && mSelectiveDialog.isShowing()) {
			mSelectiveDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
