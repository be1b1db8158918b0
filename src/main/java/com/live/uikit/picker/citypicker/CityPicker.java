/*
 * Builds a city choice dialog from settings collected in a chain of calls. show() copies the
 * listener and the animation flag into a new PickerFragment and shows it under the tag
 * "CityPicker". The fragment's list adapter holds the located-city row at index 0, followed by
 * CITIES in order. It registers itself with LocationManager.getInstance() so that a location
 * result rewrites row 0, and unregisters in onDestroy. A tap reports through OnPickListener and
 * closes the dialog, except on row 0 before a city is known.
 */
package com.live.uikit.picker.citypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.live.location.LocationManager;
import com.live.uikit.picker.citypicker.adapter.OnPickListener;
import com.live.uikit.picker.citypicker.model.City;

/**
 * A dialog listing the cities to pick from, under a first row with the located city (a tap on it
 * before a city is known asks the listener to locate).
 */
public class CityPicker {

    /**
     * Row n of the list (n ≥ 1) shows CITIES[n - 1], because row 0 is the located row.
     */
    static final String[] CITIES = {"北京", "上海", "广州", "深圳", "天津", "重庆", "成都", "杭州", "武汉", "西安",
            "南京", "长沙", "郑州", "苏州", "青岛", "沈阳", "大连", "厦门", "福州", "济南", "合肥", "昆明",
            "南宁", "南昌", "贵阳", "太原", "石家庄", "哈尔滨", "长春", "兰州", "海口", "呼和浩特", "乌鲁木齐",
            "银川", "西宁", "拉萨"};

    private FragmentManager mFragmentManager;
    private boolean mAnimation;
    private OnPickListener mListener;

    public static CityPicker getInstance() {
        return new CityPicker();
    }

    /**
     * Must be set before show(), which passes it to DialogFragment.show.
     */
    public CityPicker setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    public CityPicker enableAnimation(boolean enable) {
        mAnimation = enable;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        PickerFragment fragment = new PickerFragment();
        // The values are handed over by plain fields and not by arguments, so a fragment that the
        // system re-creates starts with them unset.
        fragment.mListener = mListener;
        fragment.mAnimation = mAnimation;
        fragment.show(mFragmentManager, "CityPicker");
    }

    public static class PickerFragment extends DialogFragment implements LocationManager.OnLocatedListener {

        OnPickListener mListener;
        boolean mAnimation;
        private ArrayAdapter<String> mAdapter;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (mListener == null) {
                // re-created without its owner: nothing to report to
                dismissAllowingStateLoss();
            }
            Dialog dialog = new Dialog(requireContext());
            dialog.setTitle("选择城市");
            // An ArrayAdapter without a fixed array, so row 0 can later be removed and inserted
            // again in onLocated.
            mAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
            mAdapter.add(locatedRow());
            mAdapter.addAll(CITIES);
            ListView list = new ListView(requireContext());
            list.setAdapter(mAdapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onRowClicked(position);
                }
            });
            dialog.setContentView(list);
            if (mAnimation && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
            }
            // Registered on each dialog creation, so the latest fragment receives location
            // results.
            LocationManager.getInstance().setOnLocatedListener(this);
            return dialog;
        }

        private String locatedRow() {
            String city = LocationManager.getInstance().getCity();
            // With no city yet, the row invites a tap that triggers onLocate.
            return city == null ? "定位城市：点击定位" : "定位城市：" + city;
        }

        private void onRowClicked(int position) {
            if (mListener == null) {
                return;
            }
            if (position == 0) {
                String city = LocationManager.getInstance().getCity();
                if (city == null) {
                    mListener.onLocate();
                    return;
                }
                // The located city is reported with position 0.
                mListener.onPick(position, new City(city));
            } else {
                // Example: position 3 maps to CITIES[2].
                mListener.onPick(position, new City(CITIES[position - 1]));
            }
            // Not reached after onLocate, so the dialog stays open until the located row can be
            // picked.
            dismissAllowingStateLoss();
        }

        @Override
        public void onLocated(String city) {
            if (mAdapter != null) {
                // Replaces only row 0 and leaves the city rows unchanged. locatedRow reads the
                // city from LocationManager again rather than using the argument.
                mAdapter.remove(mAdapter.getItem(0));
                mAdapter.insert(locatedRow(), 0);
            }
        }

        @Override
        public void onDestroy() {
            // Clears the registration so the location source does not keep calling a destroyed
            // fragment.
            LocationManager.getInstance().setOnLocatedListener(null);
            super.onDestroy();
        }
    }
}
