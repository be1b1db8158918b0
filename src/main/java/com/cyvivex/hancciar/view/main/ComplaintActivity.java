/*
 * Runs a report screen. It fetches the list of report types into an adapter, lets the user check
 * at most one type and type an optional description, and the confirm button sends the chosen
 * type's id with the uid and type taken from the launching intent. The checked type is held both
 * in mSelectedIndex and in the beans' checked flags, and the checker listener keeps the two in
 * step. A submit needs the fetched list to be non-empty and an index to be set; a successful
 * submit shows a toast and closes the screen.
 */
package com.cyvivex.hancciar.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.live.uikit.refresh.LoadMoreListView;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.ComplaintAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.ComplaintListBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 举报
 */
public class ComplaintActivity extends BaseActivity implements View.OnClickListener {

    private LoadMoreListView mComplaintList;
    private TextView mComplaintInputText;
    private EditText mComplaintInfoInput;
    private View mComplaintInputView;
    private Button mConfirmButton;

    private ComplaintAdapter mComplaintAdapter;

    /**
     * Index into mComplaintListBeans of the one checked type, or -1 when none is checked;
     * complaint() refuses to submit while it is -1.
     */
    private int mSelectedIndex = -1;
    /**
     * The same list object is handed to the adapter in initView, so getComplainInfo only has to
     * append to it and notify the adapter.
     */
    private List<ComplaintListBean> mComplaintListBeans = new ArrayList<>();

    private String mUid;
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        setDefaultTitle();
        showTitleBottomLine();
        setTitleName("举报");
        // Both extras go unchanged to doComplaint; a missing uid gives null and a missing type
        // gives 0.
        mUid = getIntent().getStringExtra("uid");
        mType = getIntent().getIntExtra("type",0);
        initView();
        getComplainInfo();
    }

    private void initView() {
        mComplaintList = findViewById(R.id.complaint_list);
        mComplaintInputText = findViewById(R.id.edit_char_count);
        mComplaintInfoInput = findViewById(R.id.edit_post);
        mComplaintInputView = findViewById(R.id.edit_view);
        mConfirmButton = findViewById(R.id.complaint_confirm);

        mComplaintInfoInput.setHint("请描述举报的内容");
        mComplaintAdapter = new ComplaintAdapter(this);

        mComplaintAdapter.setComplaintList(mComplaintListBeans);
        mComplaintList.setAdapter(mComplaintAdapter);
        mComplaintInfoInput.addTextChangedListener(mWatcher);

        mComplaintInputView.setBackgroundColor(Color.WHITE);
        mConfirmButton.setOnClickListener(this);

        // Removes the list's load-more footer, since the types come from the one request in
        // getComplainInfo and no paging is done here.
        mComplaintList.removeFooterView(mComplaintList.getLoadMoreView());
        // Keeps at most one type selected. mSelectedIndex is -1 when nothing is selected,
        // otherwise it is the index of the checked bean. Unchecking clears the bean's flag and resets
        // the index.
        mComplaintAdapter.setOnComplaintCheckerCheckedListener(new ComplaintAdapter.OnComplaintCheckerCheckedListener() {
            @Override
            public void onComplaintChecked(int index, boolean isChecked) {

                if (!isChecked) {
                    mComplaintListBeans.get(index).setChecked(false);
                    mSelectedIndex = -1;
                    mComplaintAdapter.notifyDataSetChanged();
                } else {

                    // Worked case: with type 2 checked, checking type 4 first clears bean 2, then
                    // checks bean 4 and stores 4, so exactly one flag stays set.
                    if (mSelectedIndex != -1) {
                        mComplaintListBeans.get(mSelectedIndex).setChecked(false);
                    }

                    mComplaintListBeans.get(index).setChecked(true);
                    mSelectedIndex = index;
                    mComplaintAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Loads the report types once, from onCreate. Success appends them to the shared list and
     * refreshes the view; failure and exception do nothing, so the list stays empty and a confirm
     * tap then shows the retry toast.
     */
    private void getComplainInfo() {

      MainManager.getComplaintList(this, new HttpUiCallBack<List<ComplaintListBean>>() {
          @Override
          public void onSuccess(BaseActivity activity, List<ComplaintListBean> complaintListBeans, String msg) {
              mComplaintListBeans.addAll(complaintListBeans);
              mComplaintAdapter.notifyDataSetChanged();
          }

          @Override
          public void onFailure(BaseActivity activity, String msg) {

          }

          @Override
          public void onException(BaseActivity activity, Throwable msg) {

          }
      });
    }

    @Override
    public void onClick(View view) {
        if (view == mConfirmButton) {
            complaint();
        }
    }

    private void complaint() {

        // Handles the case where the type fetch failed or has not returned yet; the index check
        // below would also stop it, but this case gets its own message.
        if (mComplaintListBeans == null || mComplaintListBeans.size() == 0) {
            MaleToast.showMessage(this, "举报失败，请重试");
            return;
        }

        if (mSelectedIndex == -1) {
            MaleToast.showMessage(this, "请选择举报类型");
            return;
        }

        ComplaintListBean complaintListBean = mComplaintListBeans.get(mSelectedIndex);

        // The description may be empty; only a selected type is required before sending.
        MainManager.doComplaint(this, mType, complaintListBean.getId(), mUid, mComplaintInfoInput.getText().toString(), new HttpUiCallBack<String>() {
            @Override
            public void onSuccess(BaseActivity activity, String s, String msg) {
                // The returned string is ignored. onFailure shows the server's message and
                // onException a fixed one, and in both cases the screen stays open for another
                // try.
                MaleToast.showMessage(ComplaintActivity.this,"举报成功，感谢你的帮助");
                finish();
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(ComplaintActivity.this, msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable msg) {
                MaleToast.showMessage(ComplaintActivity.this, "举报失败");
            }
        });
    }

    private TextWatcher mWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Rebuilds the counter from the field's full length on every edit rather than from
            // count; for example, 12 characters shows "12/300字".
            String num = mComplaintInfoInput.getText().length() + "/" + 300 + "字";
            mComplaintInputText.setText(num);
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {


        }
    };
}
