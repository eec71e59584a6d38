/*
 * Checks the project list's paging: a first page of 15, loading more up to the total,
 * pull-to-refresh back to one page, a failed load-more that is retried, and the manage list's
 * hotline count. shown and server are also used by the other list tests. shown reads project names
 * from a list adapter, and server asks the API for up to 100 projects of a city. In these tests,
 * scrolling with setSelection to row 14, the last of the first page, is what loads the next page.
 */
package com.braretix.fangjiaassistant.business.buildinglist;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.BusinessMainActivity_;
import com.braretix.fangjiaassistant.business.ManageMainActivity_;
import com.braretix.fangjiaassistant.business.buildinglist.fragment.BaseProjectListFragment;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.project.projectlist.ProjectListItem;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘列表：首页、下拉刷新、加载更多到总数、加载更多失败后重来、空列表
 */
public class ProjectListTest extends AppTestBase {

    /** 列表显示的楼盘名 */
    public static List<String> shown(ListView lv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            // Adapter entries that are not ProjectListItem are skipped, so extra rows never appear
            // among the names.
            if (item instanceof ProjectListItem) names.add(((ProjectListItem) item).getsName());
        }
        return names;
    }

    /** 服务端按城市（和关键字）给出的全部楼盘名 */
    public static List<String> server(UserInfo user, String city, String keyword) {
        List<String> names = new ArrayList<>();
        // Page 1 with size 100 and empty region, status, info and sale conditions, so only the
        // city and keyword filter.
        for (ProjectListItem it : FangjiaAssistantApi.getInstance(RuntimeEnvironment.getApplication())
                .postProjectList(user, city, 1, 100, "", "", "", "", keyword).getData().getList()) {
            names.add(it.getsName());
        }
        return names;
    }

    @Test
    public void businessListLoadsRefreshesAndLoadsMoreToTheTotal() {
        UserInfo user = loginAs("xiaoshou2@corp.example");
        BusinessMainActivity_ main = start(BusinessMainActivity_.class);
        idle(2000);
        BaseProjectListFragment list = (BaseProjectListFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        List<String> all = server(user, "13", "");
        // City 13 holds 16 projects, so the first page shows 15 and one more load brings in the
        // 16th.
        assertEquals(16, all.size());
        assertEquals(all.subList(0, 15), shown(list.mLvContent));
        list.mLvContent.setSelection(14);
        idle(2000);
        assertEquals(all, shown(list.mLvContent));
        // A refresh reloads from page 1 and drops the second page.
        list.mPullRefreshLayout.autoRefresh();
        idle(2000);
        assertEquals(all.subList(0, 15), shown(list.mLvContent));
    }

    @Test
    public void aFailedLoadMoreEndsItsFooterAndTheSamePageLoadsLater() throws Exception {
        UserInfo user = loginAs("xiaoshou2@corp.example");
        BusinessMainActivity_ main = start(BusinessMainActivity_.class);
        idle(2000);
        BaseProjectListFragment list = (BaseProjectListFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        List<String> all = server(user, "13", "");
        // apiDown returns the current host; it is put back later by assigning
        // FangjiaAssistantApi.hostUrl.
        String host = apiDown();
        list.mLvContent.setSelection(14);
        idle(500);
        // Scrolling to the end and back while loading fails must leave the first page intact and
        // the loading footer hidden.
        list.mLvContent.setSelection(0);
        idle(500);
        assertEquals(all.subList(0, 15), shown(list.mLvContent));
        assertEquals(View.GONE, loadingFooter(list.mLvContent).getVisibility());
        FangjiaAssistantApi.hostUrl = host;
        // With the host back, the same scroll loads the second page, so the failed page was not
        // counted as loaded.
        list.mLvContent.setSelection(14);
        idle(2000);
        assertEquals(all, shown(list.mLvContent));
    }

    @Test
    public void manageListShowsTheCityWithHotlineCounts() {
        UserInfo user = loginAs("jigou@corp.example");
        ManageMainActivity_ main = start(ManageMainActivity_.class);
        idle(2000);
        BaseProjectListFragment list = (BaseProjectListFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertEquals(server(user, "12", ""), shown(list.mLvContent));
        View row = list.mLvContent.getAdapter().getView(0, null, list.mLvContent);
        // For this fixture, row 0 shows its hotline count as 热线4条. The empty view stays hidden
        // while rows exist.
        assertEquals("热线4条", ((TextView) row.findViewById(R.id.tv_project_tel_records)).getText().toString());
        assertEquals(View.GONE, list.mEmptyView.getVisibility());
    }
}
