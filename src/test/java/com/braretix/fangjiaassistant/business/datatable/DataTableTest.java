/*
 * Tests of the data-report tab of the main screen. It holds two child fragments, tagged "0" for
 * the building-info report and "1" for the sales report. Before each test a report-viewing user
 * logs in and opens tab 3. Each test reads the text views and, through reflection, the wheel
 * indicators' private fields. It then changes the city or month through a SelectBar filter and
 * checks the new figures. The sales report is compared with the same server query, because its
 * current-month figures change over time.
 */
package com.braretix.fangjiaassistant.business.datatable;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.ManageMainActivity_;
import com.braretix.fangjiaassistant.business.filter.datatablefilter.DataTableFilterFragment_;
import com.braretix.fangjiaassistant.business.filter.datatablefilter.DataTableFilterSaleFragment_;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.datatable.SaleTabBean;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.melbetor.library.widget.select.SelectBar;
import com.melbetor.library.widget.select.depend.SelectTab;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * 数据报表（第三个标签）：楼盘信息和销售两张报表的数字与环形图，按城市、月份向服务端取
 */
public class DataTableTest extends AppTestBase {
    private ManageMainActivity_ main;
    private UserInfo user;

    @Before
    public void openReports() {
        user = loginAs("jigou@corp.example");
        main = start(ManageMainActivity_.class);
        main.findViewById(R.id.tab_3).performClick();
        idle(2000);
    }

    /**
     * The report fragment is found by its tag in the main screen, and the segment's fragment is
     * found by its number among that fragment's children.
     */
    private View report(int segment) {
        return main.getSupportFragmentManager().findFragmentByTag("TAB_DATA_REPORTS")
                .getChildFragmentManager().findFragmentByTag(String.valueOf(segment)).getView();
    }

    private String texts(View root, int... ids) {
        StringBuilder sb = new StringBuilder();
        // The texts are joined with single spaces, and trim removes the final one, so the result
        // is "a b c".
        for (int id : ids) sb.append(((TextView) root.findViewById(id)).getText()).append(' ');
        return sb.toString().trim();
    }

    /** 环形图：中间的百分比、标签和两段的比例 */
    private String wheel(View root, int id) {
        View w = root.findViewById(id);
        // Private fields are read by name, so renaming mItems, mProgressLable, mLabel or weight in
        // the widget breaks these checks.
        List<?> items = ReflectionHelpers.getField(w, "mItems");
        StringBuilder sb = new StringBuilder(ReflectionHelpers.getField(w, "mProgressLable") + " " + ReflectionHelpers.getField(w, "mLabel"));
        // Each segment's weight is appended in order. For example, "75.0% 评测完成进度 0.75 0.25" has
        // two segments that add up to 1.
        for (Object item : items) sb.append(' ').append(ReflectionHelpers.getField(item, "weight").toString());
        return sb.toString();
    }

    private void pick(Class<?> filter, int tab, int position) {
        // Each filter fragment is tagged with its class name, and its view is a SelectBar. Tab 0
        // is the city and tab 1 is the month.
        SelectTab t = ((SelectBar) main.getSupportFragmentManager().findFragmentByTag(filter.getName()).getView()).getTab(tab);
        t.performClick();
        // The item is clicked by position with a null view, and the idle lets the report fetch
        // again.
        t.getWrap().getListView().performItemClick(null, position, position);
        idle(2000);
    }

    @Test
    public void infoBuildReportFollowsCityAndMonth() {
        View info = report(0);
        int[] ids = {R.id.data_table_lp_online, R.id.data_table_fj_proj, R.id.data_table_evaluate_reports, R.id.data_table_evaluate_articles};
        // 默认：第一个城市（上海），全部月份
        assertEquals("4个 1个 2篇 1篇", texts(info, ids));
        // 75.0% matches the two weights: 0.75 filled and 0.25 left.
        assertEquals("75.0% 评测完成进度 0.75 0.25", wheel(info, R.id.lp_wheel_indicator));
        assertEquals("75.0% 文章完成进度 0.75 0.25", wheel(info, R.id.evluate_wheel_indicator));

        pick(DataTableFilterFragment_.class, 0, 1);
        // The second city's 16 online items with 6.25% completion give 0.0625 and 0.9375, since
        // 1/16 = 0.0625.
        assertEquals("16个 0个 0篇 0篇", texts(info, ids));
        assertEquals("6.25% 评测完成进度 0.0625 0.9375", wheel(info, R.id.lp_wheel_indicator));

        // 上海，11 个月前：那个月没有工作记录
        pick(DataTableFilterFragment_.class, 0, 0);
        // This month list starts with an all-months entry, so position 12 reaches the same month
        // as position 11 in the sales filter.
        pick(DataTableFilterFragment_.class, 1, 12);
        assertEquals("4个 0个 0篇 0篇", texts(info, ids));
    }

    private static String saleTexts(SaleTabBean b) {
        // %d works because every getter used here returns an integer type. The layout matches the
        // eight views' "个" and "万" suffixes.
        return String.format("%d个 %d个 %d个 %d个 %d个 %d个 %d万 %d万", b.getiProjectNum(), b.getiMapNum(), b.getiChart(),
                b.getiBusiness(), b.getiSign(), b.getiExecute(), b.getiRealSale(), b.getiPlantSale());
    }

    @Test
    public void saleReportFollowsCityAndMonth() {
        ((ViewGroup) main.findViewById(R.id.segment_control)).getChildAt(1).performClick();
        idle(2000);
        View sale = report(1);
        int[] ids = {R.id.data_table_prj_total, R.id.data_table_prj_map, R.id.data_table_prj_contacting, R.id.data_table_prj_commercial,
                R.id.data_table_prj_signed, R.id.data_table_prj_excute, R.id.data_table_prj_payback, R.id.data_table_prj_payback_plan};
        // 默认：上海，本月（数字随日期变，与服务端同一查询比较）
        String[] month = new SimpleDateFormat("yyyy-MM").format(new Date()).split("-");
        SaleTabBean shanghai = FangjiaAssistantApi.getInstance(app).getSaleTableData(user, 12, month[0], month[1]).getData();
        assertEquals(saleTexts(shanghai), texts(sale, ids));
        // The regex removes the two trailing weights, so only the rate and label are compared with
        // the server value.
        assertEquals(shanghai.getiSaleRate() + "% 回款完成率", wheel(sale, R.id.payback_plan_indicator).replaceAll(" [0-9.]+ [0-9.]+$", ""));

        pick(DataTableFilterSaleFragment_.class, 0, 1);
        SaleTabBean hangzhou = FangjiaAssistantApi.getInstance(app).getSaleTableData(user, 13, month[0], month[1]).getData();
        assertEquals(saleTexts(hangzhou), texts(sale, ids));
        // The project total of 16 does not depend on the month, unlike the other figures.
        assertEquals(16, hangzhou.getiProjectNum());

        // 11 个月前：没有记录
        pick(DataTableFilterSaleFragment_.class, 1, 11);
        assertEquals("16个 0个 0个 0个 0个 0个 0万 0万", texts(sale, ids));
        // With no records the rate is 0.0%, and the weights are 0.0 filled and 1.0 left.
        assertEquals("0.0% 回款完成率 0.0 1.0", wheel(sale, R.id.payback_plan_indicator));
    }
}
