package com.cyvivex.hancciar.utils;

import com.live.http.httprequest.HttpMethod;
import com.live.http.httprequest.TType;
import com.cyvivex.hancciar.controller.constant.ConstUrl;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.http.HttpRequest;
import com.cyvivex.hancciar.view.base.utils.http.HttpResult;
import com.cyvivex.hancciar.view.base.utils.task.HttpWithUiTask;

/**
 * Tells the server that a tracked point was reached (type "1": the first-recharge gift bag was
 * shown). The answer is not shown to the user.
 */
public class BuriedPointUtils {

    public static void buriedPoint(BaseActivity activity, final String type) {
        new HttpWithUiTask<Object>(activity) {
            @Override
            protected HttpResult<Object> run() throws Exception {
                HttpRequest.Builder<Object> builder = new HttpRequest.Builder<Object>().setResultType(new TType<HttpResult<Object>>() {
                }).setHttpMethod(HttpMethod.POST).setUrl(ConstUrl.FIRST_RECHARGE_BURIED_POINT);
                builder.addParam("type", type);
                return builder.build().request();
            }
        }.start();
    }
}
