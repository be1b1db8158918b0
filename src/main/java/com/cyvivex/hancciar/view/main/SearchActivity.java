/*
 * Lets the user search for users by a text query, filtered by a type code and a gender code that
 * toggle buttons set to 0, 1 or 2. Each edit of the query, or the keyboard's search action, calls
 * search(), which sends the query and both codes through MainManager. On success the results are
 * swapped into the shared mSearchList that backs the adapter. Clearing the query hides the results
 * and shows the option panel again, and tapping a result opens MainPageActivity for that user's
 * id.
 */
package com.cyvivex.hancciar.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.live.uikit.refresh.LoadMoreListView;
import com.live.uikit.title.Title;
import com.cyvivex.hancciar.R;
import com.cyvivex.hancciar.controller.main.adapter.SearchAdapter;
import com.cyvivex.hancciar.controller.main.manager.MainManager;
import com.cyvivex.hancciar.model.main.SearchBean;
import com.cyvivex.hancciar.model.main.SearchListBean;
import com.cyvivex.hancciar.view.base.BaseActivity;
import com.cyvivex.hancciar.view.base.utils.HttpUiCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 手动搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener
{
    private EditText mSearchEdit;
    /**
     * One list instance is shared with SearchAdapter and the item click handler. It is cleared and
     * refilled in place, never replaced, so both keep indexing the same data.
     */
    private List<SearchBean> mSearchList = new ArrayList<>();
    private LoadMoreListView mListView;
    private TextView mTypeAll;
    private TextView mTypeNumber;
    private TextView mNickName;
    private TextView mGenderAll;
    private TextView mMaleView;
    private TextView mFemaleView;
    private SearchAdapter mSearchAdapter;
    private RelativeLayout mCancelView;
    private View mOptionView;
    private View mSearchView;
    /**
     * Both codes start at 0, the value the "all" buttons set. onClick sets them, and they are only
     * sent with the next search.
     */
    private int mSelectedType;
    private int mSelectedGender;
    private TextWatcher mTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
            
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
            // Reads the field itself rather than s; this watcher is attached only to mSearchEdit,
            // so both hold the same text. An empty query shows the option panel without searching,
            // and any other text searches on every change.
            String text = mSearchEdit.getText().toString();
            if (TextUtils.isEmpty(text))
            {
                mListView.setVisibility(View.GONE);
                mOptionView.setVisibility(View.VISIBLE);
            }
            else
            {
                search();
            }
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initTitle creates mSearchEdit inside the title bar, and initView then registers
        // listeners on it, so the two calls must stay in this order.
        initTitle();
        initView();
    }
    
    private void initView()
    {
        mListView = (LoadMoreListView) findViewById(R.id.search_list);
        mTypeAll = (TextView) findViewById(R.id.search_type_all);
        mTypeNumber = (TextView) findViewById(R.id.search_type_number);
        mNickName = (TextView) findViewById(R.id.search_type_nickname);
        mGenderAll = (TextView) findViewById(R.id.search_gender_all);
        mMaleView = (TextView) findViewById(R.id.search_gender_male);
        mFemaleView = (TextView) findViewById(R.id.search_gender_female);
        mCancelView = (RelativeLayout) findViewById(R.id.search_cancel);
        mOptionView = findViewById(R.id.search_option_layout);
        mSearchAdapter = new SearchAdapter(this);
        mSearchAdapter.setSearchList(mSearchList);
        mListView.setAdapter(mSearchAdapter);
        mListView.dimissEmptyView();
        mTypeAll.setOnClickListener(this);
        mTypeNumber.setOnClickListener(this);
        mNickName.setOnClickListener(this);
        mGenderAll.setOnClickListener(this);
        mMaleView.setOnClickListener(this);
        mFemaleView.setOnClickListener(this);
        mCancelView.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // position indexes mSearchList directly, which matches the rows because the
                // adapter was given this same list.
                SearchBean searchBean = mSearchList.get(position);
                Intent intent = new Intent(SearchActivity.this, MainPageActivity.class);
                intent.putExtra("userId", searchBean.getUserid());
                startActivity(intent);
            }
        });
        mSearchEdit.addTextChangedListener(mTextWatcher);
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                boolean handled = false;
                // Only the IME search action is consumed: it searches and hides the keyboard.
                // Other actions return false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    search();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mSearchEdit.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });
    }
    
    private void initTitle()
    {
        Title customTitle = getCustomTitle();
        customTitle.findViewById(R.id.title_bg).setBackgroundResource(R.color.yellow_ffd33e);
        customTitle.dismissBottomLine();
        customTitle.dimissRight();
        customTitle.dismissLeft();
        customTitle.setTitle("");
        mSearchView = View.inflate(this, R.layout.item_search_title, null);
        mSearchEdit = (EditText) mSearchView.findViewById(R.id.search_title_input);
        mSearchEdit.setFocusable(true);
        mSearchEdit.setFocusableInTouchMode(true);
        mSearchEdit.requestFocus();
        // Asks the window to show the soft keyboard on entry, because the search field has just
        // taken focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        customTitle.addViewTo(mSearchView, 2);
    }
    
    private void search()
    {
        String text = mSearchEdit.getText().toString();
        // Guards the editor-action path, which can fire with an empty field; the text watcher
        // already filters empty text itself.
        if (TextUtils.isEmpty(text)) return;
        MainManager.search(this, mSelectedType, text, mSelectedGender, new HttpUiCallBack<SearchListBean>()
        {
            @Override
            public void onSuccess(BaseActivity baseActivity, SearchListBean searchListBean, String msg)
            {
                mOptionView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                // Results replace, rather than append to, the previous search. Clearing and
                // refilling in place keeps the adapter's reference valid before it is notified.
                mSearchList.clear();
                mSearchList.addAll(searchListBean.getList());
                mSearchAdapter.notifyDataSetChanged();
            }
            
            @Override
            public void onFailure(BaseActivity baseActivity, String msg)
            {
                
            }
            
            @Override
            public void onException(BaseActivity baseActivity, Throwable msg)
            {
                
            }
        });
    }
    
    @Override
    public void onClick(View view)
    {
        // Each branch highlights one button of its group, greys the other two and stores that
        // button's code. Changing a filter does not re-run the current query; it applies from the
        // next search.
        if (view == mTypeAll)
        {
            mTypeAll.setBackgroundResource(R.drawable.shape_button_enable);
            mTypeNumber.setBackgroundResource(R.drawable.shape_button_disable);
            mNickName.setBackgroundResource(R.drawable.shape_button_disable);
            mSelectedType = 0;
        }
        else if (view == mTypeNumber)
        {
            mTypeAll.setBackgroundResource(R.drawable.shape_button_disable);
            mTypeNumber.setBackgroundResource(R.drawable.shape_button_enable);
            mNickName.setBackgroundResource(R.drawable.shape_button_disable);
            mSelectedType = 1;
        }
        else if (view == mNickName)
        {
            mTypeAll.setBackgroundResource(R.drawable.shape_button_disable);
            mTypeNumber.setBackgroundResource(R.drawable.shape_button_disable);
            mNickName.setBackgroundResource(R.drawable.shape_button_enable);
            mSelectedType = 2;
        }
        else if (view == mGenderAll)
        {
            mGenderAll.setBackgroundResource(R.drawable.shape_button_enable);
            mMaleView.setBackgroundResource(R.drawable.shape_button_disable);
            mFemaleView.setBackgroundResource(R.drawable.shape_button_disable);
            mSelectedGender = 0;
        }
        else if (view == mMaleView)
        {
            mGenderAll.setBackgroundResource(R.drawable.shape_button_disable);
            mMaleView.setBackgroundResource(R.drawable.shape_button_enable);
            mFemaleView.setBackgroundResource(R.drawable.shape_button_disable);
            mSelectedGender = 1;
        }
        else if (view == mFemaleView)
        {
            mGenderAll.setBackgroundResource(R.drawable.shape_button_disable);
            mMaleView.setBackgroundResource(R.drawable.shape_button_disable);
            mFemaleView.setBackgroundResource(R.drawable.shape_button_enable);
            mSelectedGender = 2;
        }
        else if (view == mCancelView)
        {
            // The cancel area closes the screen.
            finish();
        }
    }
}
