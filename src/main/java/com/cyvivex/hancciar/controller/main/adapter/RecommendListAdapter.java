/*
 * Backs a ListView of recommendation groups, where each AnchorListBean becomes one row with a
 * title and up to four anchor cards. The caller supplies the groups through setAnchorListBeans and
 * a palette of photo background colours through the constructor, and getView reads both. getView
 * inflates item_channel_recommend only for new rows and caches their views in a Holder built by
 * initView. On every bind it hides all cards and both card containers, then reveals only those the
 * current group fills. Tapping a card's photo opens MainPageActivity with that anchor's user id.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.model.main.AnchorBean;
import com.cyvivex.hancciar.model.main.AnchorListBean;
import com.cyvivex.hancciar.utils.StrU;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Placeholder background colours for card photos. getView indexes this array with a random
     * value from 0 to 5, so it needs at least six entries or the bind throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] mImage_bg;

    /**
     * Starts empty so getCount returns 0 before any data arrives. setAnchorListBeans replaces this
     * reference instead of copying the list, so later changes to the caller's list show up on the
     * next bind.
     */
    private List<AnchorListBean> anchorListBeans = new ArrayList<>();

    public RecommendListAdapter(Context mContext, int[] mImage_bg) {
        this.mContext = mContext;
        this.mImage_bg = mImage_bg;
    }

    /**
     * Swaps in the new groups without calling notifyDataSetChanged, so the caller must trigger the
     * refresh. Passing null makes the next getCount throw.
     */
    public void setAnchorListBeans(List<AnchorListBean> anchorListBeans) {
        this.anchorListBeans = anchorListBeans;
    }

    @Override
    public int getCount() {
        return anchorListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return anchorListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids follow row order, not group identity.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //1.拿到数据
        AnchorListBean dataBean = anchorListBeans.get(i);
        //2.优化
        //inflate时耗操作最好提出去，考虑到首次初始化
        Holder holder;
        // A recycled row already carries its Holder as its tag, so inflation and the many
        // findViewById lookups in initView run only for rows created here.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_channel_recommend, null);
            holder = initView(view);
        } else {
            holder = (Holder) view.getTag();
        }
        //3.设置数据
        holder.mTitle.setText(dataBean.getSkill_name());

        final List<AnchorBean> anchors = dataBean.getAnchors();
        // Every card and both containers are reset first, because a recycled row may still show
        // cards from a group that had more anchors than this one.
        for (int j = 0; j < holder.mRecommendView.length; j++) {
            holder.mRecommendView[j].setVisibility(View.INVISIBLE);
        }
        for (int j = 0; j < holder.mRecommendParentView.length; j++) {
            holder.mRecommendParentView[j].setVisibility(View.GONE);
        }
        // Anchor j fills slot j; anchors beyond the four slots of the holder arrays are not
        // shown.
        for (int j = 0; j < Math.min(anchors.size(), holder.mRecommendView.length); j++) {
            final AnchorBean anchor = anchors.get(j);
            // The index is drawn afresh on each bind, so a card's placeholder colour can change
            // whenever the row is rebound.
            int num = (int) (Math.random() * 6);
            holder.mPhoto[j].setBackgroundColor(mImage_bg[num]);
            Glide.with(mContext).load(StrU.getResourcePath(anchor.getCover(), mContext)).into(holder.mPhoto[j]);
            // The listener is replaced on each bind and captures this bind's anchor, so a recycled
            // photo opens the anchor it now shows, not the one it held before.
            holder.mPhoto[j].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MainPageActivity.class);
                    intent.putExtra("userId", anchor.getUserid());
                    mContext.startActivity(intent);
                }
            });
            holder.mCost[j].setText(anchor.getNickname());
            holder.mScore[j].setText("评分" + anchor.getGive_score());
            holder.mLocation[j].setText(anchor.getCity());

            holder.mRecommendView[j].setVisibility(View.VISIBLE);
        }
        // Container 0 appears once there is at least one anchor, and container 1 once there are
        // three or more. For example, 2 anchors fill cards 0 and 1 and show only container 0,
        // while 3 anchors fill cards 0 to 2 and show both containers.
        if (anchors.size() > 0) {
            holder.mRecommendParentView[0].setVisibility(View.VISIBLE);
        }
        if (anchors.size() > 2) {
            holder.mRecommendParentView[1].setVisibility(View.VISIBLE);
        }
        // The tag is stored on every bind, new or recycled, so the getTag cast above always finds
        // a Holder.
        view.setTag(holder);
        return view;
    }

    /**
     * Cached views for one row. Each array index is one card slot: four slots for cards and their
     * texts, plus two container views.
     */
    class Holder {
        TextView mTitle;
        TextView[] mCost;
        TextView[] mScore;
        TextView[] mLocation;
        SimpleDraweeView[] mPhoto;
        View[] mRecommendView;
        View[] mRecommendParentView;
    }

    /**
     * Looks up every view of a freshly inflated row once. The length-4 arrays it builds set the
     * number of card slots, which bounds the fill loop in getView.
     */
    private Holder initView(View view) {
        Holder mHolder = new Holder();
        mHolder.mTitle = (TextView) view.findViewById(R.id.channel_recommend_title);
        mHolder.mRecommendParentView = new View[2];
        mHolder.mRecommendParentView[0] = view.findViewById(R.id.channel_recommend_parent_1);
        mHolder.mRecommendParentView[1] = view.findViewById(R.id.channel_recommend_parent_2);
        mHolder.mRecommendView = new View[4];
        mHolder.mRecommendView[0] = view.findViewById(R.id.channel_recommend_id_1);
        mHolder.mRecommendView[1] = view.findViewById(R.id.channel_recommend_id_2);
        mHolder.mRecommendView[2] = view.findViewById(R.id.channel_recommend_id_3);
        mHolder.mRecommendView[3] = view.findViewById(R.id.channel_recommend_id_4);
        mHolder.mPhoto = new SimpleDraweeView[4];
        mHolder.mPhoto[0] = view.findViewById(R.id.channel_recommend_id_photo_1);
        mHolder.mPhoto[1] = view.findViewById(R.id.channel_recommend_id_photo_2);
        mHolder.mPhoto[2] = view.findViewById(R.id.channel_recommend_id_photo_3);
        mHolder.mPhoto[3] = view.findViewById(R.id.channel_recommend_id_photo_4);

        mHolder.mCost = new TextView[4];
        mHolder.mCost[0] = view.findViewById(R.id.channel_recommend_id_cost_1);
        mHolder.mCost[1] = view.findViewById(R.id.channel_recommend_id_cost_2);
        mHolder.mCost[2] = view.findViewById(R.id.channel_recommend_id_cost_3);
        mHolder.mCost[3] = view.findViewById(R.id.channel_recommend_id_cost_4);

        mHolder.mScore = new TextView[4];
        mHolder.mScore[0] = view.findViewById(R.id.channel_recommend_id_score_1);
        mHolder.mScore[1] = view.findViewById(R.id.channel_recommend_id_score_2);
        mHolder.mScore[2] = view.findViewById(R.id.channel_recommend_id_score_3);
        mHolder.mScore[3] = view.findViewById(R.id.channel_recommend_id_score_4);

        mHolder.mLocation = new TextView[4];
        mHolder.mLocation[0] = view.findViewById(R.id.channel_recommend_location_1);
        mHolder.mLocation[1] = view.findViewById(R.id.channel_recommend_location_2);
        mHolder.mLocation[2] = view.findViewById(R.id.channel_recommend_location_3);
        mHolder.mLocation[3] = view.findViewById(R.id.channel_recommend_location_4);

        return mHolder;
    }
}
