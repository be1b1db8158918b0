/*
 * Shows the city names as a plain list built in code. The list starts from whatever names the
 * cached map already holds. When the map is empty, the screen requests the cities and refills the
 * same adapter in place. A tap returns that name and closes the screen.
 */
package com.cyvivex.hancciar.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.internal.LinkedTreeMap;
import com.cyvivex.hancciar.controller.main.manager.GlobalManager;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBackBase;

import java.util.ArrayList;

/**
 * Lists the server's cities (GlobalManager's city map, fetched here when MainActivity has not
 * filled it yet); the picked name goes back in the "city" extra with RESULT_OK.
 */
public class CityPickerActivity extends BaseActivity {
    private ArrayAdapter<String> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleName("选择城市");
        // The key set is copied into a new list, so the adapter can later be cleared and refilled
        // without changing the map itself.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(GlobalManager.getCityMap().keySet()));
        ListView list = new ListView(this);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("city", mAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setContentView(list);
        // Only an empty cache triggers a request; a filled cache is never refreshed here.
        if (GlobalManager.getCityMap().isEmpty()) {
            queryCities();
        }
    }

    private void queryCities() {
        GlobalManager.queryCity(this, new HttpUiCallBackBase<Object>("城市列表加载失败") {
            @Override
            public void onSuccessBase(BaseActivity activity, Object result, String msg) {
                // The response data must be a JSON object that Gson parsed into a LinkedTreeMap,
                // and anything else fails this cast. It is stored first so the keys read next, and
                // later screens, use the fresh map.
                GlobalManager.setCityMap((LinkedTreeMap) result);
                mAdapter.clear();
                mAdapter.addAll(GlobalManager.getCityMap().keySet());
            }
        });
    }
}
