/*
 * Shows the skill list fetched from the server in a three-column grid, lets the user pick one
 * skill that is neither already added nor in status 2, and posts the chosen id back to the server.
 * The adapter and the click handler share dataList, and the click handler changes each bean's
 * status in place (0 unselected, 3 selected). mSelectedSkillList mirrors those status changes, and
 * addSkills later turns it into the request. On a successful add the screen returns RESULT_OK to
 * its caller and closes.
 */
package com.cyvivex.hancciar.view.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.live.uikit.toast.MaleToast;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.settings.adapter.AddSkillRecyclerAdapter;
import com.cyvivex.hancciar.controller.settings.manager.SettingManager;
import com.cyvivex.hancciar.model.main.SkillAnchorBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 添加技能
 */
public class AddSkillActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mChannelList;
    private AddSkillRecyclerAdapter mRecyclerAdapter;

    private Button mSelectedButton;

    /**
     * Replaced wholesale by the server response, and the click handler reads this field on each
     * click, so it always indexes the list the adapter was last given.
     */
    private List<SkillAnchorBean> dataList = new ArrayList<>();
    /**
     * Beans chosen for submission; kept in step with status 3 on the beans, and held to at most
     * one entry by the single-choice step in the click handler.
     */
    private List<SkillAnchorBean> mSelectedSkillList = new ArrayList<>();

    /**
     * Updated on every accepted click, even one that deselects, so a later click elsewhere finds
     * status 0 there and leaves that bean alone.
     */
    private int mIndex = -1;//记录上一次点击的位置

    /**
     * Set once loading finds any skill already added or in status 2; from then on a click on a
     * still-free skill only shows a toast, so selection is possible only while no skill is taken.
     */
    private boolean isAddSkill = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_skill);
        setDefaultTitle();
        setTitleName("添加技能");
        initView();
        getAllChannelData();
    }

    private void initView() {
        mChannelList = (RecyclerView) findViewById(R.id.add_skill_list_view);
        mSelectedButton = (Button) findViewById(R.id.add_skill_select_button);
        mSelectedButton.setOnClickListener(this);
        mRecyclerAdapter = new AddSkillRecyclerAdapter(this);
        mRecyclerAdapter.setSkillList(dataList);
        mRecyclerAdapter.setOnItemClickListener(new AddSkillRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View v, int position) {
                SkillAnchorBean bean = dataList.get(position);
                // This check runs before the isAddSkill toast, so clicks on taken items do nothing
                // visible while clicks on free items report that a skill already exists.
                if (2 == bean.getStatus() || 1 == bean.getIs_add())//状态为2或已经添加过不可以点击
                {
                    return;
                }
                if (isAddSkill) {
                    MaleToast.showMessage(AddSkillActivity.this, "已经添加过技能");
                    return;
                }
                //点击一次变成选择状态，再点击一次取消选择状态
                if (bean.getStatus() == 0) {
                    bean.setStatus(3);
                    mSelectedSkillList.add(bean);
                } else if (3 == bean.getStatus()) {
                    bean.setStatus(0);
                    mSelectedSkillList.remove(bean);
                }

                //取消上一次选中(单选)
                if (mIndex != -1 && mIndex != position) {
                    SkillAnchorBean lastBean = dataList.get(mIndex);
                    if (3 == lastBean.getStatus()) {
                        lastBean.setStatus(0);
                        mSelectedSkillList.remove(lastBean);
                    }
                }

                //设置提交按钮状态
                if (mSelectedSkillList.size() != 0) {
                    //可以提交
                    mSelectedButton.setEnabled(true);
                } else {
                    //不能提交
                    mSelectedButton.setEnabled(false);
                }
                mIndex = position;
                // Status lives on the beans, so a full redraw is needed for the grid to show both
                // the new selection and the one cleared above.
                mRecyclerAdapter.notifyDataSetChanged();
            }
        });
        mChannelList.setAdapter(mRecyclerAdapter);
        mChannelList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
    }

    private void getAllChannelData() {
        SettingManager.getMySkill(this, new HttpUiCallBack<List<SkillAnchorBean>>() {
            @Override
            public void onSuccess(BaseActivity mContext, List<SkillAnchorBean> response, String hint) {
                dataList = response;
                if (dataList != null) {
                    int size = dataList.size();
                    if (size != 0) {
                        for (int i = 0; i < size; i++) {
                            SkillAnchorBean skillAnchorBean = dataList.get(i);
                            // The scan stops at the first taken skill, since one is enough to lock
                            // further selection.
                            if (1 == skillAnchorBean.getIs_add()
                                    || 2 == skillAnchorBean.getStatus()) {
                                isAddSkill = true;
                                break;
                            }
                        }
                    }
                }
                // Rebinds the adapter to the new list object, because the one handed over in
                // initView was replaced above.
                mRecyclerAdapter.setSkillList(dataList);
                mRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(BaseActivity mContext, String hint) {
                MaleToast.showMessage(AddSkillActivity.this, hint);
            }

            @Override
            public void onException(BaseActivity mContext, Throwable t) {
                MaleToast.showMessage(AddSkillActivity.this, "技能列表加载失败");
            }
        });
    }

    /**
     * 提交选中的技能
     */
    private void addSkills() {
        Iterator<SkillAnchorBean> iterator = mSelectedSkillList.iterator();
        StringBuilder ids = new StringBuilder();
        // position counts the ids already appended so commas go only between them; for example ids
        // 7 and 9 give "7,9", and a single id 7 gives "7".
        int position = 0;
        while (iterator.hasNext()) {
            SkillAnchorBean runTimeBean = iterator.next();
            if (position != 0) {
                ids.append(",");
            }
            ids.append(runTimeBean.getId() + "");
            ++position;
        }
        SettingManager.addSkill(this, ids.toString(), new HttpUiCallBack<Object>() {
            @Override
            public void onSuccess(BaseActivity mContext, Object response, String hint) {
                MaleToast.showMessage(AddSkillActivity.this, "技能添加成功");
                // RESULT_OK tells a caller that started this screen for a result that a skill was
                // added.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(BaseActivity mContext, String hint) {
                MaleToast.showMessage(AddSkillActivity.this, hint);
            }

            @Override
            public void onException(BaseActivity mContext, Throwable t) {
                MaleToast.showMessage(AddSkillActivity.this, "技能添加失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mSelectedButton) {
            //提交技能
            addSkills();
        }
    }

}
