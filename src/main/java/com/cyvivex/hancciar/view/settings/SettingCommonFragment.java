/*
 * Builds the settings menu for the signed-in user, made of a vertical list of options and a
 * certification entry. Which options appear, and whether the entry shows, depend on the user's
 * gender, anchor status, app market and a stored flag. getUserInfo builds the list when the view
 * is created, after initView has set up the adapter it fills. onResume does not rebuild it.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.roundview.RoundLinearLayout;
import com.live.device.DeviceManager;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.SettingCommonAdapter;
import com.cyvivex.hancciar.controller.settings.adapter.constant.SettingOptions;
import com.cyvivex.hancciar.controller.user.manager.UserManager;
import com.cyvivex.hancciar.utils.NoClearSPUtils;
import com.cyvivex.hancciar.utils.StrU;

import java.util.ArrayList;
import java.util.List;

public class SettingCommonFragment extends Fragment implements View.OnClickListener {

    private SettingCommonAdapter mAdapter;

    public static int SETTING_SOCIAL_REQUEST = 105;

    private RoundLinearLayout ll_certification;
    private RecyclerView lin_my_list;
    /**
     * Options handed to the adapter. The adapter receives this same list instance, which each
     * getUserInfo call clears and refills.
     */
    private List<SettingOptions> mOptions1 = new ArrayList<>();
    private int gender;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_common, container, false);
        initView(view);
        // This call follows initView because getUserInfo uses ll_certification and mAdapter.
        getUserInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        ll_certification = (RoundLinearLayout) view.findViewById(R.id.ll_certification);
        lin_my_list = (RecyclerView) view.findViewById(R.id.lin_my_list);

        ll_certification.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        lin_my_list.setLayoutManager(layoutManager);

        mAdapter = new SettingCommonAdapter(getActivity());
        lin_my_list.setAdapter(mAdapter);

    }

    /**
     * Chooses one of three option sets, and options appear in the order they are added. gender ==
     * 2 is checked first, so those users get the first set whatever their anchor status. Anchors
     * (is_anchor == 1) get the second set, and everyone else gets the certification entry and four
     * options.
     */
    public void getUserInfo() {
        // Clearing first keeps repeated calls from adding duplicate entries.
        mOptions1.clear();
        gender = UserManager.getUserInfo().getGender();
        if (gender == 2) {
            ll_certification.setVisibility(View.GONE);
            mOptions1.add(SettingOptions.CUSTOMER);
            mOptions1.add(SettingOptions.MEMBER);
            mOptions1.add(SettingOptions.ITEMS);
            mOptions1.add(SettingOptions.DETAIL);
            mOptions1.add(SettingOptions.INCOME);
            mOptions1.add(SettingOptions.GUIDE);
            mOptions1.add(SettingOptions.VIOLATION);
            mOptions1.add(SettingOptions.BEAUTY);
            mOptions1.add(SettingOptions.SETTING);

        } else if (UserManager.getUserInfo().getIs_anchor() == 1) {         // 主播
            ll_certification.setVisibility(View.GONE);
            mOptions1.add(SettingOptions.CONTRACT);
            // ADDWECHAT is added only when the market reported by DeviceManager is not "oppo" and
            // the stored WECHAT_STATUS value is "1".
            if (!"oppo".equals(DeviceManager.getInstance().getApplicationMarket())) {
                if (StrU.equals("1", NoClearSPUtils.getString(getActivity(), "WECHAT_STATUS"))) {
                    mOptions1.add(SettingOptions.ADDWECHAT);
                }
            }
            mOptions1.add(SettingOptions.HELLOW);
            mOptions1.add(SettingOptions.BEAUTY);
            mOptions1.add(SettingOptions.DETAIL);
            mOptions1.add(SettingOptions.INCOME);
            mOptions1.add(SettingOptions.GODDESSPRIVILEGE);
            mOptions1.add(SettingOptions.GUIDE);
            mOptions1.add(SettingOptions.CUSTOMER);
            mOptions1.add(SettingOptions.VIOLATION);
            mOptions1.add(SettingOptions.SETTING);
        } else {    // 未认证，显示认证入口
            // Only this group sees the certification entry, while the other two groups hide it.
            ll_certification.setVisibility(View.VISIBLE);
            mOptions1.add(SettingOptions.GUIDE);
            mOptions1.add(SettingOptions.CUSTOMER);
            mOptions1.add(SettingOptions.SETTING);
            mOptions1.add(SettingOptions.VIOLATION);
        }
        mAdapter.setList(mOptions1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_certification:
                // The certification entry opens PreSelfieActivity.
                startActivity(new Intent(getActivity(), PreSelfieActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
