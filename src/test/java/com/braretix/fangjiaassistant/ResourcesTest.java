/*
 * Inflates layouts from res/ inside a plain Application rather than the project's, then checks
 * ids, view classes, starting visibility and direct parent types. A wrong id or class fails as a
 * ClassCastException or NullPointerException before any assert runs.
 */
package com.braretix.fangjiaassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.braretix.fangjiaassistant.widget.FragmentTabHost;
import com.melbetor.library.widget.AutoMoreLoadListview;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * res/ 的布局能被加载，且满足代码对 id、控件类型和父布局的要求
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    /**
     * With a null parent the views are built unattached, so the root's own layout params are not
     * applied.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void listLayoutHasTheListAsPullToRefreshContent() {
        View root = inflate(R.layout.activity_listview_common);
        // These casts are part of the check: an id on another widget class throws here.
        PtrClassicFrameLayout ptr = (PtrClassicFrameLayout) root.findViewById(R.id.content_swipeRefreshLayout);
        AutoMoreLoadListview list = (AutoMoreLoadListview) root.findViewById(R.id.lv_content);
        // 下拉判断看的是内容视图的滚动位置，所以列表须是刷新控件的内容
        assertSame(list, ptr.getContentView());
        // The empty-state block must start hidden.
        assertEquals(View.GONE, root.findViewById(R.id.ll_empty).getVisibility());
        assertTrue(root.findViewById(R.id.empty_text) instanceof TextView);
        assertTrue(root.findViewById(R.id.title_back_tv) instanceof TextView);
    }

    @Test
    public void tabHostHoldsItsTabsAndTheRealTabContent() {
        // The layout's root is the tab host itself, so the inflated view is cast directly.
        FragmentTabHost host = (FragmentTabHost) inflate(R.layout.activity_manage_main);
        host.setup();// 没有 tabs / tabcontent 时会抛异常
        assertTrue(host.findViewById(android.R.id.tabs) instanceof TabWidget);
        assertTrue(host.findViewById(R.id.realtabcontent) instanceof FrameLayout);
        // Compared with a literal, so changing this tab's text in the resources fails the test.
        assertEquals("数据报表", ((TextView) host.findViewById(R.id.tab_data_reports_tv)).getText().toString());
    }

    @Test
    public void viewsSizedInCodeSitInTheParentTypeTheCodeExpects() {
        View dialog = inflate(R.layout.layout_choose_list_with_bottom);
        // Each check looks at the direct parent class, which decides the LayoutParams type these
        // views carry.
        assertTrue(dialog.findViewById(R.id.choose_list_view).getParent() instanceof LinearLayout);
        View upload = inflate(R.layout.item_upload_file);
        assertTrue(upload.findViewById(R.id.img_pic).getParent() instanceof FrameLayout);
        assertTrue(upload.findViewById(R.id.tv_add).getParent() instanceof FrameLayout);
        View houseType = inflate(R.layout.item_house_type_layout);
        assertTrue(houseType.findViewById(R.id.iv_house_type).getParent() instanceof LinearLayout);
        View chapter = inflate(R.layout.item_chapter_tab_layout);
        assertTrue(chapter.findViewById(R.id.tv_chapter_tab).getParent() instanceof LinearLayout);
    }
}
