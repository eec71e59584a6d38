/*
 * Fragment whose view is a WebView created in onCreateView with JavaScript and DOM storage enabled
 * and a plain WebViewClient, so links open inside it. loadIfNeeded is the single loading path,
 * called from onCreateView, setUrl and setUserVisibleHint, and isLoaded limits it to one load per
 * view and URL. With lazy loading it also waits until getUserVisibleHint is true. onDestroyView
 * destroys and clears the WebView, after which the other methods do nothing until a new view is
 * created.
 */
package com.melbetor.library.widget.webview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 说明：显示一个网页的Fragment，链接在本WebView内打开。
 * setLazyLoad(true) 时等Fragment对用户可见（ViewPager中切到它）才加载。
 */
public class LibWebViewFragment extends Fragment {

    private WebView mWebView;
    private String mUrl;
    private boolean isLazyLoad;
    private boolean isHtmlHasDialog;// 网页是否用 alert/confirm 等对话框
    private boolean isLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(getActivity());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // Applies a dialog setting made before the WebView existed.
        setIsHtmlHasDialog(isHtmlHasDialog);
        // A new view starts empty, so the URL must load again even if an earlier view had loaded
        // it.
        isLoaded = false;
        loadIfNeeded();
        return mWebView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadIfNeeded();
        }
    }

    private void loadIfNeeded() {
        // Example: lazy loading with the URL set before the view exists; onCreateView skips while
        // the fragment is hidden, and setUserVisibleHint(true) then loads it once.
        if (mWebView != null && !isLoaded && !TextUtils.isEmpty(mUrl) && (!isLazyLoad || getUserVisibleHint())) {
            isLoaded = true;
            mWebView.loadUrl(mUrl);
        }
    }

    public void setUrl(String url) {
        mUrl = url;
        // Cleared so a new URL loads even when the previous one already did.
        isLoaded = false;
        loadIfNeeded();
    }

    public void setLazyLoad(boolean isLazyLoad) {
        this.isLazyLoad = isLazyLoad;
    }

    /**
     * true 时网页的 alert/confirm/prompt 以对话框显示
     */
    public void setIsHtmlHasDialog(boolean isHtmlHasDialog) {
        this.isHtmlHasDialog = isHtmlHasDialog;
        if (mWebView != null) {
            // Without a WebChromeClient a WebView does not show the page's JavaScript dialogs;
            // null removes the current one.
            mWebView.setWebChromeClient(isHtmlHasDialog ? new WebChromeClient() : null);
        }
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    public void goBack() {
        if (mWebView != null) {
            mWebView.goBack();
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // Destroyed before the reference is cleared, and the null makes every later call skip
            // the WebView.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
