/*
 * Shows a stack of anchor cards that the user swipes away or dismisses with left and right
 * buttons. Cards come page by page from MainManager.getActiveAnchors and are appended to the list
 * that CardAdapter renders. When a card leaves, the fling listener removes index 0, and it asks
 * for more when the stack is about to empty. mLoading keeps requests from overlapping. The info
 * button opens MainPageActivity for the top card. The host must be a BaseActivity, whose title bar
 * is hidden on creation and whenever the fragment is shown again.
 */
package com.cyvivex.hancciar.view.luck;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.live.uikit.flingswipe.SwipeFlingAdapterView;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.CardAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.AnchorBean;
import com.cyvivex.hancciar.model.main.ChannelAnchorBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;
import com.cyvivex.hancciar.view.main.MainPageActivity;

import java.util.ArrayList;

/**
 *  幸运滑动
 */
public class SwipeCardFragment extends Fragment implements View.OnClickListener {

    /**
     * The same list instance backs CardAdapter; index 0 is the top card, and every change here is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<AnchorBean> al = new ArrayList<>();
    private CardAdapter adapter;
    /**
     * Page number sent to getActiveAnchors; advanced after each non-empty page, set back to 1 when a
     * page comes back empty.
     */
    private int mPage = 1;
    /**
     * True while a request is outstanding; each of the three callbacks clears it, so a failed
     * request does not block later ones.
     */
    private boolean mLoading = false;

    private ImageView left;
    private ImageView right;
    private ImageView info;
    private SwipeFlingAdapterView flingContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.demo_layout1, container, false);

        initTitle();
        initView(view);
        return view;
    }

    public void initTitle() {
        // The cast throws ClassCastException if the host is not a BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.hideTitleBar();
    }

    public void initView(View view){
        left        = (ImageView) view.findViewById(R.id.left);
        right       = (ImageView) view.findViewById(R.id.right);
        info        = (ImageView) view.findViewById(R.id.info);
        flingContainer = (SwipeFlingAdapterView) view.findViewById(R.id.frame);

        left.setOnClickListener(this);
        right.setOnClickListener(this);
        info.setOnClickListener(this);

        adapter = new CardAdapter(getContext(), al);
        flingContainer.setAdapter(adapter);

        // Requests the first page before the fling listener is attached.
        getServerLuckList();

        flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // this is the simplest way to delete an object from the Adapter (/AdapterView)
                al.remove(0);
                // Notifying after the removal makes the stack redraw with the next card on top.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLeftCardExit(Object dataObject) {
            }

            @Override
            public void onRightCardExit(Object dataObject) {
            }

            // This can fire several times in a row; the mLoading guard drops any call made while a
            // request is pending.
            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                // Ask for more data here
                getServerLuckList();
            }

            @Override
            public void onScroll(float scrollProgressPercent) {
                try {
                    View view = flingContainer.getSelectedView();
                    // Negative progress fades in the right indicator by its magnitude, and
                    // positive progress fades in the left one. For example, -0.4 gives the right
                    // indicator alpha 0.4 and the left 0. Any exception during the lookup is
                    // printed and ignored.
                    view.findViewById(R.id.item_swipe_right_indicator).setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent : 0);
                    view.findViewById(R.id.item_swipe_left_indicator).setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent : 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Optionally add an OnItemClickListener
        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left:
                // Each button acts only when a card exists, so the top-card listener and al.get(0)
                // are not used on an empty stack.
                if (al != null && al.size()>0) {
                    flingContainer.getTopCardListener().selectLeft();
                }
                break;
            case R.id.right:
                if (al != null && al.size()>0) {
                    flingContainer.getTopCardListener().selectRight();
                }
                break;
            case R.id.info:
                if (al != null && al.size()>0) {
                    Intent intent = new Intent(getActivity(), MainPageActivity.class);
                    intent.putExtra("userId", al.get(0).getUserid());
                    startActivity(intent);
                }
                break;
        }
    }

    private void getServerLuckList(){
        // Returns at once while a request is in flight, so mPage never advances twice for one
        // page.
        if (mLoading) {
            return;
        }
        mLoading = true;
        BaseActivity activity = (BaseActivity) getActivity();
        MainManager.getActiveAnchors(activity, mPage, new HttpUiCallBack<ChannelAnchorBean>() {
            @Override
            public void onSuccess(BaseActivity activity, ChannelAnchorBean response, String msg) {
                // Only a non-empty page is added and moves mPage on. An empty page leaves al
                // unchanged and resets mPage to 1.
                mLoading = false;
                // A null response or list adds nothing and leaves mPage as it is.
                if (response != null){
                    if (response.getList() !=null && response.getList().getList() != null ) {
                        if (response.getList().getList().size() > 0) {
                            al.addAll(response.getList().getList());
                            adapter.notifyDataSetChanged();
                            // For example, if pages 1 and 2 return anchors and page 3 returns
                            // none, the next request asks for page 1 again, and its anchors are
                            // appended once more.
                            mPage++;
                        }else{
                            mPage = 1;
                        }
                    }
                }
            }
            @Override
            public void onFailure(BaseActivity activity, String msg) {
                mLoading = false;
                // Failure shows the server message, and an exception shows a generic retry
                // message; both leave al and mPage unchanged.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onException(BaseActivity activity, Throwable e) {
                mLoading = false;
                Toast.makeText(activity, "请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hides the host title bar again each time the fragment becomes visible.
        if (!hidden){
            initTitle();
        }
    }
}
