package com.cyvivex.hancciar.model.main;

/**
 * Install parameters: the inviter's code.
 */
public class InviteCodeBean {
    private String invite_code;

    public String getInvite_code() {
        return invite_code;
    }
}
