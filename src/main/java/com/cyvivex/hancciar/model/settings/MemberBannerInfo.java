/*
 * One banner entry holding only its picture string, read-only.
 */
package com.cyvivex.hancciar.model.settings;

public class MemberBannerInfo {
    private String pic;

    public String getPic() {
        return pic;
    }
}
