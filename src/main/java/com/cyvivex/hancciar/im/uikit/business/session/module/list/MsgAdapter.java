/*
 * Adapts a chat's messages to RecyclerView rows. Each message's view type comes from
 * MsgViewHolderFactory. Each new row inflates the shared item layout and keeps its
 * MsgViewHolderBase as the row's tag. convert later takes that holder back to bind the message.
 * indexOf lets MessageListPanelEx find a message already shown, to replace it or skip a duplicate.
 */
package com.cyvivex.hancciar.im.uikit.business.session.module.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.business.session.viewholder.MsgViewHolderBase;
import com.cyvivex.hancciar.im.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.cyvivex.hancciar.im.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The messages of one chat, each drawn by the holder its kind was registered with.
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage> {

    /** A gap longer than this between two messages shows the time again. */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    MsgAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public int getItemViewType(int position) {
        return MsgViewHolderFactory.getViewType(getItem(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_message_item, parent, false);
        MsgViewHolderBase holder = MsgViewHolderFactory.create(viewType, this);
        holder.onCreate(row);
        // BaseViewHolder carries only the row view, so the type-specific holder rides on the tag
        // and convert casts it back.
        row.setTag(holder);
        return new BaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder holder, IMMessage message, int position) {
        // Shows the time on the first row, and wherever the gap from the row above is over five
        // minutes (300000 ms). For example, 10:00 then 10:06 shows it; 10:00 then exactly 10:05
        // does not.
        boolean showTime = position == 0 || message.getTime() - getItem(position - 1).getTime() > SHOW_TIME_INTERVAL;
        ((MsgViewHolderBase) holder.itemView.getTag()).bind(message, showTime);
    }

    /**
     * Matches by isTheSame rather than object identity, scanning all rows; -1 means absent, which
     * callers treat as a new message to append.
     */
    int indexOf(IMMessage message) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).isTheSame(message)) {
                return i;
            }
        }
        return -1;
    }
}
