/*
 * Drives the three filter tabs of the business project list and checks, after each choice, that
 * the shown list equals an API query with the matching condition. click performs an item click
 * with a freshly built row view and then idles, so each assertion follows the reload. server
 * queries city 12 for up to 100 items with the given region, open-status, info and sale codes. The
 * first test walks the region tab, the open-status tab, both groups of the more-conditions tab,
 * and then an empty search that resets the conditions. The second checks a sales user's
 * more-conditions tab.
 */
package com.braretix.fangjiaassistant.business.buildinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.base.envetbus.entity.SearchKeyWordData;
import com.braretix.fangjiaassistant.base.envetbus.entity.SearchKeyWordDataType;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.BusinessMainActivity_;
import com.braretix.fangjiaassistant.business.buildinglist.fragment.BaseProjectListFragment;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.project.projectlist.ProjectListItem;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.melbetor.library.widget.select.SelectBar;

import org.junit.Test;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘筛选：两级区域、开盘状态、更多条件（信息度、销售进度），每次带着条件重新加载
 */
public class ProjectFilterTest extends AppTestBase {

    private static void click(ListView lv, int position) {
        // Passes a real row view built by the adapter rather than null, and uses the position as
        // the id too.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        idle(2000);
    }

    private List<String> server(UserInfo user, String region, String open, String info, String sale) {
        List<String> names = new ArrayList<>();
        // Only page 1 with at most 100 items is read, so a condition with more matches would be
        // cut off.
        for (ProjectListItem it : FangjiaAssistantApi.getInstance(app)
                .postProjectList(user, "12", 1, 100, region, open, info, sale, "").getData().getList()) {
            names.add(it.getsName());
        }
        return names;
    }

    @Test
    public void eachFilterReloadsTheListWithItsCondition() {
        UserInfo user = loginAs("fenxi@corp.example");
        BusinessMainActivity_ main = start(BusinessMainActivity_.class);
        idle(2000);
        BaseProjectListFragment list = (BaseProjectListFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        SelectBar bar = (SelectBar) ((ViewGroup) main.findViewById(R.id.selected_bar_rl)).getChildAt(0);

        // 区域：浦东新区 > 张江
        bar.getTab(0).performClick();
        // Group entry 1 opens its sub-list, and sub entry 1 is the area chosen. The tab then shows
        // that name, and region code 120102 is sent.
        click(bar.getTab(0).getGroupWrap().getListView(), 1);
        click(bar.getTab(0).getWrap().getListView(), 1);
        assertEquals("张江", bar.getTab(0).getText().toString());
        assertEquals(server(user, "120102", "", "", ""), ProjectListTest.shown(list.mLvContent));

        // 没有下级的区域一点即选：静安区
        bar.getTab(0).performClick();
        // Group entry 3 has no sub-list, so one click selects it and sends region 1203.
        click(bar.getTab(0).getGroupWrap().getListView(), 3);
        assertEquals(server(user, "1203", "", "", ""), ProjectListTest.shown(list.mLvContent));

        // 开盘状态：在售，区域保留 → 没有楼盘，显示空页
        bar.getTab(1).performClick();
        // Open-status entry 2 sends status 2 while the region code stays set.
        click(bar.getTab(1).getGroupWrap().getListView(), 2);
        // The fixture has no on-sale project in that region, so the list must be empty and the
        // empty view visible.
        assertTrue(server(user, "1203", "2", "", "").isEmpty());
        assertTrue(ProjectListTest.shown(list.mLvContent).isEmpty());
        assertEquals(View.VISIBLE, list.mEmptyView.getVisibility());

        // 区域不限，更多条件：信息度“已完善”，再加销售进度“商机确认”
        bar.getTab(0).performClick();
        // Entry 0 of the region group clears the region to an empty code, while open status 2
        // stays.
        click(bar.getTab(0).getGroupWrap().getListView(), 0);
        bar.getTab(2).performClick();
        // In the more-conditions tab, group 0 is the info degree, and its sub entry 3 sends info
        // code 3.
        click(bar.getTab(2).getGroupWrap().getListView(), 0);
        click(bar.getTab(2).getWrap().getListView(), 3);
        assertEquals(server(user, "", "2", "3", ""), ProjectListTest.shown(list.mLvContent));
        bar.getTab(2).performClick();
        // Group 1 is sale progress. Its sub entry 4 sends sale code 3 together with the info code
        // rather than replacing it.
        click(bar.getTab(2).getGroupWrap().getListView(), 1);
        click(bar.getTab(2).getWrap().getListView(), 4);
        assertEquals(server(user, "", "2", "3", "3"), ProjectListTest.shown(list.mLvContent));
        // Once conditions are chosen in this tab, its title stays 更多条件 instead of showing an
        // entry's name.
        assertEquals("更多条件", bar.getTab(2).getText().toString());

        // 搜索（空词）重置条件后，更多条件回到第一组：点“已完善”是信息度，不是销售进度
        SearchKeyWordData search = new SearchKeyWordData();
        search.keyword = "";
        // An empty-keyword search event of the building-list type, posted on the default EventBus,
        // resets every condition.
        search.type = SearchKeyWordDataType.BUILDING_LIST_DATA.getType();
        EventBus.getDefault().post(search);
        idle(2000);
        bar.getTab(2).performClick();
        // No group is clicked here, so the sub-list shown is group 0 again. Entry 3 sends info 3,
        // and every other condition is empty.
        click(bar.getTab(2).getWrap().getListView(), 3);
        assertEquals(server(user, "", "", "3", ""), ProjectListTest.shown(list.mLvContent));
    }

    @Test
    public void withoutTheInfoBuildSectionSaleProgressIsStillSaleProgress() {
        UserInfo user = loginAs("xiaoshou@corp.example");
        BusinessMainActivity_ main = start(BusinessMainActivity_.class);
        idle(2000);
        BaseProjectListFragment list = (BaseProjectListFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        SelectBar bar = (SelectBar) ((ViewGroup) main.findViewById(R.id.selected_bar_rl)).getChildAt(0);

        // 销售的更多条件只有销售进度：先直接点“未开展”，再点组和“不限”
        bar.getTab(2).performClick();
        // With no group chosen, sub entry 1 sends sale code 0, so for this user the first sub-list
        // is sale progress.
        click(bar.getTab(2).getWrap().getListView(), 1);
        // The fixture must have such projects; otherwise the next equality could pass on two empty
        // lists.
        assertTrue(!server(user, "", "", "", "0").isEmpty());
        assertEquals(server(user, "", "", "", "0"), ProjectListTest.shown(list.mLvContent));
        bar.getTab(2).performClick();
        // Group 0 and then entry 0 clear the sale condition, so the list equals the unfiltered
        // query.
        click(bar.getTab(2).getGroupWrap().getListView(), 0);
        click(bar.getTab(2).getWrap().getListView(), 0);
        assertEquals(server(user, "", "", "", ""), ProjectListTest.shown(list.mLvContent));
    }
}
