/*
 * Tests the search screen and its history store. The first test starts at the project list's
 * search box and checks that the city id "12" travels in the intent. Typing a keyword shows the
 * keyword followed by the server's suggestions, and tapping search finishes the screen and reloads
 * the list with that keyword. Reopening the screen shows the keyword in the history, which a click
 * below it clears. The second test calls SearchHistoryUtils directly to check ordering, the
 * ten-entry cap, empty keys and duplicates.
 */
package com.braretix.fangjiaassistant.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.BusinessMainActivity_;
import com.braretix.fangjiaassistant.business.buildinglist.ProjectListTest;
import com.braretix.fangjiaassistant.business.buildinglist.fragment.BaseProjectListFragment;
import com.braretix.fangjiaassistant.business.search.utils.SearchHistoryUtils;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.project.projectlist.ProjectListItem;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.braretix.library.api.entity.newhouse.search.SearchData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索：输入时的联想、搜索后列表按关键字重新加载、搜索历史（新的在前、最多10条、清空）
 */
public class SearchTest extends AppTestBase {

    /**
     * Turns an adapter into a name list: suggestion and history rows contribute getsLpName,
     * project rows getsName. Items of any other type add nothing.
     */
    private static List<String> rows(ListView lv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof SearchData) names.add(((SearchData) item).getsLpName());
            if (item instanceof ProjectListItem) names.add(((ProjectListItem) item).getsName());
        }
        return names;
    }

    @Test
    public void typingSuggestsAndSearchReloadsTheListWithTheKeyword() {
        UserInfo user = loginAs("fenxi@corp.example");
        BusinessMainActivity_ main = start(BusinessMainActivity_.class);
        idle(2000);
        BaseProjectListFragment list = (BaseProjectListFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        list.getView().findViewById(R.id.icon_edt_search).performClick();
        Intent next = nextStarted(main);
        assertEquals("12", next.getStringExtra("sCityID"));
        SearchActivity_ search = start(SearchActivity_.class, next);
        ListView lv = (ListView) search.findViewById(R.id.search_listview);

        // 回复到达前清空了输入框：留在历史，不换成旧关键字的联想
        EditText box = ((com.melbetor.library.widget.IconEditText) search.findViewById(R.id.icon_edt_search)).getEditext();
        box.setText("滨江");
        // Clearing the box before the suggestion reply arrives must not bring back suggestions for
        // the earlier keyword.
        box.setText("");
        idle(1500);
        assertTrue(rows(lv).isEmpty());

        ((EditText) ((com.melbetor.library.widget.IconEditText) search.findViewById(R.id.icon_edt_search)).getEditext()).setText("滨江");
        idle(1500);
        // The expected rows are the typed keyword first, then each suggestion name in server
        // order.
        List<String> expected = new ArrayList<>(Arrays.asList("滨江"));
        for (SearchData d : FangjiaAssistantApi.getInstance(app).getSearchKeyData(user, "滨江", "12").getData().getList()) {
            expected.add(d.getsLpName());
        }
        // Needs at least one server suggestion, or the comparison below would only check the
        // keyword row.
        assertTrue(expected.size() > 1);
        assertEquals(expected, rows(lv));

        search.findViewById(R.id.tv_search).performClick();
        idle(2000);
        assertTrue(search.isFinishing());
        assertEquals("滨江", ((com.melbetor.library.widget.IconEditText) list.getView().findViewById(R.id.icon_edt_search)).getText());
        // The list fragment reloads with exactly the server's project names for city "12" and the
        // keyword.
        assertEquals(ProjectListTest.server(user, "12", "滨江"), rows(list.mLvContent));

        // 再进搜索：历史里有“滨江”，点底部一行清空
        SearchActivity_ again = start(SearchActivity_.class, new Intent(app, SearchActivity_.class));
        ListView history = (ListView) again.findViewById(R.id.search_listview);
        assertEquals(Arrays.asList("滨江"), rows(history));
        // Position 1 is the row below the single history entry; clicking it clears the history.
        history.performItemClick(null, 1, 1);
        idle(300);
        assertTrue(rows(history).isEmpty());
        // After clearing, the history store may return either null or an empty list.
        assertTrue(SearchHistoryUtils.getSearchHistoryKeys(app) == null || SearchHistoryUtils.getSearchHistoryKeys(app).isEmpty());
    }

    @Test
    public void historyKeepsTheTenNewestFirst() {
        // Eleven keys go in and only the ten newest stay, newest first, so "k1" is dropped.
        // Inserting "" leaves the list unchanged.
        for (int i = 1; i <= 11; i++) SearchHistoryUtils.insertSearchHistoryKeys(app, "k" + i);
        SearchHistoryUtils.insertSearchHistoryKeys(app, "");
        List<String> keys = SearchHistoryUtils.getSearchHistoryKeys(app);
        assertEquals(Arrays.asList("k11", "k10", "k9", "k8", "k7", "k6", "k5", "k4", "k3", "k2"), keys);
        SearchHistoryUtils.insertSearchHistoryKeys(app, "k5");
        assertEquals("k5", SearchHistoryUtils.getSearchHistoryKeys(app).get(0));
        // Inserting an existing key moves it to the front. lastIndexOf returning 0 shows that no
        // second copy stays further down.
        assertEquals(1, SearchHistoryUtils.getSearchHistoryKeys(app).lastIndexOf("k5") + 1);
    }
}
