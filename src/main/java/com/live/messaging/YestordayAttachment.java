package com.live.messaging;

import java.util.List;

/**
 * Daily summary of the previous day's earnings (type 22). link_type 0 hides the details link.
 */
public class YestordayAttachment extends CustomAttachment {

    public static final int TYPE = 22;

    public String title;
    public String date;
    public String txt1;
    public String txt2;
    public String txt3;
    public List<FieldListA> fields;
    public int link_type;

    public YestordayAttachment() {
        super(TYPE);
    }
}
