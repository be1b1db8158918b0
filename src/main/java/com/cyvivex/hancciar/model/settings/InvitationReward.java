/*
 * Four read-only reward text strings, exposed through getters named first, second, third and four.
 */
package com.cyvivex.hancciar.model.settings;

public class InvitationReward {
    private String first;
    private String second;
    private String third;
    private String four;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public String getFour() {
        return four;
    }
}
