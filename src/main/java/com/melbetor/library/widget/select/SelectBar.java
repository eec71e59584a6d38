/*
 * Lays out filter tabs side by side, each a SelectTab with a single or two-level list, separated
 * by thin dividers. Clicking a tab builds a PopupWindow below the bar holding that tab's content
 * view over a half-transparent backdrop; clicking the same tab again, the backdrop or outside the
 * popup dismisses it. Only one popup is held at a time in mPopupWindow, and hidePopup clears it.
 * Colours and divider visibility are kept in fields so tabs added later get the current settings.
 */
package com.melbetor.library.widget.select;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melbetor.library.widget.select.depend.SelectItemModel;
import com.melbetor.library.widget.select.depend.SelectTab;
import com.melbetor.library.widget.select.depend.listener.OnItemClickListener;
import com.melbetor.library.widget.select.depend.listener.OnSubItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：筛选栏。每个标签点击后在栏下方弹出它的单列表或两级列表，再点标签或点空白处收起。
 */
public class SelectBar extends LinearLayout {

    /**
     * Tabs in the order they were added; getTab indexes into this list.
     */
    private final ArrayList<SelectTab> mTabs = new ArrayList<SelectTab>();
    private final ArrayList<View> mDividers = new ArrayList<View>();
    /**
     * Passed to each tab's lists as the selected colour, and used as the text colour of the tab
     * whose popup is open.
     */
    private int mIndicatorColor = 0xFF057AFB;// 展开的标签和选中项的文字颜色
    private int mDefaultTextColor = 0xFF333333;
    private boolean isShowDivider = true;
    private PopupWindow mPopupWindow;

    public SelectBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void addTabSingleList(String title, List<SelectItemModel> data, OnItemClickListener listener) {
        SelectTab tab = new SelectTab(getContext(), title);
        tab.setSingleList(data, listener);
        addTab(tab);
    }

    public void addTabDoubleList(String title, List<SelectItemModel> groupData,
                                 List<List<SelectItemModel>> childData, OnSubItemClickListener listener) {
        addTabDoubleList(title, groupData, childData, listener, false);
    }

    /**
     * @param isFixedTitle true 时选中后标签文字不变
     */
    public void addTabDoubleList(String title, List<SelectItemModel> groupData,
                                 List<List<SelectItemModel>> childData, OnSubItemClickListener listener,
                                 boolean isFixedTitle) {
        SelectTab tab = new SelectTab(getContext(), title);
        tab.setDoubleList(groupData, childData, listener, isFixedTitle);
        addTab(tab);
    }

    private void addTab(final SelectTab tab) {
        // A divider goes only before the second and later tabs, so three tabs get two dividers.
        if (!mTabs.isEmpty()) {
            View divider = new View(getContext());
            divider.setBackgroundColor(0xFFDDDDDD);
            // Honours an earlier hideDivider call for dividers created afterwards.
            divider.setVisibility(isShowDivider ? VISIBLE : GONE);
            // Converts 12 dp to pixels, e.g. density 2 gives 24 px top and bottom margins.
            int margin = (int) (12 * getResources().getDisplayMetrics().density);
            LayoutParams lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
            lp.topMargin = margin;
            lp.bottomMargin = margin;
            addView(divider, lp);
            mDividers.add(divider);
        }
        tab.setTextColor(mDefaultTextColor);
        tab.setSelectedColor(mIndicatorColor);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tab's content view has a parent only while its popup is up, since showPopup
                // attaches it and the dismiss listener detaches it; so this tells whether the
                // click is on the tab already open.
                boolean isSameTab = isShowingPopup() && tab.getContentView().getParent() != null;
                // Closing first lets the old popup's dismiss listener reset its tab colour and
                // detach its content; the same tab then stays closed, another tab gets its popup
                // opened.
                hidePopup();
                if (!isSameTab) {
                    showPopup(tab);
                }
            }
        });
        mTabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void updateTabSingleList(int index, String title, List<SelectItemModel> data) {
        SelectTab tab = getTab(index);
        if (tab != null) {
            tab.setText(title);
            // getWrap is the tab's only list for single-list tabs; the selected position is left
            // as it was.
            tab.getWrap().setItemData(data);
        }
    }

    public void updateTabDoubleList(int index, String title, List<SelectItemModel> groupData,
                                    List<List<SelectItemModel>> childData) {
        SelectTab tab = getTab(index);
        if (tab != null) {
            tab.setText(title);
            tab.updateDoubleList(groupData, childData);
        }
    }

    /**
     * 按添加顺序取标签，没有时返回 null
     */
    public SelectTab getTab(int index) {
        // An out-of-range index gives null, which makes both update methods do nothing.
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    private void showPopup(final SelectTab tab) {
        View content = tab.getContentView();
        // A view can have only one parent, so the content is detached before being added to the
        // new root.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        int[] location = new int[2];
        getLocationInWindow(location);
        // Space from the bar's bottom edge to the bottom of the root view; e.g. root height 1920,
        // bar top 200 and bar height 100 give 1620.
        int height = getRootView().getHeight() - location[1] - getHeight();
        // 列表下面留出至少三分之一的半透明遮罩，点击收起
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(0x80000000);
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // With 1620 px available the margin is 540, so the list takes at most the upper two thirds
        // and the rest shows the backdrop.
        lp.bottomMargin = height / 3;
        root.addView(content, lp);

        // Math.max keeps the height at least 1 when no space is left below the bar.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, Math.max(height, 1));
        // Focusable plus outside-touchable with a background drawable lets touches outside and the
        // back key dismiss the popup.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the colour and detaches the content, so the next click on this tab is not
                // mistaken for the open tab.
                tab.setTextColor(mDefaultTextColor);
                View content = tab.getContentView();
                if (content.getParent() != null) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
            }
        });
        tab.setTextColor(mIndicatorColor);
        mPopupWindow.showAsDropDown(this);
    }

    public boolean isShowingPopup() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void hidePopup() {
        if (isShowingPopup()) {
            mPopupWindow.dismiss();
        }
        // Cleared even if the popup was not showing, so isShowingPopup reports false afterwards.
        mPopupWindow = null;
    }

    public void hideDivider() {
        isShowDivider = false;
        for (View divider : mDividers) {
            divider.setVisibility(GONE);
        }
    }

    public void setIndicatorColor(int color) {
        // Existing tabs are updated here; tabs added later read the field in addTab.
        mIndicatorColor = color;
        for (SelectTab tab : mTabs) {
            tab.setSelectedColor(color);
        }
    }

    public void setDefaultTextColor(int color) {
        // Applies to every existing tab, including one whose popup is open.
        mDefaultTextColor = color;
        for (SelectTab tab : mTabs) {
            tab.setTextColor(color);
        }
    }
}
