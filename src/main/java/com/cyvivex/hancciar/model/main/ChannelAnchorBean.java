package com.cyvivex.hancciar.model.main;

import java.util.List;

/**
 * A page of people with the banners shown above it.
 */
public class ChannelAnchorBean {
    private ListBean list;
    private List<BannerBean> banner;

    public ListBean getList() {
        return list;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public static class ListBean {
        private List<AnchorBean> list;

        public List<AnchorBean> getList() {
            return list;
        }
    }
}
