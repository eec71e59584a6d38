/*
 * Runs the keyword search screen for new-house projects. With an empty box it lists stored history
 * under a section header, plus a footer row that clears the history. Each keystroke shows the
 * typed keyword as a single row and fetches suggestions for sCityID in the background. Picking a
 * row, pressing the keyboard's search key or tapping the search button records the keyword, posts
 * a SearchKeyWordData on EventBus tagged with mJumpFlage, and finishes the activity. All list
 * changes pass through updateUi, which drops suggestion results for a keyword that is no longer in
 * the box.
 */
package com.braretix.fangjiaassistant.business.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.base.envetbus.entity.SearchKeyWordData;
import com.braretix.fangjiaassistant.base.envetbus.entity.SearchKeyWordDataType;
import com.braretix.fangjiaassistant.business.search.adapter.SearchAdapter;
import com.braretix.fangjiaassistant.business.search.utils.SearchHistoryUtils;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.newhouse.search.SearchData;
import com.braretix.library.api.entity.newhouse.search.SearchKeysEntity;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.widget.IconEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * @描述 新房搜索项目物件
 */
@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseProjectActivity {


    @ViewById(R.id.icon_edt_search)
    IconEditText mIcon_edt_search;
    @ViewById(R.id.tv_search)
    TextView mTV_search;
    @ViewById(R.id.search_section_textview)
    TextView mSectionView;
    @ViewById(R.id.search_listview)
    ListView mListView;

    private SearchAdapter mAdapter;
    /**
     * Clear-history footer; it is attached only while history is non-empty and is removed as soon
     * as suggestions are shown.
     */
    private View mFooterView;


    /**
     * Reused for each keystroke and cleared first, so it holds only the keyword just typed.
     */
    private ArrayList<SearchData> mTempData = new ArrayList<SearchData>();

    @Extra
    String sCityID;
    @Extra
    int mJumpFlage;

    @AfterViews
    void afterView() {

        initTitle();
        // Single-line input makes the Enter key send the IME search action set in initTitle rather
        // than a newline.
        mIcon_edt_search.getEditext().setSingleLine(true);
        mIcon_edt_search.getEditext().setMaxEms(100);
        mFooterView = LayoutInflater.from(this).inflate(R.layout.item_search_footer, null);
        mAdapter = new SearchAdapter(this);
        initHistoryData();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the footer clears the stored keys and reloads, which removes the footer
                // because the history is then empty.
                if(mAdapter != null && mAdapter.isClearHistoryItem(position)) {
                    SearchHistoryUtils.clearSearchHistoryKeys(mContext);
                    initHistoryData();
                } else {
                    // Any other row, history or suggestion, fills the box with its sLpName and
                    // searches at once.
                    SearchData mData = (SearchData) mAdapter.getItem(position);
                    mIcon_edt_search.setText(mData.getsLpName());
                    performSearch();
                }
            }
        });
        openSoftInput();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initHistoryData() {
        ArrayList<SearchData> mSearchDatas = convertHisrotyData();
        if(mSearchDatas.size() > 0) {
            // The footer-count check keeps the footer from being added twice when history reloads.
            if(mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mFooterView);
            }
        } else {
            mListView.removeFooterView(mFooterView);
        }
        // isHistory is true, so updateUi skips its stale-keyword check.
        updateUi(mSearchDatas, "", true);
    }

    private ArrayList<SearchData> convertHisrotyData() {
        ArrayList<String> datas =SearchHistoryUtils.getSearchHistoryKeys(mContext);
        ArrayList<SearchData> searchDataArrayList = new ArrayList<SearchData>();
        // A null or empty history gives an empty list; each stored keyword becomes a SearchData
        // with an empty second field.
        if(datas != null && datas.size() > 0) {
            for(int i=0; i<datas.size(); i++) {
                SearchData searchData = new SearchData(datas.get(i), "");
                searchDataArrayList.add(searchData);
            }
        }
        return searchDataArrayList;
    }

    private void initTitle() {
        IconfontUtil.setIcon(mContext, mIcon_edt_search.getLeftIcon(), FangjiaAssistantIcon.SEARCH_IC);
        IconfontUtil.setIcon(mContext, mIcon_edt_search.getRightIcon(), FangjiaAssistantIcon.DEL_IC);
        mIcon_edt_search.setMode(IconEditText.Mode.DELETE);
        mIcon_edt_search.getEditext().setTextColor(Color.parseColor("#aaaaaa"));
        mIcon_edt_search.getLeftIcon().setTextColor(Color.parseColor("#666666"));
        mIcon_edt_search.setLeftIconPadding(8, 0, 0, 0);
        mIcon_edt_search.setRightIconPadding(0, 0, 8, 0);
        mIcon_edt_search.getEditext().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mIcon_edt_search.getEditext().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isExisted = false;
                // Returns true only for the search action, which consumes it; other actions go to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    isExisted = true;
                }
                return isExisted;
            }
        });
        mIcon_edt_search.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box turns the button label to "cancel" and brings back the history
                // list.
                if (TextUtils.isEmpty(s.toString())) {
                    mTV_search.setText(getString(R.string.text_cancel));
                    initHistoryData();
                } else {
                    mTempData.clear();
                    String keyWord = s.toString();
                    SearchData mData = new SearchData(keyWord, "");
                    mTempData.add(mData);
                    // Shows the typed keyword at once, before suggestions arrive.
                    updateUi(mTempData, keyWord, false);
                    mTV_search.setText(getString(R.string.text_search));
                    // Starts a new background load on every keystroke; earlier loads are not
                    // cancelled here.
                    loadSearchByKeyword(s.toString());
                }
            }
        });
    }

    @Click(R.id.tv_search)
    void searchHouseByKeyWord() {
        performSearch();
    }

    private void performSearch() {
        // Called from a row tap, the keyboard search key and the button; it toggles the soft
        // keyboard before leaving.
        toggleSoftInput(mIcon_edt_search.getEditext());
        String keyword = mIcon_edt_search.getText();
        // The keyword is recorded in history before the empty check; tapping "cancel" on an empty
        // box still posts a search with keyword "" and closes the screen.
        SearchHistoryUtils.insertSearchHistoryKeys(mContext, keyword);
        // A null text becomes "", so the posted keyword is never null.
        if(TextUtils.isEmpty(keyword)) {
            keyword = "";
        }
        SearchKeyWordData mData = new SearchKeyWordData();
        mData.keyword = keyword;
        mData.type = SearchKeyWordDataType.BUILDING_LIST_DATA.getType();
        mData.source = mJumpFlage;
        EventBus.getDefault().post(mData);
        finish();
    }

    /**
     * The id labels the task in the AndroidAnnotations background executor; suggestion loads for
     * older keywords may still finish and are filtered in updateUi.
     */
    @Background(id = "search_key_word")
    void loadSearchByKeyword(String keyword) {
        SearchKeysEntity mEntity = FangjiaAssistantApi.getInstance(mContext).getSearchKeyData(userInfo, keyword, sCityID);
        ArrayList<SearchData> mData = null;
        if (commonDealWithNetData(mEntity, false)) {
            if(mEntity.getData() != null) {
                mData = mEntity.getData().getList();
            }
            // Only a non-empty result is shown; a failed or empty reply leaves the single keyword
            // row from afterTextChanged.
            if(mData != null && mData.size() > 0) {
                SearchData mSearchData = new SearchData(keyword, "");
                // Index 0 keeps the raw keyword as the first row, above the suggestions.
                mData.add(0, mSearchData);
                updateUi(mData, keyword, false);
            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateUi(ArrayList<SearchData> searchData, String keyword, boolean isHistory) {
        // A late reply for a keyword no longer in the box is dropped.
        if(!isHistory && !keyword.equals(mIcon_edt_search.getText())) {
            return;
        }
        // History mode shows the section header; suggestion mode hides it and removes the
        // clear-history footer, which initHistoryData adds back when the box is cleared.
        if(isHistory) {
            mSectionView.setVisibility(View.VISIBLE);
        } else {
            mListView.removeFooterView(mFooterView);
            mSectionView.setVisibility(View.GONE);
        }

        // The adapter receives the keyword and the mode along with the rows.
        mAdapter.setData(searchData, keyword, isHistory);
    }

    private void openSoftInput() {
        // Focuses the box now and toggles the keyboard 300 ms later on a Timer thread; the timer
        // cancels itself after its single run.
        mIcon_edt_search.getEditext().requestFocus();
        mIcon_edt_search.getEditext().setFocusableInTouchMode(true);
        mIcon_edt_search.getEditext().setFocusable(true);
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mIcon_edt_search.getEditext().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state rather than forcing it open.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 300);

    }
}
