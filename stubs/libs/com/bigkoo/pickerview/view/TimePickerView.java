// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): a dialog with a
// DatePicker and a "确定" button that hands the chosen date to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Shows a plain platform dialog holding one DatePicker instead of the library's scroll wheels, so
 * only a year, month and day can be picked, and the returned date keeps the current clock time.
 */
public class TimePickerView {
    private final Dialog mDialog;
    private final DatePicker mDatePicker;

    public TimePickerView(Context context, final OnTimeSelectListener listener, Calendar start, Calendar end) {
        mDialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = new DatePicker(context);
        if (start != null) {
            mDatePicker.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            mDatePicker.setMaxDate(end.getTimeInMillis());
        }
        final Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            picked.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
            mDialog.dismiss();
            listener.onTimeSelect(picked.getTime(), confirm);
        });
        root.addView(mDatePicker);
        root.addView(confirm);
        mDialog.setContentView(root);
    }

    public void setDate(Calendar date) {
        mDatePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
