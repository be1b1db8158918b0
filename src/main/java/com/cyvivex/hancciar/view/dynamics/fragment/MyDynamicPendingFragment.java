/*
 * Builds in code a vertical RecyclerView whose adapter inflates item_dynamic_list rows and always
 * reports ten of them, and returns the RecyclerView itself as the fragment's view.
 */
package com.cyvivex.hancciar.view.dynamics.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvivex.hancciar.R;

/**
 * 描述：我的动态，待审核
 */
public class MyDynamicPendingFragment extends Fragment {

    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built from the container's context, so container must not be null when this
        // runs.
        mRecyclerView = new RecyclerView(container.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(container.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflating with a null parent means the row root's layout_ attributes are not
                // applied against the RecyclerView.
                return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_dynamic_list, null));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public int getItemCount() {
                // The count is fixed at 10 and does not depend on any data.
                return 10;
            }
        };
        mRecyclerView.setAdapter(adapter);
        return mRecyclerView;
    }

    public void onRefresh(SwipeRefreshLayout refreshLayout) {

    }

    /**
     * Looks up the name TextView once when the row is created, so later binding can reuse it
     * without another findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mName;

        public MyViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.dynamic_list_name);
        }
    }
}
