/*
 * Builds a SelectBar inside an activity and adds a two-level tab of districts and their areas. It
 * opens the tab and clicks a group, then an item, checking the listener's calls and the tab's
 * title. children is indexed like groups: entry 1 holds the areas of the group with id 2.
 */
package com.melbetor.library.widget.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melbetor.library.widget.select.depend.SelectItemModel;
import com.melbetor.library.widget.select.depend.SelectTab;
import com.melbetor.library.widget.select.depend.listener.OnSubItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectBarTest {

    @Test
    public void twoLevelPickReachesListenerAndTitlesTab() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectBar bar = new SelectBar(activity);
        activity.setContentView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        // Runs pending main-looper tasks after the bar is attached and before any tab is added.
        shadowOf(Looper.getMainLooper()).idle();

        List<SelectItemModel> groups = Arrays.asList(new SelectItemModel("1", "浦东"),
                new SelectItemModel("2", "徐汇"));
        List<List<SelectItemModel>> children = new ArrayList<List<SelectItemModel>>();
        children.add(Arrays.asList(new SelectItemModel("11", "陆家嘴")));
        children.add(Arrays.asList(new SelectItemModel("21", "徐家汇"), new SelectItemModel("22", "田林")));
        final List<String> picks = new ArrayList<String>();
        bar.addTabDoubleList("区域", groups, children, new OnSubItemClickListener() {
            @Override
            public void OnGroupItemClick(ListView lv, SelectItemModel item, int position) {
                picks.add("group " + item.getId());
            }

            @Override
            public void OnItemClick(ListView lv, SelectItemModel item, int position) {
                picks.add("item " + item.getId());
            }
        });

        SelectTab tab = bar.getTab(0);
        tab.performClick();
        assertTrue(bar.isShowingPopup());
        // Clicking group position 1 (id 2) must load children.get(1) into the item list, and the
        // tab keeps its label 区域 until an item is picked.
        tab.getGroupWrap().getListView().performItemClick(null, 1, 1);
        assertEquals(children.get(1), tab.getWrap().getItemData());
        assertEquals("区域", tab.getText().toString());
        // Position 1 of that list is 田林, id 22; picking it must call OnItemClick and become the
        // tab's text.
        tab.getWrap().getListView().performItemClick(null, 1, 1);

        // Each listener added one entry, the group before the item.
        assertEquals(Arrays.asList("group 2", "item 22"), picks);
        assertEquals("田林", tab.getText().toString());
        bar.hidePopup();
        assertFalse(bar.isShowingPopup());
    }
}
