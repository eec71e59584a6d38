/*
 * Compares the article lists on screen with what the stub API returns for the same query. The
 * first test reaches the list from a building's brief and checks the rows and the no-score text.
 * The second goes through the manage screen's My tab as a scorer and changes the city and
 * score-status filters. It then opens the first unscored article, scores it 8, and checks that the
 * article moves from the unscored list to the scored one.
 */
package com.braretix.fangjiaassistant.business.buildingdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseApiDataListFragment;
import com.braretix.fangjiaassistant.business.ManageMainActivity_;
import com.braretix.fangjiaassistant.business.buildingdetail.fragment.EvaluateArticleListFragment_;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.EvaluateArticlelistbean;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.melbetor.library.widget.select.SelectBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 现场文章：楼盘的文章列表；管理人员按城市和评分状态筛选的列表，打开文章打分后列表刷新
 */
public class ArticlesTest extends AppTestBase {

    /**
     * Reads only adapter items that are article beans, so rows of any other type are skipped.
     */
    private static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof EvaluateArticlelistbean) out.add(((EvaluateArticlelistbean) item).getsText());
        }
        return out;
    }

    private static List<String> texts(List<EvaluateArticlelistbean> list) {
        List<String> out = new ArrayList<>();
        for (EvaluateArticlelistbean a : list) out.add(a.getsText());
        return out;
    }

    private List<EvaluateArticlelistbean> server(UserInfo user, String city, String status) {
        // Page 1 with a size of 100, so the server list holds every article the filters match up
        // to that size.
        return FangjiaAssistantApi.getInstance(app).getEvaluateArticlesAllData(user, city, 1, 100, status).getData().getList();
    }

    private static ListView list(EvaluateArticleActitivity_ host) {
        Fragment f = host.getSupportFragmentManager().findFragmentById(R.id.evaluate_article_content);
        return ((BaseApiDataListFragment<?>) f).mLvContent;
    }

    @Test
    public void aBuildingsArticlesComeFromTheBrief() {
        UserInfo user = loginAs("xiaoshou@corp.example");
        // open starts the detail screen and waits 1500 ms before returning.
        BuildingInfoDetailActivity_ detail = BuildingDetailTest.open(101, "滨江花园");
        detail.findViewById(R.id.lin_evaluate_article_wrap).performClick();
        Intent next = nextStarted(detail);
        // The detail screen passes the building id under iBuidingID.
        assertEquals(101, next.getIntExtra("iBuidingID", 0));
        EvaluateArticleActitivity_ host = start(EvaluateArticleActitivity_.class, next);
        idle(1500);
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.evaluate_article_content) instanceof EvaluateArticleListFragment_);
        List<EvaluateArticlelistbean> all = FangjiaAssistantApi.getInstance(app).getEvaluateArticlesData(user, 101, 1, 15).getData().getList();
        assertEquals(3, all.size());
        // Page 1 of 15 from the API, three articles, must match the rows shown in the same order.
        assertEquals(texts(all), rows(list(host)));

        // 还没有分数字段的文章
        BuildingInfoDetailActivity_ unscored = BuildingDetailTest.open(102, "世纪公馆");
        unscored.findViewById(R.id.lin_evaluate_article_wrap).performClick();
        // The ListView is taken right after start and fills in during the idle that follows.
        ListView lv = list(start(EvaluateArticleActitivity_.class, nextStarted(unscored)));
        idle(1500);
        // Row 0 for building 102 has no score field, so the row shows the fallback text.
        assertEquals("暂无评分", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_marks)).getText().toString());
    }

    @Test
    public void scorerFiltersOpensAndScoresAnArticleAndTheListRefreshes() {
        UserInfo user = loginAs("pingfen@corp.example");
        ManageMainActivity_ main = start(ManageMainActivity_.class);
        idle(2000);
        // tab_4 on the manage screen is the My tab, as LoadingRouteTest shows.
        main.findViewById(R.id.tab_4).performClick();
        idle(500);
        main.findViewById(R.id.ll_add_article_score).performClick();
        EvaluateArticleActitivity_ host = start(EvaluateArticleActitivity_.class, nextStarted(main));
        idle(2000);
        ListView lv = list(host);
        // The opening filters are city "0" and status "1", the values this server call uses.
        assertEquals(texts(server(user, "0", "1")), rows(lv));

        // 城市：上海；评分状态：已评分
        SelectBar bar = (SelectBar) ((ViewGroup) host.findViewById(R.id.selected_bar_rl)).getChildAt(0);
        assertEquals("全部城市", bar.getTab(0).getText().toString());
        bar.getTab(0).performClick();
        ListView cities = bar.getTab(0).getWrap().getListView();
        // City position 1 shows 上海, which the API addresses as city "12".
        cities.performItemClick(null, 1, 1);
        idle(2000);
        assertEquals("上海", bar.getTab(0).getText().toString());
        assertEquals(texts(server(user, "12", "1")), rows(lv));
        bar.getTab(1).performClick();
        // Status position 2 maps to status "2", the scored articles; position 1 maps back to "1".
        bar.getTab(1).getWrap().getListView().performItemClick(null, 2, 2);
        idle(2000);
        assertEquals(texts(server(user, "12", "2")), rows(lv));

        // 回到未评分，打开第一篇，打 8 分
        bar.getTab(1).performClick();
        bar.getTab(1).getWrap().getListView().performItemClick(null, 1, 1);
        idle(2000);
        // Read before the click, so this is the article as it was before scoring.
        EvaluateArticlelistbean first = server(user, "12", "1").get(0);
        lv.performItemClick(null, 0, 0);
        Intent open = nextStarted(host);
        // The row opens a web screen whose URL extra is the article's jump URL.
        assertEquals(first.getsJumpToUrl(), open.getStringExtra("ACTIVITY_EXTRA_KEY_URL"));
        EvaluateArticleDetailActivity article = start(EvaluateArticleDetailActivity.class, open);
        // right_tv opens the score dialog, and choosing position 2 sends a score of 8, as the
        // later check on sMarks shows.
        article.findViewById(R.id.right_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.choose_list_view)).performItemClick(null, 2, 2);
        idle(1500);
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        // After scoring, the article screen closes and the list behind it reloads by itself.
        assertTrue(article.isFinishing());
        assertFalse(rows(lv).contains(first.getsText()));
        assertEquals(texts(server(user, "12", "1")), rows(lv));
        for (EvaluateArticlelistbean a : server(user, "12", "2")) {
            // This assert runs only if the article is found; the check that follows makes sure it
            // is in the scored list.
            if (a.getiNewsID() == first.getiNewsID()) assertEquals("8", a.getsMarks());
        }
        assertTrue(texts(server(user, "12", "2")).contains(first.getsText()));
    }
}
