/*
 * Recent-contacts screen that swaps the host activity's title bar for a custom news header.
 * initTitle runs before the parent class builds its view, and again whenever the fragment is
 * shown, because the title bar belongs to the activity. Tapping the notice item opens a P2P
 * session with account "2".
 */
package com.cyvivex.hancciar.view.news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.live.uikit.title.Title;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.api.NimUIKit;
import com.cyvivex.hancciar.im.uikit.business.recent.RecentContactsFragment;
import com.cyvivex.hancciar.view.base.BaseActivity;

public class ConversasionFragment extends RecentContactsFragment implements View.OnClickListener {

    private View mTitleView;
    private View mNotice;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initTitle();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTitle(){
        // The host must be a BaseActivity; the cast fails otherwise.
        Title title = ((BaseActivity)getActivity()).getCustomTitle();
        title.findViewById(R.id.title_bg).setBackgroundResource(R.drawable.shape_backgound);
        title.dismissBottomLine();
        title.dimissRight();
        title.dismissLeft();
        title.setTitle("");

        mTitleView = View.inflate(getActivity(),R.layout.item_news_title,null);
        mNotice = mTitleView.findViewById(R.id.news_title_notice);
        mNotice.setOnClickListener(this);

        // Each call inflates and adds a new header view at position 2 of the shared title.
        title.addViewTo(mTitleView,2);
    }

    @Override
    public void onClick(View v) {
        if (v == mNotice){
            NimUIKit.startP2PSession(getActivity(),"2");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The header is reapplied each time the fragment becomes visible again, since the title
        // bar is shared with the host.
        if (!hidden){
            initTitle();
        }
    }
}
