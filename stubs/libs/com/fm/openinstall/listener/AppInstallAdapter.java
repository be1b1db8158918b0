// Stand-in for OpenInstall's AppInstallAdapter (com.fm.openinstall.listener): an install
// listener that wants the data only.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

public abstract class AppInstallAdapter implements AppInstallListener {

    public abstract void onInstall(AppData appData);

    @Override
    public void onInstallFinish(AppData appData, Error error) {
        onInstall(appData);
    }
}
