/*
 * Lets the user type a keyword for a work-dynamic search and hands it back over EventBus to
 * whichever screen listens, instead of showing results itself. Once the views are injected,
 * afterView styles the search field, fills it with the keyword that SearchHistoryUtils returns,
 * and pops up the keyboard after a short delay. The back view, the search label and the keyboard's
 * search action all run performSearch. performSearch saves the keyword, posts a SearchKeyWordData
 * tagged WORK_DYNAMIC with mJumpFlage as its source, and finishes the activity.
 */
package com.braretix.fangjiaassistant.business.workdynamic;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.base.envetbus.entity.SearchKeyWordData;
import com.braretix.fangjiaassistant.base.envetbus.entity.SearchKeyWordDataType;
import com.braretix.fangjiaassistant.business.search.utils.SearchHistoryUtils;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.widget.IconEditText;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search_workdynamic)
public class SearchWorkDynamicActivity extends BaseProjectActivity {
	@ViewById(R.id.icon_edt_search)
	IconEditText mIcon_edt_search;
	@ViewById(R.id.tv_search)
	TextView mTV_search;
	/**
	 * Filled from the starting intent and copied unchanged into the source field of every
	 * SearchKeyWordData that is posted.
	 */
	@Extra
	int mJumpFlage;

	@Click(R.id.back_view)
	void searchHouseByKeyWord(){
		performSearch();
	}

	@Click(R.id.tv_search)
	void confirmSearch(){
		performSearch();
	}

	@Click(R.id.reset)
	void resetFilter(){
		mIcon_edt_search.setText("");
	}

	@AfterViews
	void afterView(){
		// initTitle runs before the prefill, so the text watcher it sets up is already registered
		// when the stored keyword is written in.
		initTitle();
		mIcon_edt_search.setText(SearchHistoryUtils.getSearchWorkDynamicUserName(mContext));
		mIcon_edt_search.getEditext().setSingleLine(true);
		// setMaxEms caps the field's width in ems, not the number of characters a keyword may
		// hold.
		mIcon_edt_search.getEditext().setMaxEms(100);
		openSoftInput();
	}

	private void initTitle(){
		IconfontUtil.setIcon(mContext, mIcon_edt_search.getLeftIcon(), FangjiaAssistantIcon.SEARCH_IC);
		IconfontUtil.setIcon(mContext,mIcon_edt_search.getRightIcon(), FangjiaAssistantIcon.DEL_IC);
		mIcon_edt_search.setMode(IconEditText.Mode.DELETE);
		mIcon_edt_search.getEditext().setTextColor(Color.parseColor("#aaaaaa"));
		mIcon_edt_search.getLeftIcon().setTextColor(Color.parseColor("#666666"));
		mIcon_edt_search.setLeftIconPadding(8,0,0,0);
		mIcon_edt_search.setRightIconPadding(0,0,8,0);
		mIcon_edt_search.getEditext().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mIcon_edt_search.getEditext().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the search action; any other action returns false so the
				// editor's default handling still runs.
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					performSearch();
					return true;
				}
				return false;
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
				// Only the label changes: it reads "cancel" when the field is empty, but tapping
				// it still runs performSearch, which posts an empty keyword.
				if(TextUtils.isEmpty(s.toString())){
					mTV_search.setText(getString(R.string.text_cancel));

				}else{
					mTV_search.setText(getString(R.string.text_search));

				}
			}
		});

	}
	private void performSearch(){
		toggleSoftInput(mIcon_edt_search.getEditext());
		String keyword = mIcon_edt_search.getText();
		// TextUtils.isEmpty is true for null as well as for "", so a null text is normalised to an
		// empty keyword before it is stored and posted.
		if(TextUtils.isEmpty(keyword)){
			keyword = "";
		}
		SearchKeyWordData mData  = new SearchKeyWordData();
		mData.keyword  = keyword;
		mData.type = SearchKeyWordDataType.WORK_DYNAMIC.getType();
		mData.source = mJumpFlage;
		// The keyword is saved even when it is empty, and this happens before the event is posted
		// and the screen closes.
		SearchHistoryUtils.updateSearchWorkDynamicUserName(mContext, keyword);
		EventBus.getDefault().post(mData);
		finish();
	}

	// 设置弹出
	private void openSoftInput() {
		mIcon_edt_search.getEditext().requestFocus();
		mIcon_edt_search.getEditext().setFocusableInTouchMode(true);
		mIcon_edt_search.getEditext().setFocusable(true);
		// The keyboard is toggled 300 ms later on the Timer's own thread rather than right away;
		// toggleSoftInput shows it when hidden, and HIDE_NOT_ALWAYS lets a later toggle hide it
		// again.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mIcon_edt_search.getEditext().getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 300);
	}

}
