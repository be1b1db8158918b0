// Stand-in for Aliyun one-key login's ActivityResultListener (com.mobile.auth.gatewayauth):
// results of activities started from the login page.
package com.mobile.auth.gatewayauth;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
