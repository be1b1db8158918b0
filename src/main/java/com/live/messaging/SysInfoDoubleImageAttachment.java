package com.live.messaging;

import java.util.List;

/**
 * System card with a large first picture and further picture rows (type 13).
 */
public class SysInfoDoubleImageAttachment extends CustomAttachment {

    public static final int TYPE = 13;

    private List<SysInfoImage> imageList;

    public SysInfoDoubleImageAttachment() {
        super(TYPE);
    }

    public List<SysInfoImage> getImageList() {
        return imageList;
    }
}
