/*
 * Checks the album screens against stub data. From a building's detail header, the album shows one
 * navigation entry per category in server order and one pager page per image across all
 * categories. Each navigation click jumps to that category's first image. It also checks the toast
 * for a building with no album, and that the preview opens on the requested image with an n/total
 * title.
 */
package com.braretix.fangjiaassistant.business.album;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.buildingdetail.BuildingInfoDetailActivity_;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.AlbumBean;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 相册：按分类排列的图片和分类导航，空相册提示；图片预览
 */
public class AlbumTest extends AppTestBase {

    private static String title(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.title_pagelabel_tv)).getText().toString();
    }

    @Test
    public void theCoverOpensThePhotosByCategoryAndTheNavigationJumps() {
        UserInfo user = loginAs("xiaoshou@corp.example");
        // Fetched straight from the API so the expected values follow the stub data instead of
        // literals.
        List<AlbumBean> albums = FangjiaAssistantApi.getInstance(app).getAlbumData(101, user).getData().getList();
        Intent in = new Intent(app, BuildingInfoDetailActivity_.class).putExtra("mBuildingID", 101).putExtra("mBuildingName", "滨江花园");
        BuildingInfoDetailActivity_ detail = start(BuildingInfoDetailActivity_.class, in);
        idle(1500);
        detail.findViewById(R.id.fl_head_image).performClick();
        // The album is started from the intent that the header click produced.
        AlbumForHouseActivity_ album = start(AlbumForHouseActivity_.class, nextStarted(detail));
        idle(1500);

        ViewPager pager = (ViewPager) album.findViewById(R.id.album_pager);
        ViewGroup nav = (ViewGroup) album.findViewById(R.id.ll_album_navigation);
        List<String> names = new ArrayList<>();
        int total = 0;
        // Pages are all categories' images laid end to end, so the total is the sum of their
        // sizes.
        for (AlbumBean b : albums) {
            names.add(b.getsCateName());
            total += b.getaAlbumImgs().size();
        }
        List<String> navNames = new ArrayList<>();
        for (int i = 0; i < nav.getChildCount(); i++) navNames.add(((TextView) nav.getChildAt(i)).getText().toString());
        assertEquals(names, navNames);
        assertEquals(total, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // 点第二类跳到它的第一张，再点第三类、第一类
        int first2 = albums.get(0).getaAlbumImgs().size();
        int first3 = first2 + albums.get(1).getaAlbumImgs().size();
        nav.getChildAt(1).performClick();
        idle(300);
        assertEquals(first2, pager.getCurrentItem());
        // The title is the one-based position over the total, so index 4 of 10 reads "5/10".
        assertEquals((first2 + 1) + "/" + total, title(album));
        nav.getChildAt(2).performClick();
        idle(300);
        assertEquals(first3, pager.getCurrentItem());
        nav.getChildAt(0).performClick();
        idle(300);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void anEmptyAlbumSaysSo() {
        loginAs("xiaoshou@corp.example");
        // The building id is passed under xf_id here, not under the mBuildingID key the detail
        // screen receives.
        Intent in = new Intent(app, AlbumForHouseActivity_.class).putExtra("xf_id", 104);
        start(AlbumForHouseActivity_.class, in);
        idle(1500);
        assertEquals("当前无相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewShowsThePickedImageOfTheList() {
        loginAs("fenxi@corp.example");
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("/img/a.png", "/img/b.png", "/img/c.png"));
        // Position 1 picks the second of three urls, so the title reads "2/3".
        Intent in = PreviewAlbumActivity_.intent(app).mImageUrls(urls).currentPostion(1).get();
        PreviewAlbumActivity_ preview = start(PreviewAlbumActivity_.class, in);
        ViewPager pager = (ViewPager) preview.findViewById(R.id.scalable_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title(preview));
    }
}
