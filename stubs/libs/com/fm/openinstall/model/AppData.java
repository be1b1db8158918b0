// Stand-in for OpenInstall's AppData (com.fm.openinstall.model): the channel and the custom
// data an install or wake-up carried.
package com.fm.openinstall.model;

public class AppData {
    private final String mChannel;
    private final String mData;

    public AppData(String channel, String data) {
        mChannel = channel;
        mData = data;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getData() {
        return mData;
    }
}
