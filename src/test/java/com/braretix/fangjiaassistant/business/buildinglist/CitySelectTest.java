/*
 * Checks city switching: who sees the city selector, which cities it lists, and that a choice
 * reloads the project list and the first filter tab for the new city. forgetCurrentCity replaces
 * the config object before and after each test, so a city chosen in one test cannot carry into the
 * next. Each test logs in, starts a main screen, opens the selector from the city header and
 * clicks a row. It then compares the main screen's list with a direct API query for the new city.
 * list reads the hosted project fragment, and cities reads the selector's adapter entries.
 */
package com.braretix.fangjiaassistant.business.buildinglist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.FangJiaAssistantConfig;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.BusinessMainActivity_;
import com.braretix.fangjiaassistant.business.ManageMainActivity_;
import com.braretix.fangjiaassistant.business.buildinglist.fragment.BaseProjectListFragment;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.project.projectlist.ProjectListItem;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.melbetor.library.widget.select.SelectBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 切换城市：总部管理人员和多城市人员看得到选择器，选中后列表和筛选按新城市重新加载
 */
public class CitySelectTest extends AppTestBase {

    /**
     * Runs both before and after each test. It sets the static sInstance field through reflection
     * to a new FangJiaAssistantConfig.
     */
    @Before
    @After
    public void forgetCurrentCity() {
        ReflectionHelpers.setStaticField(FangJiaAssistantConfig.class, "sInstance", new FangJiaAssistantConfig());
    }

    private static BaseProjectListFragment list(android.support.v4.app.FragmentActivity main) {
        // The project list is the fragment in realtabcontent; the cast fails if another fragment
        // sits there.
        return (BaseProjectListFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    private static List<String> cities(CitySelectActivity_ select) {
        ListView lv = (ListView) select.findViewById(R.id.lv_city);
        List<String> names = new ArrayList<>();
        // Uses String.valueOf on each adapter item, so the comparison depends on each item's text
        // being the city name.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) names.add(String.valueOf(lv.getAdapter().getItem(i)));
        return names;
    }

    @Test
    public void headquartersPicksACityAndTheListAndFilterFollow() {
        UserInfo user = loginAs("zongbu@corp.example");
        ManageMainActivity_ main = start(ManageMainActivity_.class);
        idle(2000);
        View head = main.findViewById(R.id.layout_city_select);
        assertEquals(View.VISIBLE, head.getVisibility());
        // Before any choice, the header shows 上海 for this login.
        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_title_city)).getText().toString());

        main.findViewById(R.id.ll_city_select).performClick();
        CitySelectActivity_ select = start(CitySelectActivity_.class, nextStarted(main));
        idle(1500);
        assertEquals(Arrays.asList("上海", "杭州", "南京"), cities(select));
        ListView lv = (ListView) select.findViewById(R.id.lv_city);
        // Position and id 1 pick the second city, 杭州; no row view is passed.
        lv.performItemClick(null, 1, 1);
        idle(2500);

        // Choosing a city closes the selector and sets the header text.
        assertEquals(true, select.isFinishing());
        assertEquals("杭州", ((TextView) main.findViewById(R.id.tv_title_city)).getText().toString());
        // server fetches up to 100 items, so subList(0, 15) is the first page the list shows. It
        // throws if the city has fewer than 15 projects.
        List<String> expected = ProjectListTest.server(user, "13", "").subList(0, 15);
        assertEquals(expected, ProjectListTest.shown(list(main).mLvContent));
        SelectBar bar = (SelectBar) ((ViewGroup) main.findViewById(R.id.selected_bar_rl)).getChildAt(0);
        // The region tab's group data now holds the new city's districts; entry 1 must be 西湖区.
        assertEquals("西湖区", bar.getTab(0).getGroupWrap().getItemData().get(1).getName());

        // 下次进入从保存的城市开始
        ManageMainActivity_ again = start(ManageMainActivity_.class);
        idle(2000);
        // A new main screen started without resetting the config must show the same first page, so
        // the chosen city outlives the screen that chose it.
        assertEquals(expected, ProjectListTest.shown(list(again).mLvContent));
    }

    @Test
    public void onlyUsersOfSeveralCitiesSeeTheSelectorWithTheirCities() {
        UserInfo user = loginAs("xiaoshou2@corp.example");
        BusinessMainActivity_ main = start(BusinessMainActivity_.class);
        idle(2000);
        // A user with several cities also sees the selector.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_city_select).getVisibility());
        // 杭州选了西湖区，换到南京后再选在售：不带杭州的区域
        SelectBar bar = (SelectBar) ((ViewGroup) main.findViewById(R.id.selected_bar_rl)).getChildAt(0);
        bar.getTab(0).performClick();
        bar.getTab(0).getGroupWrap().getListView().performItemClick(null, 1, 1);
        idle(2000);
        main.findViewById(R.id.ll_city_select).performClick();
        CitySelectActivity_ select = start(CitySelectActivity_.class, nextStarted(main));
        idle(1500);
        // Only this user's cities are listed, in that order.
        assertEquals(Arrays.asList("杭州", "南京"), cities(select));
        ((ListView) select.findViewById(R.id.lv_city)).performItemClick(null, 1, 1);
        idle(2500);
        // Opens the open-status tab after the switch and picks entry 2.
        bar.getTab(1).performClick();
        bar.getTab(1).getGroupWrap().getListView().performItemClick(null, 2, 2);
        idle(2000);
        List<String> onSale = new ArrayList<>();
        // Queries city 14 with open status 2 and an empty region. The list must match this, so the
        // region picked under the previous city is not sent.
        for (ProjectListItem it : FangjiaAssistantApi.getInstance(app).postProjectList(user, "14", 1, 100, "", "2", "", "", "").getData().getList()) {
            onSale.add(it.getsName());
        }
        // In the fixture, one project is on sale for that city, which keeps the comparison from
        // matching on two empty lists.
        assertEquals(Arrays.asList("河西金茂"), onSale);
        assertEquals(onSale, ProjectListTest.shown(list(main).mLvContent));

        loginAs("fenxi@corp.example");
        BusinessMainActivity_ single = start(BusinessMainActivity_.class);
        // A user with a single city gets the selector hidden with GONE.
        assertEquals(View.GONE, single.findViewById(R.id.layout_city_select).getVisibility());
    }
}
