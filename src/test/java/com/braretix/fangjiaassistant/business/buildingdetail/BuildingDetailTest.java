/*
 * Tests the building detail screen against stub data. The first test opens building 101 from the
 * first row of the business main list and switches the three tab pages. Each page is a fragment
 * tagged "0", "1" or "2", and switching hides it rather than removing it. The second test compares
 * the brief page's texts, status grid and house type count with the API response. It opens the
 * second house type in the web view activity, fetches that page, and checks the fallbacks for
 * buildings with no score, house types or activities.
 */
package com.braretix.fangjiaassistant.business.buildingdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseTouchWebViewActivity;
import com.braretix.fangjiaassistant.business.BusinessMainActivity_;
import com.braretix.fangjiaassistant.business.buildingdetail.fragment.ProjBriefFagment_;
import com.braretix.fangjiaassistant.business.buildinglist.fragment.BaseProjectListFragment;
import com.braretix.fangjiaassistant.business.buildingsaleprogress.fragment.SaleProgressFragment_;
import com.braretix.fangjiaassistant.business.infobuild.fragment.InfoBuildFragment_;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.BuildingDesBean;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.BuildingDetailBean;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;

import com.melbetor.library.widget.horizonlistview.HListView;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * 楼盘详情：从列表打开，三页切换；项目概况的数字、状态栅格、动态、户型（打开户型网页）
 */
public class BuildingDetailTest extends AppTestBase {

    /**
     * Static so ArticlesTest can call it without an instance; it does the same as start with a
     * fixed 1500 ms wait.
     */
    static BuildingInfoDetailActivity_ open(int id, String name) {
        Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BuildingInfoDetailActivity_.class);
        in.putExtra("mBuildingID", id).putExtra("mBuildingName", name);
        BuildingInfoDetailActivity_ detail = org.robolectric.Robolectric.buildActivity(BuildingInfoDetailActivity_.class, in).setup().get();
        idle(1500);
        return detail;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aListRowOpensTheBuildingWithItsThreePages() {
        loginAs("fenxi@corp.example");
        BusinessMainActivity_ main = start(BusinessMainActivity_.class);
        idle(2000);
        // The business main screen's first tab content is a project list fragment.
        BaseProjectListFragment list = (BaseProjectListFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        // Row 0 is building 101, 滨江花园, as the extras checked below confirm.
        list.mLvContent.performItemClick(null, 0, 0);
        Intent next = nextStarted(main);
        assertEquals(101, next.getIntExtra("mBuildingID", 0));
        assertEquals("滨江花园", next.getStringExtra("mBuildingName"));

        BuildingInfoDetailActivity_ detail = start(BuildingInfoDetailActivity_.class, next);
        idle(1500);
        assertEquals("滨江花园", text(detail.getWindow().getDecorView(), R.id.title_pagelabel_tv));
        // Tags follow tab order, so the brief page is "0", sale progress is "1" and info build is
        // "2".
        Fragment brief = detail.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(brief instanceof ProjBriefFagment_);
        assertEquals(101, brief.getArguments().getInt("buildingID"));
        detail.findViewById(R.id.tv_building_tab_sale_progress).performClick();
        idle(1000);
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("1") instanceof SaleProgressFragment_);
        // Switching hides the brief page, so the same instance is shown again when its tab is
        // clicked at the end.
        assertTrue(brief.isHidden());
        detail.findViewById(R.id.tv_building_tab_info_build).performClick();
        idle(1000);
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("2") instanceof InfoBuildFragment_);
        detail.findViewById(R.id.tv_building_tab_brief).performClick();
        idle(300);
        assertTrue(!brief.isHidden() && detail.getSupportFragmentManager().findFragmentByTag("1").isHidden());
    }

    @Test
    public void briefShowsTheServersFiguresAndOpensAHouseType() throws Exception {
        UserInfo user = loginAs("xiaoshou@corp.example");
        // Fetched from the API first so each expected text is built from the same bean the screen
        // shows.
        BuildingDetailBean bean = FangjiaAssistantApi.getInstance(app).getProjBriefData(101, user).getData();
        BuildingInfoDetailActivity_ detail = open(101, "滨江花园");
        View v = detail.getSupportFragmentManager().findFragmentByTag("0").getView();
        assertEquals(bean.getsBuildName(), text(v, R.id.tv_build_name));
        // These expected strings rebuild the screen's formatting around each number, for example
        // "共" + count + "张".
        assertEquals("共" + bean.getiAlbumTotalNum() + "张", text(v, R.id.tv_images_num));
        assertEquals(bean.getsRegion() + " " + bean.getsAddress(), text(v, R.id.tv_address));
        assertEquals(bean.getiOpenInfoTotalNum() + "条开盘信息", text(v, R.id.tv_open_info_total));
        assertEquals(bean.getEvaluate().getsCompleteProgressDes(), text(v, R.id.tv_evaluate_reports_content));
        assertEquals(bean.getEvaluate().getsMarkOfReport() + "分", text(v, R.id.tv_evaluate_reports_mark));
        assertEquals(bean.getEvaluate().getsNumOfEvaluateArticle(), text(v, R.id.tv_evaluate_article_content));
        assertEquals(bean.getsTelRecordsDes(), text(v, R.id.tv_tel_records_content));
        assertEquals(bean.getsTotalIdealVip(), text(v, R.id.tv_vip_content));
        assertEquals(bean.getsActivities(), text(v, R.id.tv_activites_content));
        AdapterView<?> grid = (AdapterView<?>) v.findViewById(R.id.gd_prj_status);
        assertEquals(bean.getaProjDes().size(), grid.getAdapter().getCount());
        BuildingDesBean des = bean.getaProjDes().get(2);
        View cell = grid.getAdapter().getView(2, null, grid);
        // texts joins every TextView in the cell, so the check passes wherever the value sits
        // inside the cell.
        assertTrue(cell.toString(), texts(cell).contains(des.getsProjValue()));
        assertEquals("户型(" + bean.getHouseType().getList().size() + "种)", text(v, R.id.tv_house_type_num));

        HListView houses = (HListView) v.findViewById(R.id.hl_house_type_list);
        // Passes the row's view and position 1, so the click handler gets the second house type.
        houses.performItemClick(houses.getAdapter().getView(1, null, houses), 1, 1);
        Intent web = nextStarted(detail);
        String url = bean.getHouseType().getList().get(1).getsJumpUrl();
        assertEquals(url, web.getStringExtra("ACTIVITY_EXTRA_KEY_URL"));
        BaseTouchWebViewActivity page = start(BaseTouchWebViewActivity.class, web);
        assertEquals("户型详情", text(page.getWindow().getDecorView(), R.id.title_pagelabel_tv));
        // The web fragment's root view is the WebView itself.
        WebView webView = (WebView) page.getSupportFragmentManager().findFragmentById(R.id.webview_linearlayout).getView();
        // The Robolectric WebView does not render pages; its shadow records the last URL passed to
        // load.
        assertEquals(url, Shadows.shadowOf(webView).getLastLoadedUrl());
        // A real HTTP fetch of the house type URL; the page must name the building.
        try (InputStream in = new URL(url).openStream()) {
            // With the \A delimiter, Scanner returns the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("滨江花园"));
        }

        // 没有评分和户型的楼盘
        View other = open(104, "静安华庭").getSupportFragmentManager().findFragmentByTag("0").getView();
        assertEquals("暂无评分", text(other, R.id.tv_evaluate_reports_mark));
        assertEquals(View.GONE, other.findViewById(R.id.lin_house_type_wrap).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.tv_activites_wrap).getVisibility());
        // 评测报告还没有分数字段
        View unscored = open(211, "西湖新苑1期").getSupportFragmentManager().findFragmentByTag("0").getView();
        assertEquals("暂无评分", text(unscored, R.id.tv_evaluate_reports_mark));
    }

    /** 一行里所有文字，用 | 隔开 */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Each TextView's text is followed by |, so a layout holding TextViews A and B gives
        // "A|B|".
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            // Recurses depth first in child order, so TextView subclasses nested at any depth are
            // included.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
