/*
 * Checks the work log on the building detail screen's info page: the header, how each work type's
 * row renders and what its click starts, paging, and the refresh after new posts. rowOf() and
 * itemOf() find the first row of a work type through indexOf() and read it from the wrapped row
 * adapter. Image URLs are checked through the image loader's private view-to-key map rather than
 * through loaded bitmaps. The second test posts location records through the API, posts a refresh
 * event and scrolls to pull the next page.
 */
package com.braretix.fangjiaassistant.business.infobuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.album.PreviewAlbumActivity_;
import com.braretix.fangjiaassistant.business.evaluation.EvaluateDetailActivity_;
import com.braretix.fangjiaassistant.business.infobuild.fragment.InfoBuildFragment;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.infobuild.InfoBuildItem;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;
import com.melbetor.library.helper.ImageLoader.ImageLoader;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 楼盘信息度工作记录：表头、各类型的行和它们打开的页面、分页、发布后刷新，只有分析师有添加入口
 */
public class InfoBuildLogTest extends InfoBuildScreens {

    private View rowOf(InfoBuildFragment page, int workType) {
        // A fresh row view is built with no convertView, so its fields show only that item.
        return rows(page).getView(indexOf(page, workType), null, list(page));
    }

    private InfoBuildItem itemOf(InfoBuildFragment page, int workType) {
        return (InfoBuildItem) rows(page).getItem(indexOf(page, workType));
    }

    @Test
    public void analystSeesTheLogRowsAndOpensWhatTheyShow() {
        loginAs(ANALYST);
        InfoBuildFragment page = openInfoPage(101, "滨江花园");
        View root = page.getView();
        assertEquals("李明-项目分析师", text(root, R.id.tv_name_title));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_add_info).getVisibility());
        // Position 0 of the full list adapter is the header, which names the building.
        assertEquals("滨江花园工作动态", text(list(page).getAdapter().getView(0, null, list(page)), R.id.lp_name));
        // 表头：分析师头像，楼盘封面（项目概况页送来）
        Map<View, String> keys = ReflectionHelpers.getField(ImageLoader.getInstance(app), "mViewKeys");
        // mViewKeys maps each view to the key of the image requested for it, so URLs can be
        // checked without loading anything.
        assertTrue(keys.get(root.findViewById(R.id.analyst_ic)).contains("/img/avatar_fenxi.png"));
        // The cover key starts with the detail screen's URL plus #, so the cover comes from what
        // that screen holds.
        assertTrue(keys.get(root.findViewById(R.id.image_bg)).startsWith(detail.getUrl() + "#"));

        // 定位：静态地图（经度在前）和地址，点击看地图
        InfoBuildItem location = itemOf(page, 1);
        View row = rowOf(page, 1);
        assertEquals(location.getsAddress(), text(row, R.id.tv_address));
        assertEquals("楼盘定位", text(row, R.id.tv_work_name));
        String map = keys.get(row.findViewById(R.id.iv_static_location_img));
        // The static map URL puts longitude before latitude and uses zoom 17.
        assertTrue(map, map.startsWith("http://restapi.amap.com/v3/staticmap?location="
                + location.getsLon() + "," + location.getsLat() + "&zoom=17"));
        row.performClick();
        Intent show = nextStarted(detail);
        assertEquals(ShowBuildingLocationActivity_.class.getName(), show.getComponent().getClassName());
        // The Lat and Lng extras carry the record's strings unchanged.
        assertEquals(location.getsLat(), show.getStringExtra("Lat"));
        assertEquals(location.getsLon(), show.getStringExtra("Lng"));

        // 估价报告：章节名，点击打开该章节
        row = rowOf(page, 2);
        assertEquals("区位交通", text(row, R.id.tv_chapter_name));
        row.performClick();
        Intent chapter = nextStarted(detail);
        assertEquals(EvaluateDetailActivity_.class.getName(), chapter.getComponent().getClassName());
        // The chapter row opens the report at chapter code 1 of building 101, the chapter shown as
        // 区位交通.
        assertEquals(1, chapter.getIntExtra("ChapterCode", -1));
        assertEquals(101, chapter.getIntExtra("BuildingID", -1));

        // 上传图片：三张缩略图，点第二张从第二张大图看起
        InfoBuildItem photos = itemOf(page, 4);
        row = rowOf(page, 4);
        for (int id : new int[]{R.id.iv_lp1, R.id.iv_lp2, R.id.iv_lp3}) {
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        }
        row.findViewById(R.id.iv_lp2).performClick();
        Intent preview = nextStarted(detail);
        assertEquals(PreviewAlbumActivity_.class.getName(), preview.getComponent().getClassName());
        assertEquals(photos.getaBigImageUrlList(), preview.getStringArrayListExtra("mImageUrls"));
        // Clicking the second thumbnail passes index 1 with the full big-image list; the preview
        // labels it 2/3.
        assertEquals(1, preview.getIntExtra("currentPostion", -1));
        assertEquals("2/3", start(PreviewAlbumActivity_.class, preview).tvPageLabel.getText().toString());

        // 其他类型：人、工作、时间
        InfoBuildItem price = itemOf(page, 6);
        row = rowOf(page, 6);
        assertEquals("李明", text(row, R.id.tv_user_name));
        assertEquals("价格评测", text(row, R.id.tv_work_name));
        // The time shown is the record's create time string as it is.
        assertEquals(price.getsCreateTime(), text(row, R.id.tv_update_time));
        assertEquals("撰写评测文章", text(rowOf(page, 3), R.id.tv_work_name));

        // After switching to a non-analyst account and reopening the page, the add entry must be
        // hidden.
        loginAs("xiaoshou@corp.example");
        assertEquals(View.GONE, openInfoPage(101, "滨江花园").getView().findViewById(R.id.ll_add_info).getVisibility());
    }

    @Test
    public void emptyLogFillsAfterPostsAndPagesOnScroll() {
        UserInfo me = loginAs(ANALYST);
        FangjiaAssistantApi api = FangjiaAssistantApi.getInstance(app);
        InfoBuildFragment page = openInfoPage(104, "静安华庭");
        assertEquals("暂无绑定人员", text(page.getView(), R.id.tv_name_title));
        int before = rows(page).getCount();
        // The empty view shows only when there are no rows.
        assertEquals(before == 0 ? View.VISIBLE : View.GONE, page.getView().findViewById(R.id.ll_empty).getVisibility());

        // Posts 18 minus the rows already shown, so the total reaches at least 18 and spans two
        // pages of 15.
        for (int k = before; k < 18; k++) {
            assertTrue(api.postBuildingLocation(me, 104, "静安区" + k + "号", "其他", "31.2277", "121.4558").isOk());
        }
        int total = api.getListInfoBulidData(104, me, 1, 15).getData().getiTotal();
        // Event code 2 makes the info page reload its first page.
        EventBus.getDefault().post(new RefreashEvent(2));
        idleUntil(() -> rows(page).getCount() > 0);
        // The first page holds 15 rows.
        assertEquals(15, rows(page).getCount());
        assertEquals(View.GONE, page.getView().findViewById(R.id.ll_empty).getVisibility());

        ListView list = list(page);
        // 表尾（加载中）不可选：选最后一行
        list.setSelection(list.getCount() - 2);
        // getCount() includes header and footer, so with 15 rows it is 17 and getCount() - 2 = 15
        // selects the last real row, which triggers the next page.
        idleUntil(() -> rows(page).getCount() > 15);
        // The second page adds up to 15 more rows, so the list holds min(total, 30).
        assertEquals(Math.min(total, 30), rows(page).getCount());
        Set<String> seen = new HashSet<String>();
        for (int i = 0; i < rows(page).getCount(); i++) {
            InfoBuildItem item = (InfoBuildItem) rows(page).getItem(i);
            // Address plus create time identify a record; a repeat means a page was appended twice
            // or two pages overlapped.
            assertTrue("repeated row " + i, seen.add(item.getsAddress() + item.getsCreateTime()));
        }
    }
}
