/*
 * ListView adapter where each row is one AnchorListBean: a skill title over up to four anchor
 * slots grouped under two parent views. Views are looked up once into a Holder that is kept as the
 * row's tag and reused when ListView passes back a convertView. Each bind first hides every slot
 * and parent, then fills and reveals only as many slots as there are anchors. Each photo gets a
 * random background from the supplied color array and a click that opens the anchor's profile.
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

public class Recommend1ListAdapter extends BaseAdapter {

  /**
   * Empty until the caller supplies a list; the list is kept by reference and getCount reads its
   * size directly.
   */
  private List<AnchorListBean> anchorListBeans = new ArrayList<>();
  private Context mContext;
  /**
   * Photo backgrounds are picked from indexes 0 to 5, so this array needs at least six entries.
   */
  private int[] mImage_bg;

  public void setAnchorListBeans(List<AnchorListBean> anchorListBeans) {
    this.anchorListBeans = anchorListBeans;
  }

  public Recommend1ListAdapter(Context context, int[] iamge_bg) {
    mContext = context;
    mImage_bg = iamge_bg;
  }

  @Override
  public int getCount() {
    return anchorListBeans.size();
  }

  @Override
  public Object getItem(int position) {
    return anchorListBeans.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position itself serves as the id.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final AnchorListBean bean = anchorListBeans.get(position);
    Holder holder;
    // A fresh row inflates and builds a Holder; a recycled row reuses the one stored with setTag
    // at the end of its previous bind.
    if (convertView == null) {
      convertView = View.inflate(mContext, R.layout.item_channel_recommend1, null);
      holder = initView(convertView);
    } else {
      holder = (Holder) convertView.getTag();
    }
    holder.mTitle.setText(bean.getSkill_name());
    List<AnchorBean> anchors = bean.getAnchors();
    // Reset first so slots and parents left visible by a previously bound row do not show for a
    // row with fewer anchors.
    for (int j = 0; j < holder.mRecommendView.length; j++) {
      holder.mRecommendView[j].setVisibility(View.INVISIBLE);
    }
    for (int j = 0; j < holder.mRecommendParentView.length; j++) {
      holder.mRecommendParentView[j].setVisibility(View.GONE);
    }
    // only as many anchors as there are item slots
    for (int j = 0; j < Math.min(anchors.size(), holder.mPhoto.length); j++) {
      final AnchorBean anchor = anchors.get(j);
      // Random index 0 to 5; for example Math.random() of 0.99 gives 5.94, truncated to 5.
      int random = (int) (Math.random() * 6);
      holder.mPhoto[j].setBackgroundColor(mImage_bg[random]);
      // Glide draws the cover over the colored background, which shows while the image loads.
      Glide.with(mContext).load(StrU.getResourcePath(anchor.getCover(), mContext)).into(holder.mPhoto[j]);
      // Each slot's listener captures its own anchor, so a tap opens MainPageActivity with that
      // anchor's numeric user id.
      holder.mPhoto[j].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(mContext, MainPageActivity.class);
          intent.putExtra("userId", anchor.getUserid());
          mContext.startActivity(intent);

        }
      });
      holder.mCost[j].setText(anchor.getNickname());
      // The score follows the 评分 prefix with no separator.
      holder.mScore[j].setText("评分" + anchor.getGive_score());
      holder.mLocation[j].setText(anchor.getCity());
      holder.mRecommendView[j].setVisibility(View.VISIBLE);
    }
    // The first parent appears with at least one anchor and the second from three on; for example
    // 3 anchors reveal slots 0 to 2 and both parents, while slot 3 stays INVISIBLE inside the
    // second.
    if (anchors.size() > 0) {
      holder.mRecommendParentView[0].setVisibility(View.VISIBLE);
    }
    if (anchors.size() > 2) {
      holder.mRecommendParentView[1].setVisibility(View.VISIBLE);
    }
    // The tag is set on every bind, including recycled rows where it already holds the same
    // Holder.
    convertView.setTag(holder);
    return convertView;
  }

  /**
   * All five slot arrays are sized to the four slot ids in the layout, and the fill loop is
   * bounded by mPhoto.length, so adding a slot means growing every array together.
   */
  private Holder initView(View convertView) {
    Holder holder = new Holder();
    holder.mTitle = (TextView) convertView.findViewById(R.id.channel_recommend_title);

    holder.mRecommendParentView = new View[2];
    holder.mRecommendParentView[0] = convertView.findViewById(R.id.channel_recommend_parent_1);
    holder.mRecommendParentView[1] = convertView.findViewById(R.id.channel_recommend_parent_2);

    holder.mRecommendView = new View[4];
    holder.mRecommendView[0] = convertView.findViewById(R.id.channel_recommend_id_1);
    holder.mRecommendView[1] = convertView.findViewById(R.id.channel_recommend_id_2);
    holder.mRecommendView[2] = convertView.findViewById(R.id.channel_recommend_id_3);
    holder.mRecommendView[3] = convertView.findViewById(R.id.channel_recommend_id_4);


    holder.mPhoto = new SimpleDraweeView[4];
    holder.mPhoto[0] = (SimpleDraweeView) convertView.findViewById(R.id.channel_recommend_id_photo_1);
    holder.mPhoto[1] = (SimpleDraweeView) convertView.findViewById(R.id.channel_recommend_id_photo_2);
    holder.mPhoto[2] = (SimpleDraweeView) convertView.findViewById(R.id.channel_recommend_id_photo_3);
    holder.mPhoto[3] = (SimpleDraweeView) convertView.findViewById(R.id.channel_recommend_id_photo_4);

    holder.mCost = new TextView[4];
    holder.mCost[0] = (TextView) convertView.findViewById(R.id.channel_recommend_id_cost_1);
    holder.mCost[1] = (TextView) convertView.findViewById(R.id.channel_recommend_id_cost_2);
    holder.mCost[2] = (TextView) convertView.findViewById(R.id.channel_recommend_id_cost_3);
    holder.mCost[3] = (TextView) convertView.findViewById(R.id.channel_recommend_id_cost_4);

    holder.mScore = new TextView[4];
    holder.mScore[0] = (TextView) convertView.findViewById(R.id.channel_recommend_id_score_1);
    holder.mScore[1] = (TextView) convertView.findViewById(R.id.channel_recommend_id_score_2);
    holder.mScore[2] = (TextView) convertView.findViewById(R.id.channel_recommend_id_score_3);
    holder.mScore[3] = (TextView) convertView.findViewById(R.id.channel_recommend_id_score_4);

    holder.mLocation = new TextView[4];
    holder.mLocation[0] = (TextView) convertView.findViewById(R.id.channel_recommend_location_1);
    holder.mLocation[1] = (TextView) convertView.findViewById(R.id.channel_recommend_location_2);
    holder.mLocation[2] = (TextView) convertView.findViewById(R.id.channel_recommend_location_3);
    holder.mLocation[3] = (TextView) convertView.findViewById(R.id.channel_recommend_location_4);
    return holder;
  }

  /**
   * View cache stored as the row tag; its parallel arrays share slot indexes.
   */
  class Holder {
    TextView mTitle;

    View[] mRecommendParentView;
    View[] mRecommendView;
    TextView[] mScore;
    TextView[] mLocation;
    TextView[] mCost;
    SimpleDraweeView[] mPhoto;

  }
}
