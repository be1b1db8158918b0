package com.cyvivex.hancciar.controller.eventBus;

import com.cyvivex.hancciar.model.main.VideoRequestBean;

/**
 * Carries an IM custom notification (call invitation, system notice, banner) to MainActivity.
 */
public class NotificationEvent {
    private VideoRequestBean mCustomNotification;

    public NotificationEvent(VideoRequestBean customNotification) {
        mCustomNotification = customNotification;
    }

    public VideoRequestBean getCustomNotification() {
        return mCustomNotification;
    }
}
