/*
 * Drives the building detail screen into the evaluation report and checks the report against the
 * chapters the API returns for the same building. detail() opens the detail screen for a building
 * id, waits for it to load and clicks the report entry. The caller then either takes the activity
 * that click started or reads the toast it showed. loaded() finds a chapter's page fragment by its
 * pager tag and reads the last URL its WebView loaded.
 */
package com.braretix.fangjiaassistant.business.evaluation;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.buildingdetail.BuildingInfoDetailActivity_;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.evaluation.ChapterItem;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * 评测报告：章节分页，跳到某一章；没有报告的楼盘提示
 */
public class EvaluateDetailTest extends AppTestBase {

    private BuildingInfoDetailActivity_ detail(int id) {
        Intent in = new Intent(app, BuildingInfoDetailActivity_.class).putExtra("mBuildingID", id).putExtra("mBuildingName", "");
        BuildingInfoDetailActivity_ detail = start(BuildingInfoDetailActivity_.class, in);
        // Gives the detail screen 1.5 s to load before the report entry is clicked.
        idle(1500);
        detail.findViewById(R.id.lin_evaluate_reports_wrap).performClick();
        return detail;
    }

    /** 第 i 章的页面加载的地址 */
    private static String loaded(EvaluateDetailActivity_ report, int i) {
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<item id>;
        // with default item ids, i is the page position.
        String tag = "android:switcher:" + R.id.pager_content + ":" + i;
        return Shadows.shadowOf((WebView) report.getSupportFragmentManager().findFragmentByTag(tag).getView()).getLastLoadedUrl();
    }

    @Test
    public void chaptersArePagesAndTheChapterTabJumps() {
        UserInfo user = loginAs("fenxi@corp.example");
        // Expected chapters come straight from the API for building 101 as the same user, so
        // titles and URLs follow whatever data it serves.
        List<ChapterItem> chapters = FangjiaAssistantApi.getInstance(app).postTabData("101", user).getData().getChapter();
        Intent next = nextStarted(detail(101));
        assertEquals(101, next.getIntExtra("BuildingID", 0));
        EvaluateDetailActivity_ report = start(EvaluateDetailActivity_.class, next);
        idle(1500);
        ViewPager pager = (ViewPager) report.findViewById(R.id.pager_content);
        assertEquals(chapters.size(), pager.getAdapter().getCount());
        for (int i = 0; i < chapters.size(); i++) {
            assertEquals(chapters.get(i).getsChapterName(), pager.getAdapter().getPageTitle(i));
        }
        // Each page loads its chapter URL with &naviHidden=1 appended; page 0 exists as soon as
        // the pager is shown.
        assertEquals(chapters.get(0).getsPageUrl() + "&naviHidden=1", loaded(report, 0));

        report.findViewById(R.id.tv_chapter_tab).performClick();
        // The chapter tab popup is kept in a private field, so it is read by reflection.
        PopupWindow tabs = ReflectionHelpers.getField(report, "mEvaluateTab");
        ViewGroup row1 = (ViewGroup) tabs.getContentView().findViewById(R.id.ll_chapter_tab1);
        // The fourth child of the first tab row stands for chapter index 3, so the pager must move
        // to page 3 and that page must load chapter 3's URL.
        row1.getChildAt(3).findViewById(R.id.tv_chapter_tab).performClick();
        idle(300);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(chapters.get(3).getsPageUrl() + "&naviHidden=1", loaded(report, 3));

        // 从某一章打开
        Intent atChapter = EvaluateDetailActivity_.intent(app).BuildingID(101).ChapterCode(chapters.get(2).getsChapterCode()).get();
        // An intent carrying a chapter code opens the pager on that chapter's position, here 2.
        EvaluateDetailActivity_ again = start(EvaluateDetailActivity_.class, atChapter);
        idle(1500);
        assertEquals(2, ((ViewPager) again.findViewById(R.id.pager_content)).getCurrentItem());
    }

    @Test
    public void aBuildingWithoutReportSaysSo() {
        loginAs("fenxi@corp.example");
        detail(104);
        // Building 104 has no report, so clicking the entry shows this toast instead of starting
        // the report.
        assertEquals("暂无评测报告", ShadowToast.getTextOfLatestToast());
    }
}
