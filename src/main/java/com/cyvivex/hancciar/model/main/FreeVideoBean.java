/*
 * Public fields hold an online flag and a list of anchors, each with an id and an avatar.
 */
package com.cyvivex.hancciar.model.main;

import java.util.List;

public class FreeVideoBean {


    public int show_status; // 是否有主播在线 0 无 1有
    public List<AnchorListBean> anchor_list;

    public static class AnchorListBean {
        public int user_id;
        public String avatar;
    }
}
