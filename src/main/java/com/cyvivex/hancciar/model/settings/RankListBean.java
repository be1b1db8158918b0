package com.cyvivex.hancciar.model.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 排行榜数据
 */
public class RankListBean {


    /**
     * Starts empty rather than null. myrank stays null when the response omits it.
     */
    private List<NewRankBean> list = new ArrayList<>();
    private NewRankBean myrank;

    public List<NewRankBean> getList() {
        return list;
    }

    public void setList(List<NewRankBean> list) {
        this.list = list;
    }

    public NewRankBean getMyrank() {
        return myrank;
    }

    public void setMyrank(NewRankBean myrank) {
        this.myrank = myrank;
    }

    @Override
    public String toString() {
        return "RankListBean{" +
                "list=" + list +
                ", myrank=" + myrank +
                '}';
    }
}
