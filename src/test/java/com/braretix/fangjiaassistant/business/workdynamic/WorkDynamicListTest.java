/*
 * Tests the manager's work-dynamic tab, which holds two list fragments switched by a segment
 * control: the building-information list under child tag "0" and the sales-progress list under
 * "1". The @Before method logs in and opens the tab into main, which every helper reads. list
 * finds a fragment by tag, rows renders its items as a comma-separated string, pick drives a
 * filter bar and tap clicks a row like a finger would. Each test compares rows after each filter
 * or search, then inspects what a tapped row starts.
 */
package com.braretix.fangjiaassistant.business.workdynamic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListFragment;
import com.braretix.fangjiaassistant.business.ManageMainActivity_;
import com.braretix.fangjiaassistant.business.buildingdetail.BuildingInfoDetailActivity_;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.UpdateComConfirmActivity_;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.InfoBuildListWorkDynamicFilterFragment_;
import com.braretix.fangjiaassistant.business.filter.workdynamicfilter.SaleProgressListWorkDynamicFilterFragment_;
import com.braretix.fangjiaassistant.business.infobuild.ShowBuildingLocationActivity_;
import com.braretix.library.api.entity.fangjiaassistant.infobuild.InfoBuildItem;
import com.braretix.library.api.entity.fangjiaassistant.workdynamic.list.SaleProgressWorkDynamicItem;
import com.melbetor.library.widget.IconEditText;
import com.melbetor.library.widget.select.SelectBar;
import com.melbetor.library.widget.select.depend.SelectTab;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * 管理员的工作动态（第二个标签）：楼盘信息和销售进度两个列表按城市、时间筛选，点行打开记录；按人员姓名搜索
 */
public class WorkDynamicListTest extends AppTestBase {
    private ManageMainActivity_ main;

    /**
     * Runs before each test, so every test starts on a freshly opened tab with its lists loaded.
     */
    @Before
    public void openWorkDynamics() {
        loginAs("jigou@corp.example");
        main = start(ManageMainActivity_.class);
        main.findViewById(R.id.tab_2).performClick();
        idle(2000);
    }

    /**
     * The "TAB_WORK_FLOW" fragment is looked up first, then its child fragment tagged with the
     * segment index as text.
     */
    private BaseApiDataListFragment<?> list(int segment) {
        return (BaseApiDataListFragment<?>) main.getSupportFragmentManager().findFragmentByTag("TAB_WORK_FLOW")
                .getChildFragmentManager().findFragmentByTag(String.valueOf(segment));
    }

    /**
     * The second child of the segment control shows the sales list; the idle lets it load.
     */
    private void showSales() {
        ((ViewGroup) main.findViewById(R.id.workdynamic_segment_control)).getChildAt(1).performClick();
        idle(2000);
    }

    /** 各行的楼盘名（销售进度另带类型），以逗号分隔 */
    private String rows(BaseApiDataListFragment<?> f) {
        // Items of neither type add nothing, so extra entries in the list do not change the
        // string; sales rows read like "西溪雅苑3,", with the data type after the name.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < f.mLvContent.getCount(); i++) {
            Object it = f.mLvContent.getItemAtPosition(i);
            if (it instanceof InfoBuildItem) sb.append(((InfoBuildItem) it).getsBuildingName()).append(',');
            if (it instanceof SaleProgressWorkDynamicItem) {
                sb.append(((SaleProgressWorkDynamicItem) it).getsBuildingName()).append(((SaleProgressWorkDynamicItem) it).getiDataType()).append(',');
            }
        }
        return sb.toString();
    }

    private int size(BaseApiDataListFragment<?> f) {
        // Every row ends with a comma, and a limit of -1 keeps the trailing empty piece: "a,b,"
        // splits into three parts and gives 2, while "" splits into one part and gives 0.
        return rows(f).split(",", -1).length - 1;
    }

    private void pick(Class<?> filter, int tab, int position) {
        // The filter fragment's class name is its tag; tab picks the select tab and position picks
        // the entry in its drop-down list.
        SelectTab t = ((SelectBar) main.getSupportFragmentManager().findFragmentByTag(filter.getName()).getView()).getTab(tab);
        t.performClick();
        t.getWrap().getListView().performItemClick(null, position, position);
        idle(2000);
    }

    /** 像手指那样点一行：行自己有点击监听（如定位行）就交给它，否则是列表的行点击 */
    private void tap(BaseApiDataListFragment<?> f, int position) {
        // Selecting the row scrolls it into view; subtracting the first visible position turns the
        // adapter position into the child index, which would be wrong otherwise once the list has
        // scrolled.
        f.mLvContent.setSelection(position);
        idle(100);
        View row = f.mLvContent.getChildAt(position - f.mLvContent.getFirstVisiblePosition());
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            f.mLvContent.performItemClick(row, position, position);
        }
    }

    @Test
    public void infoBuildListFiltersByCityAndTimeAndOpensTheRecords() {
        BaseApiDataListFragment<?> info = list(0);
        // Unfiltered, the information list has these eight rows in this order.
        assertEquals("滨江花园,世纪公馆,滨江花园,滨江花园,滨江花园,徐汇湾,滨江花园,徐汇湾,", rows(info));
        // Entry 1 of the first tab narrows the list to three rows.
        pick(InfoBuildListWorkDynamicFilterFragment_.class, 0, 1);
        assertEquals("西溪雅苑,西溪雅苑,滨江云庐,", rows(info));

        // 上传图片的一行打开楼盘
        tap(info, 1);
        Intent next = nextStarted(main);
        assertEquals(BuildingInfoDetailActivity_.class.getName(), next.getComponent().getClassName());
        // The row opens building 201, passing its id and name as extras.
        assertEquals(201, next.getIntExtra("mBuildingID", 0));
        assertEquals("西溪雅苑", next.getStringExtra("mBuildingName"));

        // 今天只有一条定位，点开是定位的位置
        pick(InfoBuildListWorkDynamicFilterFragment_.class, 1, 1);
        assertEquals("西溪雅苑,", rows(info));
        tap(info, 0);
        next = nextStarted(main);
        assertEquals(ShowBuildingLocationActivity_.class.getName(), next.getComponent().getClassName());
        // The location row opens the location screen with its address as the "Address" extra.
        assertEquals("西湖区文二西路699号", next.getStringExtra("Address"));
    }

    @Test
    public void saleListFiltersByCityAndTimeAndOpensTheRecord() {
        showSales();
        BaseApiDataListFragment<?> sale = list(1);
        // The sales list has 14 rows before any filter.
        assertEquals(14, size(sale));
        pick(SaleProgressListWorkDynamicFilterFragment_.class, 0, 1);
        assertEquals("西溪雅苑3,西溪雅苑2,西溪雅苑1,", rows(sale));
        // Entry 2 of the second tab, on top of the first filter, leaves a single row.
        pick(SaleProgressListWorkDynamicFilterFragment_.class, 1, 2);
        assertEquals("西溪雅苑3,", rows(sale));

        // 商机行只读打开，内容向服务端取，带着这一行的楼盘
        tap(sale, 0);
        Intent opened = nextStarted(main);
        // The row's building 201 is passed as "BuildingID".
        assertEquals(201, opened.getIntExtra("BuildingID", 0));
        UpdateComConfirmActivity_ record = start(UpdateComConfirmActivity_.class, opened);
        idle(1000);
        assertEquals("第三方营销推广", ((EditText) record.findViewById(R.id.edt_ctr_content)).getText().toString());
        // The record is shown read-only: the confirm button is gone.
        assertEquals(View.GONE, record.findViewById(R.id.update_btn_confirm).getVisibility());
    }

    @Test
    public void staffNameSearchFiltersTheVisibleListAndSaysWhenNobodyMatches() {
        showSales();
        // The more-filter view opens the staff-name search screen.
        main.findViewById(R.id.tv_more_filter).performClick();
        SearchWorkDynamicActivity_ search = start(SearchWorkDynamicActivity_.class, nextStarted(main));
        ((IconEditText) search.findViewById(R.id.icon_edt_search)).setText("刘洋");
        search.findViewById(R.id.tv_search).performClick();
        idle(2000);
        // No sales row matches 刘洋, so the list is empty, its empty view shows and the toast
        // explains why.
        assertEquals("", rows(list(1)));
        assertEquals(View.VISIBLE, list(1).mEmptyView.getVisibility());
        assertEquals("没有符合当前销售人员姓名的数据", ShadowToast.getTextOfLatestToast());
        // The information list keeps all 8 rows, so the search narrowed only the list that was
        // showing.
        assertEquals(8, size(list(0)));

        // 再次搜索时带出上次的姓名
        main.findViewById(R.id.tv_more_filter).performClick();
        search = start(SearchWorkDynamicActivity_.class, nextStarted(main));
        IconEditText field = (IconEditText) search.findViewById(R.id.icon_edt_search);
        assertEquals("刘洋", field.getText());
        field.setText("张伟");
        search.findViewById(R.id.tv_search).performClick();
        idle(2000);
        // The new name brings back all 14 sales rows.
        assertEquals(14, size(list(1)));
    }
}
