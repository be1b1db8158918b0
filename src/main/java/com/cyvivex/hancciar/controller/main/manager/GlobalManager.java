/*
 * Keeps a process-wide city map in static state and fetches the city list from the server.
 * queryCity sends a POST to the cities URL on an HttpWithUiTask and hands the parsed result to the
 * caller's callback. Filling the map is done through setCityMap, and getCityMap hands out that
 * same static map.
 */
package com.cyvivex.hancciar.controller.main.manager;

import com.google.gson.internal.LinkedTreeMap;
import com.live.http.httprequest.HttpMethod;
import com.live.http.httprequest.TType;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.base.utils.http.HttpRequest;
import com.cyvivex.hancciar.view.base.utils.http.HttpResult;
import com.cyvivex.hancciar.view.base.utils.task.HttpWithUiTask;

import java.util.Iterator;
import java.util.Map;

public class GlobalManager {
    /**
     * Shared by every caller. Gson's LinkedTreeMap iterates in insertion order.
     */
    private static Map<String, String> sCityMap = new LinkedTreeMap<String, String>();



    /**
     * Returns the live static map, not a copy, so any change a caller makes is seen everywhere.
     */
    public static Map<String, String> getCityMap() {
        return sCityMap;
    }

    // Stores the given map inverted: values become keys
    public static void setCityMap(Map<String, String> cityMap) {
        // Entries are added and never cleared, so repeated calls merge into the existing map. If
        // two keys share one value, the key iterated last wins. For example, an entry a→X is
        // stored as X→a.
        Iterator iterator = cityMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value = cityMap.get(key);
            sCityMap.put(value, key);
        }
    }

    public static void queryCity(final BaseActivity activity, HttpUiCallBack<Object> callBack) {
        HttpWithUiTask<Object> task = new HttpWithUiTask<Object>(activity, callBack) {
            @Override
            protected HttpResult<Object> run()
                    throws Exception {
                String url = ConstUrl.QUERY_CITIES;
                return new HttpRequest.Builder<HttpResult<Object>>()
                        .setResultType(new TType<HttpResult<Object>>() {})
                        .setHttpMethod(HttpMethod.POST)
                        .setUrl(url)
                        .build()
                        .request();
            }
        };
        // The query runs with no waiting dialog; start() launches it and the result arrives
        // through the callback.
        task.setShowWaitingDialog(false);
        task.start();
    }
}
