package com.live.messaging;

/**
 * One "name: value" line of a YestordayAttachment.
 */
public class FieldListA {

    private String n;
    private String v;

    public String getN() {
        return n;
    }

    public String getV() {
        return v;
    }
}
