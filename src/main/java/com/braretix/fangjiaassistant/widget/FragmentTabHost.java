/*
 * Keeps one TabInfo per tab, pairing its tag with a fragment class and arguments, and swaps
 * fragments in a separate container when the selection changes. setup must run before addTab,
 * since addTab reads mContext and mFragmentManager. Fragments are created on first selection, then
 * only hidden and shown, never removed. mLastTab tracks the visible one.
 */
package com.braretix.fangjiaassistant.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * 功能：主界面底部Tab的容器，用法同 support 包的 FragmentTabHost（布局里要有 tabs 和 tabcontent）。
 * 切换时只隐藏/显示Fragment，不销毁视图，各页的列表和筛选状态得以保留
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabInfo mLastTab;

    /**
     * fragment stays null until the tab is first shown, unless a fragment with the same tag was
     * restored.
     */
    private static final class TabInfo {
        private final String tag;
        private final Class<?> clss;
        private final Bundle args;
        private Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param containerId 放Fragment的容器
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        // TabHost's own setup locates the tabs and tabcontent children from the layout.
        setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // 页面内容在 containerId 里，TabHost 自己的内容区只放一个空View
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // 界面重建时沿用 FragmentManager 恢复的 Fragment
        info.fragment = mFragmentManager.findFragmentByTag(info.tag);
        // The info joins mTabs before TabHost's addTab, because adding the first tab can select it
        // and call onTabChanged right away, which must find it.
        mTabs.add(info);
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = null;
        // There is no break, so with duplicate tags the last matching tab wins.
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        // Reselecting the visible tab, or an unknown tag, leaves the fragments untouched.
        if (newTab == null || newTab == mLastTab) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.hide(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.show(newTab.fragment);
        }
        mLastTab = newTab;
        // commitAllowingStateLoss lets a switch after the activity saved its state go through
        // without throwing, though that switch may be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
