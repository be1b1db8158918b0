/*
 * Lets the user pick up to ten tags. The page has a top area of chosen tags and a lower area of
 * candidate tags, split across three category tabs. The candidates come from the profile JSON
 * stored under "PROFILE", and the starting selection comes from the launching intent. Both areas
 * read and change the one selectList. Every tap rebuilds the views from scratch, so each area
 * always mirrors the list. The confirm button returns the list through the result intent, but only
 * when it is not empty.
 */
package com.cyvivex.hancciar.view.settings;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.im.uikit.common.util.storage.SysSPUtils;
import com.cyvivex.hancciar.model.main.GlobalConfigBean;
import com.cyvivex.hancciar.utils.FlowGroupView;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.diooto.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class AddLabelActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_label_title, tv_label_confirm;
    private ConstraintLayout title_view_0, title_view_1, title_view_2;
    private FlowGroupView flow_tab, flow_tab1;
    private ArrayList<String> list1 = new ArrayList<>();
    private ArrayList<String> list2 = new ArrayList<>();
    private ArrayList<String> list3 = new ArrayList<>();
    /**
     * Both chip areas read and change this list. initData replaces it with the intent extra, and
     * confirm returns it.
     */
    private ArrayList<String> selectList = new ArrayList<>();
    private TextView tv_0, tv_1, tv_2;
    private View title_bottom_line_0, title_bottom_line_1, title_bottom_line_2;
    /**
     * Index (0, 1 or 2) of the visible category tab. It is used to rebuild the matching candidate
     * list after a chosen tag is deleted.
     */
    private int current = 0;
    /**
     * One key for both the initial selection read from the launching intent and the final
     * selection returned to the caller.
     */
    public static final String SELECT_RESULT = "select_result";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_label);
        hideTitleBar();
        initView();
        initData();
    }

    private void initView() {
        tv_label_title = findViewById(R.id.tv_label_title);
        tv_label_confirm = findViewById(R.id.tv_label_confirm);
        title_view_0 = findViewById(R.id.title_view_0);
        title_view_1 = findViewById(R.id.title_view_1);
        title_view_2 = findViewById(R.id.title_view_2);
        tv_0 = findViewById(R.id.tv_0);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        title_bottom_line_0 = findViewById(R.id.title_bottom_line_0);
        title_bottom_line_1 = findViewById(R.id.title_bottom_line_1);
        title_bottom_line_2 = findViewById(R.id.title_bottom_line_2);
        flow_tab = findViewById(R.id.flow_tab);
        flow_tab1 = findViewById(R.id.flow_tab1);
        tv_label_title.setOnClickListener(this);
        tv_label_confirm.setOnClickListener(this);
        title_view_0.setOnClickListener(this);
        title_view_1.setOnClickListener(this);
        title_view_2.setOnClickListener(this);
    }

    private void initData() {
        // Tab 0 is highlighted and list1 is shown at start, matching current's initial value of 0.
        setTitleChange(0);
        String s = SysSPUtils.getString(this, "PROFILE");
        // The three candidate lists all come from the tag list of the parsed profile.
        GlobalConfigBean.ProfileBean profileBean = new Gson().fromJson(s, GlobalConfigBean.ProfileBean.class);
        list1 = profileBean.getTag_list().getStatus();
        list2 = profileBean.getTag_list().getCharacter();
        list3 = profileBean.getTag_list().getHobby();
        // selectList must be assigned before initLabel1 runs, because initLabel1 scans it to mark
        // already chosen candidates.
        selectList = getIntent().getStringArrayListExtra(SELECT_RESULT);
        initLabel(selectList);
        initLabel1(list1);
    }

    /**
     * Rebuilds the candidate area with one chip per label. A chip is styled as selected when
     * TextUtils.equals finds its label in selectList, and each chip toggles that label on tap.
     */
    private void initLabel1(List<String> labels) {
        if (flow_tab1 != null) {
            flow_tab1.removeAllViews();
        }
        // A null or empty list leaves the area cleared with no chips.
        if (labels == null || labels.size() <= 0) return;
        // One LayoutParams is shared by every chip: 25dp high with 4dp margins on all sides.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dip2px(this, 25));
        layoutParams.setMargins(Utils.dip2px(this, 4), Utils.dip2px(this, 4), Utils.dip2px(this, 4), Utils.dip2px(this, 4));
        for (int i = 0; i < labels.size(); i++) {
            TextView textView = new TextView(this);
            textView.setPadding(Utils.dip2px(this,8), Utils.dip2px(this,5), Utils.dip2px(this,8), Utils.dip2px(this,5));
            String label = labels.get(i);
            textView.setText(label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F);
            textView.setSingleLine(true);
            textView.setTextColor(ContextCompat.getColor(this, R.color.one_text));
            textView.setBackgroundResource(R.drawable.label_bg1);
            // Stops at the first match, so a duplicate entry in selectList does not restyle the
            // chip twice.
            for (int j = 0; j < selectList.size(); j++) {
                String selectLabel = selectList.get(j);
                if (TextUtils.equals(label, selectLabel)) {
                    textView.setBackgroundResource(R.drawable.label_bg);
                    textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
                }
            }
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A label already present is removed and restyled as unselected. Otherwise it
                    // is added only below the cap of 10: with 10 chosen, tapping a new chip does
                    // nothing, while tapping a chosen one drops the count to 9.
                    if (selectList != null && selectList.size() > 0) {
                        boolean isContains = false;
                        for (int i = 0; i < selectList.size(); i++) {
                            if (TextUtils.equals(label, selectList.get(i))) {
                                textView.setTextColor(ContextCompat.getColor(AddLabelActivity.this, R.color.one_text));
                                textView.setBackgroundResource(R.drawable.label_bg1);
                                selectList.remove(i);
                                tv_label_title.setText("我的标签(" + selectList.size() + "/10)");
                                isContains = true;
                                break;
                            }
                        }
                        if (!isContains && selectList.size() < 10) {
                            textView.setBackgroundResource(R.drawable.label_bg);
                            textView.setTextColor(ContextCompat.getColor(AddLabelActivity.this, R.color.white));
                            selectList.add(label);
                            tv_label_title.setText("我的标签(" + selectList.size() + "/10)");
                        }
                    } else {
                        textView.setBackgroundResource(R.drawable.label_bg);
                        textView.setTextColor(ContextCompat.getColor(AddLabelActivity.this, R.color.white));
                        selectList.add(label);
                        tv_label_title.setText("我的标签(" + selectList.size() + "/10)");
                    }
                    // Rebuilds the chosen area after every toggle so it matches selectList.
                    initLabel(selectList);
                }
            });
            flow_tab1.addView(textView, layoutParams);
        }
    }

    /**
     * Rebuilds the chosen area with one white chip per label, each with a delete icon on its
     * right; tapping a chip removes that position from selectList.
     */
    private void initLabel(List<String> labels) {
        if (flow_tab != null) {
            flow_tab.removeAllViews();
        }
        if (labels == null || labels.size() <= 0) return;
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dip2px(this, 25));
        layoutParams.setMargins(Utils.dip2px(this, 4), Utils.dip2px(this, 4), Utils.dip2px(this, 4), Utils.dip2px(this, 4));
        for (int i = 0; i < labels.size(); i++) {
            TextView textView = new TextView(this);
            textView.setPadding(Utils.dip2px(this,8), Utils.dip2px(this,5), Utils.dip2px(this,8), Utils.dip2px(this,5));
            textView.setText(labels.get(i));
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F);
            textView.setSingleLine(true);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.icon_label_del), null);
            textView.setCompoundDrawablePadding(Utils.dip2px(this, 8));//设置文本与图片之间的padding
            textView.setBackgroundResource(R.drawable.label_bg);
            textView.setLayoutParams(layoutParams);
            // The captured index stays in line with selectList because the whole area is rebuilt
            // after every removal.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectList != null && selectList.size() > 0) {
                        selectList.remove(finalI);
                        initLabel(selectList);
                        // Redraws the candidates of the visible tab so the removed label shows as
                        // unselected there.
                        switch (current) {
                            case 0:
                                initLabel1(list1);
                                break;
                            case 1:
                                initLabel1(list2);
                                break;
                            case 2:
                                initLabel1(list3);
                                break;
                        }
                        // The title shows the count against the maximum, e.g. "(3/10)" after one
                        // of four tags is removed.
                        tv_label_title.setText("我的标签(" + selectList.size() + "/10)");
                    }
                }
            });
            flow_tab.addView(textView, layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_label_title:
                finish();
                break;
            case R.id.tv_label_confirm:
                // Confirming with nothing chosen does nothing and leaves the page open.
                if (selectList != null && selectList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra(SELECT_RESULT, selectList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.title_view_0:
                // Each tab restyles the headers, rebuilds the candidates from its own list, and
                // records current for later rebuilds.
                setTitleChange(0);
                initLabel1(list1);
                current = 0;
                break;
            case R.id.title_view_1:
                setTitleChange(1);
                initLabel1(list2);
                current = 1;
                break;
            case R.id.title_view_2:
                setTitleChange(2);
                initLabel1(list3);
                current = 2;
                break;
            default:
                break;
        }
    }

    /**
     * The chosen tab gets bold 20dp one_text color with its underline shown; the other two get
     * normal 16dp grey with underlines gone. Any other value changes nothing.
     */
    public void setTitleChange(int type) {
        switch (type) {
            case 0:
                tv_0.setTextColor(ContextCompat.getColor(this, R.color.one_text));
                tv_0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                tv_1.setTextColor(ContextCompat.getColor(this, R.color.grey_text));
                tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tv_2.setTextColor(ContextCompat.getColor(this, R.color.grey_text));
                tv_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                title_bottom_line_0.setVisibility(View.VISIBLE);
                title_bottom_line_1.setVisibility(View.GONE);
                title_bottom_line_2.setVisibility(View.GONE);
                break;
            case 1:
                tv_0.setTextColor(ContextCompat.getColor(this, R.color.grey_text));
                tv_0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tv_1.setTextColor(ContextCompat.getColor(this, R.color.one_text));
                tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                tv_2.setTextColor(ContextCompat.getColor(this, R.color.grey_text));
                tv_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                title_bottom_line_0.setVisibility(View.GONE);
                title_bottom_line_1.setVisibility(View.VISIBLE);
                title_bottom_line_2.setVisibility(View.GONE);
                break;
            case 2:
                tv_0.setTextColor(ContextCompat.getColor(this, R.color.grey_text));
                tv_0.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_0.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tv_1.setTextColor(ContextCompat.getColor(this, R.color.grey_text));
                tv_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tv_2.setTextColor(ContextCompat.getColor(this, R.color.one_text));
                tv_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                title_bottom_line_0.setVisibility(View.GONE);
                title_bottom_line_1.setVisibility(View.GONE);
                title_bottom_line_2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
