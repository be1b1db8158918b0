// Stand-in for Umeng's WXCallbackActivity (com.umeng.weixin.callback): the activity WeChat
// calls back into; its subclass handles the callbacks itself.
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
