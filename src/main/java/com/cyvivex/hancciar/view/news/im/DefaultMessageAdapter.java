/*
 * Shows a list of strings in a RecyclerView, one inflated row per string, and reports taps through
 * one listener. The caller supplies the list with setData and a mode with setType. Each bind sets
 * the text and then shows or hides the edit and delete icons according to that mode. A tap on the
 * row passes the string itself, while taps on the edit or delete icon pass the bound position.
 */
package com.cyvivex.hancciar.view.news.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivex.hancciar.R;

import java.util.ArrayList;
import java.util.List;

public class DefaultMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, but setData may replace it with null, which getItemCount treats as zero rows.
     */
    private List<String> defaultMessageList = new ArrayList<>();
    private Context mContext;
    /**
     * Read on every bind: 0 hides the edit and delete icons and 1 shows them. Any other value
     * leaves their visibility as the layout or an earlier bind left it.
     */
    private int type;
    public DefaultMessageAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<String> defaultList){
        this.defaultMessageList = defaultList;
    }

    public void setType(int type){
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with no parent, so the row does not take layout params from the RecyclerView.
        View view = View.inflate(mContext, R.layout.item_default_message, null);

        return new DefaultMessageAdapter.DefaultMessageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        DefaultMessageAdapter.DefaultMessageHolder defaultMessageHolder = (DefaultMessageAdapter.DefaultMessageHolder)holder;

        defaultMessageHolder.tvDefaultMesssage.setText(defaultMessageList.get(position));

        if (type == 0){
            defaultMessageHolder.ivTextDelete.setVisibility(View.GONE);
            defaultMessageHolder.ivTextEdit.setVisibility(View.GONE);
        }else if (type == 1){
            defaultMessageHolder.ivTextDelete.setVisibility(View.VISIBLE);
            defaultMessageHolder.ivTextEdit.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind and capture the position given to this call. Each
        // one does nothing until setOnClickItem has supplied a listener.
        defaultMessageHolder.ivTextEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItem != null){
                    mOnClickItem.onClickTextEdit(position);
                }
            }
        });
        defaultMessageHolder.ivTextDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItem != null){
                    mOnClickItem.onClickTextDetele(position);
                }
            }
        });
        // The row tap looks up the string when the tap happens, so it reads whatever list the
        // adapter holds at that moment.
        defaultMessageHolder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickItem != null){
                    mOnClickItem.onClickItem(defaultMessageList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return  (defaultMessageList == null ? 0 : defaultMessageList.size());
    }

    /**
     * Looks up the row's subviews once, so each bind only sets text, visibility and listeners.
     */
    class DefaultMessageHolder extends RecyclerView.ViewHolder{

        private View mItemView;
        private TextView tvDefaultMesssage;
        private ImageView ivTextEdit;
        private ImageView ivTextDelete;
        public DefaultMessageHolder(@NonNull View itemView) {
            super(itemView);
            tvDefaultMesssage = itemView.findViewById(R.id.tv_message);
            ivTextEdit = itemView.findViewById(R.id.iv_text_edit);
            ivTextDelete = itemView.findViewById(R.id.iv_text_delete);
            mItemView = itemView;
        }
    }

    public void setOnClickItem(onClickItem onClickItem) {
        this.mOnClickItem = onClickItem;
    }

    private onClickItem mOnClickItem;

    /**
     * Edit and delete callbacks receive the row position, while a row tap receives the row's text.
     */
    public interface onClickItem {
        void onClickTextEdit(int position);
        void onClickTextDetele(int position);
        void onClickItem(String msg);
    }
}
