package com.live.uikit.dialog;

import java.util.List;

/**
 * The gifts on offer and the user's coin balance.
 */
public class GiftListBean {

    private int coin;
    private List<DialogGiftBean> gift_list;

    public int getCoin() {
        return coin;
    }

    public List<DialogGiftBean> getGift_list() {
        return gift_list;
    }
}
