/*
 * Hosts a web page inside a LibWebViewFragment under a title bar. The URL, title, dialog flag and
 * optional tag come from intent extras in onCreate. The title views are looked up by hand, and
 * later calls can reload, change the URL or show and hide parts of the title bar. The back key
 * steps back through the web history before it closes the screen.
 */
package com.braretix.fangjiaassistant.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.util.iconfont.FangjiaAssistantIcon;
import com.melbetor.library.util.iconfont.IconfontUtil;
import com.melbetor.library.widget.webview.LibWebViewFragment;

/**
 * 基础Touch界面
 */

public class BaseTouchWebViewActivity extends BaseProjectActivity {

    /**
     * Found with findViewById in onCreate; tvPageLabel shadows the parent's injected field of the
     * same name, so the parent's title helpers are overridden below.
     */
    public RelativeLayout layoutTitle;
    public TextView tvPageLabel;
    public TextView mBack;
    public TextView mMark;
    LibWebViewFragment mFragment;
    String url;
    String title;
    boolean isHtmlHasDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_touch_webview);
        // A missing title ends up shown as an empty string by displayPageTitle.
        url = libGetExtra(
                "ACTIVITY_EXTRA_KEY_URL");
        title = libGetExtra(
                "ACTIVITY_EXTRA_KEY_TITLE");
        // Passed on to the web fragment after it is added.
        isHtmlHasDialog = libGetExtraOptBoolean("ACTIVITY_EXTRA_KEY_ISHTMLHASDIALOG");
        String tagActivity = libGetExtra("activity_tag");
        // The inherited tag is replaced only when the caller supplied a non-empty one.
        if (!TextUtils.isEmpty(tagActivity)) {
            tag = tagActivity;
        }
        tvPageLabel = (TextView) findViewById(R.id.title_pagelabel_tv);
        layoutTitle = (RelativeLayout) findViewById(R.id.layout_title);

        displayPageTitle(title);

        mBack = (TextView) findViewById(R.id.title_back_tv);
        mMark = (TextView) findViewById(R.id.right_tv);
        IconfontUtil.setIcon(mContext, mBack, FangjiaAssistantIcon.ARROW_BACK);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment must exist before the URL and flag can be given to it, which is why these
        // calls follow the add-or-switch.
        mFragment = (LibWebViewFragment) libAddOrSwitchFragment(R.id.webview_linearlayout, LibWebViewFragment.class, false);
        mFragment.setUrl(url);
        mFragment.setIsHtmlHasDialog(isHtmlHasDialog);
    }

    public void reload() {
        if (mFragment != null) {
            mFragment.reload();
        }
    }

    public void setUrl(String url) {
        if (mFragment != null) {
            mFragment.setUrl(url);
        }
    }

    /**
     * No null check; this relies on onCreate having already found the label.
     */
    public void displayPageTitle(int titleResId) {
        tvPageLabel.setText(titleResId);
    }

    public void displayPageTitle(String title) {
        if (tvPageLabel != null) {
            tvPageLabel.setText(TextUtils.isEmpty(title) ? "" : title);
        }
    }

    /**
     * These four toggles rely on onCreate having found the views; calling them before then
     * dereferences null.
     */
    public void showTitleBar() {
        layoutTitle.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        layoutTitle.setVisibility(View.GONE);
    }

    public void showBackInTitleBar() {
        mBack.setVisibility(View.VISIBLE);
    }

    public void hideBackInTitleBar() {
        mBack.setVisibility(View.GONE);
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // While the page has history, back moves one page back and the event counts as handled.
        // Other keys, and back with no history, go to the default handling, which closes the
        // screen on back.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment != null && mFragment.canGoBack()) {
            mFragment.goBack(); // goBack()表示返回WebView的上一页面
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
