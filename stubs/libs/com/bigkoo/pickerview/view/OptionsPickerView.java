// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): a dialog that
// lists the options; with a second level, a first tap opens that item's sub-list.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context mContext;
    private final Dialog mDialog;
    private final ListView mList;
    private final int mOption1;
    private List<T> mItems1 = new ArrayList<>();
    private List<List<T>> mItems2;
    private int mPicked1 = -1;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener,
                             final OnOptionsSelectChangeListener changeListener,
                             String title, int titleBgColor, int option1) {
        mContext = context;
        mOption1 = option1;
        mDialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setBackgroundColor(titleBgColor);
        mList = new ListView(context);
        // Unlike Android-PickerView's wheels and confirm button, a tap picks at once here, and
        // with a second level the first tap swaps in that item's sub-list; option3 is always
        // reported as 0.
        mList.setOnItemClickListener((parent, view, position, id) -> {
            if (mItems2 != null && mPicked1 < 0) {
                mPicked1 = position;
                if (changeListener != null) {
                    changeListener.onOptionsSelectChanged(position, 0, 0);
                }
                showItems(mItems2.get(position), 0);
                return;
            }
            mDialog.dismiss();
            if (mItems2 != null) {
                listener.onOptionsSelect(mPicked1, position, 0, view);
            } else {
                listener.onOptionsSelect(position, 0, 0, view);
            }
        });
        root.addView(titleView);
        root.addView(mList);
        mDialog.setContentView(root);
    }

    public void setPicker(List<T> items) {
        mItems1 = items;
        mItems2 = null;
    }

    public void setPicker(List<T> items1, List<List<T>> items2) {
        mItems1 = items1;
        mItems2 = items2;
    }

    /** Opens on the first level with the preselected option in view. */
    public void show() {
        mPicked1 = -1;
        showItems(mItems1, mOption1);
        mDialog.show();
    }

    private void showItems(List<T> items, int selection) {
        mList.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, items));
        if (selection < items.size()) {
            mList.setSelection(selection);
        }
    }
}
