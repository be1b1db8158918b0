/*
 * Shows recommended accounts as avatar-and-name cells with a selection mark, and reports taps by
 * position to an OnClickItem listener. The list of AttentionBean comes from the caller, and each
 * bean's select value decides the mark. The adapter does not change selection on tap; it only
 * forwards the position.
 */
package com.cyvivex.hancciar.controller.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.common.ui.imageview.HeadImageView;
import com.cyvivex.hancciar.model.main.AttentionBean;
import com.cyvivex.hancciar.utils.StrU;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐关注页的 一键推荐适配器
 */
public class OneKeyAttentionAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
  private Context mContext;

  private List<AttentionBean> recommendAttentionList = new ArrayList<>();

  public OneKeyAttentionAdapter(Context context) {
    mContext = context;
  }

  public void setRecommendAttentionList(List<AttentionBean> recommendAttentionList) {
    // Replaces the list reference without notifying the RecyclerView; getItemCount treats a null
    // list as empty.
    this.recommendAttentionList = recommendAttentionList;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_attention, null);
    return new AttentionHolder(mContext, v);
  }

  @Override
  public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
    // Every holder comes from onCreateViewHolder, so the cast matches.
    AttentionHolder attentionHolder = (AttentionHolder)holder;
    // The click callback reports the index the row had when it was last bound.
    int finalPos = position;
    AttentionBean mBean = recommendAttentionList.get(position);
    attentionHolder.mTvName.setText(mBean.getNickname());
    attentionHolder.mAvatar.loadAvatar(StrU.getResourcePath(mBean.getCover(), mContext));
    // select 0 shows the check mark; any other value keeps its space but hides it with INVISIBLE.
    if (mBean.getSelect() == 0) {
      attentionHolder.mIvSelect.setVisibility(View.VISIBLE);
    } else {
      attentionHolder.mIvSelect.setVisibility(View.INVISIBLE);
    }
    attentionHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Taps are ignored while no listener is set.
        if (mOnClickItem != null) mOnClickItem.onClickItem(finalPos);
      }
    });
  }

  @Override
  public int getItemCount() {
    return recommendAttentionList == null ? 0 : recommendAttentionList.size();
  }

  private OnClickItem mOnClickItem;

  public void setOnClickItem(OnClickItem onClickItem) {
    mOnClickItem = onClickItem;
  }

  public interface OnClickItem {
    void onClickItem(int position);
  }

  /**
   * Finds avatar, name and check mark once per inflated cell.
   */
  public class AttentionHolder extends ViewHolder {
    HeadImageView mAvatar;
    TextView mTvName;
    ImageView mIvSelect;

    public AttentionHolder(Context mContext, View view) {
      super(mContext, view);
      mAvatar = view.findViewById(R.id.item_sv_avatar);
      mTvName = view.findViewById(R.id.tv_name);
      mIvSelect = view.findViewById(R.id.item_iv_select);
    }
  }
}
