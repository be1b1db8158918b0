/*
 * Shows the greeting templates returned by the server in a list and lets the user pick one and
 * send it, delete one with a long press, or add one through AddGroupCallActivity. getData is the
 * single refresh path, called on create, after a delete and after a successful add. Each call
 * refills mList and the adapter, and stores the count and status flag that later decide whether
 * the send button is enabled and whether adding is allowed. The chosen item is kept in mBean until
 * the send button posts its id, and a successful send closes the screen.
 */
package com.cyvivex.hancciar.view.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.live.uikit.dialog.BaseMessageDialog;
import com.live.uikit.title.Title;
import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.GroupCallAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.GroupCallBean;
import com.cyvivex.hancciar.model.main.GroupCallListBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.List;

public class GroupCallActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView mRvCall;
    private Button mBtCall;
    /**
     * Backing list shown by the adapter; it is cleared and refilled in place on every load, so
     * repeated loads never duplicate rows.
     */
    private List<GroupCallListBean> mList = new ArrayList<>();
    private GroupCallAdapter mAdapter;
    private View mBack;
    private View mTitleView;
    /**
     * Currently selected template; set only by tapping an item whose status is 1, and read by the
     * send button and by delete.
     */
    private GroupCallListBean mBean;
    private BaseMessageDialog mMessageDialog;
    private TextView mTvTitle;
    /**
     * Server-reported count (getCount, not the list size); 0 keeps the send button disabled and 10
     * or more blocks adding.
     */
    private int mSize;
    /**
     * Server flag; while true, selecting an item still leaves the send button disabled.
     */
    private boolean mStatus;
    private TextView mTvAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_activity);
        initTitle();
        initView();
        getData();
    }

    private void getData() {
        MainManager.getGroupCallInfo(this, new HttpUiCallBack<GroupCallBean>() {
            @Override
            public void onSuccess(BaseActivity activity, GroupCallBean object, String msg) {
                if(object!=null){
                    // Clearing before addAll makes a reload after add or delete replace the rows
                    // instead of appending to them.
                    mList.clear();
                    if (object.getList() != null) {
                        mList.addAll(object.getList());
                    }
                    mAdapter.setData(mList);
                    mAdapter.notifyDataSetChanged();
                    mSize = object.getCount();
                    mStatus = object.isStatus();
                    // The hint text is only changed when a list came back; a null list leaves the
                    // previous hint in place.
                    if (object.getList() != null) {
                        if(object.getList().size()==0){
                            mTvTitle.setText("请点击右上角添加打招呼内容");
                        }else{
                            mTvTitle.setText("请选择打招呼内容");
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(activity,msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }
        });
    }

    private void initView() {
        mRvCall = (RecyclerView) findViewById(R.id.rv_call);
        mBtCall = (Button) findViewById(R.id.bt_call);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRvCall.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GroupCallAdapter(this);
        mAdapter.setData(mList);
        mRvCall.setAdapter(mAdapter);
        mAdapter.setItemOnClickListener(new GroupCallAdapter.ItemOnClickListener() {
            @Override
            public void itemOnClick(GroupCallListBean bean) {
                // Only items with status 1 can be selected; tapping any other item changes neither
                // the selection nor the button.
                if(bean.getStatus()==1){
                    mBean = bean;
                    mAdapter.setSelect(bean.getId(),1);
                    mAdapter.notifyDataSetChanged();
                    // Example: mSize 3 and mStatus false enables sending; mSize 0, or mStatus
                    // true, keeps the button disabled even after a selection.
                    if(mSize==0||mStatus){
                        mBtCall.setEnabled(false);
                    }else{
                        mBtCall.setEnabled(true);
                    }
                }
            }

            @Override
            public void itemOnLongClick(int position, GroupCallListBean bean) {
                //显示删除信息
                showLeaveMessage(position,bean);
            }
        });
        mBtCall.setOnClickListener(this);
    }

    private void initTitle() {
        Title title = getCustomTitle();
        title.findViewById(R.id.title_bg).setBackgroundResource(android.R.color.white);
        title.dismissBottomLine();
        title.dimissRight();
        title.dismissLeft();
        title.setTitle("");
        mTitleView = View.inflate(this, R.layout.item_group_call_title,
                null);
        mBack = mTitleView.findViewById(R.id.exchange_title_back);
        mTvAdd = (TextView) mTitleView.findViewById(R.id.tv_add);
        mBack.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        title.addViewTo(mTitleView, 2);
    }
    /**
     * 显示删除信息
     */
    public void showLeaveMessage(final int position, final GroupCallListBean bean) {

        // The dialog is kept in a field so both button listeners can dismiss it; each long press
        // builds a new dialog.
        mMessageDialog = new BaseMessageDialog.Builder(this)
                .setMessage("是否删除？").setCancelable(true).setPositiveButtonListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (bean != null) {
                            delete(position,bean);
                        }
                        mMessageDialog.dismiss();
                    }
                }).setNegative("取消").setNegativeButtonListener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mMessageDialog.dismiss();
                    }
                }).build();
        mMessageDialog.show();
    }

    private void delete(int position, final GroupCallListBean bean) {
        MainManager.deleteGroupCall(this, bean.getId(), new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object object, String msg) {
                //刷新table
                if(mBean!=null&&mBean.getId()==bean.getId()){
                    mBtCall.setEnabled(false);
                }
                // Rather than removing the row at the given position, the whole list is reloaded
                // from the server.
                getData();
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(activity,msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == mBack){
            finish();
        }else if(v == mBtCall){
            // A click without any selection does nothing.
            if(mBean!=null){
                sendGroupCall(mBean.getId());
            }
        }else if(v == mTvAdd){
            // Example: mSize 10 shows the limit toast; mSize 9 opens the add screen.
            if(mSize>=10){
                MaleToast.showMessage(this,"最多添加10条");
            }else{
                Intent intent = new Intent(GroupCallActivity.this,AddGroupCallActivity.class);
                // Request code 1006 must match the check in onActivityResult, or the list will not
                // refresh after adding.
                startActivityForResult(intent,1006);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add screen (any result other than RESULT_OK) does not trigger a reload.
        if(requestCode ==1006&&resultCode== RESULT_OK){
            //添加成功回调
            getData();
        }
    }

    private void sendGroupCall(int id) {
        MainManager.sendGroupCall(this, id, new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity activity, Object object, String msg) {
                // A successful send closes this screen; on failure the user stays and sees the
                // server message.
                MaleToast.showMessage(GroupCallActivity.this,"发送成功");
                finish();
            }

            @Override
            public void onFailure(BaseActivity activity, String msg) {
                MaleToast.showMessage(activity,msg);
            }

            @Override
            public void onException(BaseActivity activity, Throwable e) {

            }
        });
    }
}
