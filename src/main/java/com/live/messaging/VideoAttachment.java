package com.live.messaging;

/**
 * A call record (type 15). status: 1 cancelled, 2 refused, 3 timed out, 4 finished after
 * call_time seconds; calltype 1 is video, anything else voice.
 */
public class VideoAttachment extends CustomAttachment {

    public static final int TYPE = 15;

    private String from_uid;
    private String to_uid;
    private int status;
    private long call_time;
    private int calltype;

    public VideoAttachment() {
        super(TYPE);
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public int getStatus() {
        return status;
    }

    public long getCall_time() {
        return call_time;
    }

    public int getCalltype() {
        return calltype;
    }
}
