/*
 * Tests the building-photo upload screen reached from a building's info page. openUpload opens the
 * page, taps its upload row, checks the lpID extra and starts UploadFileActivity_ from the
 * captured intent. Pictures are added through the grid's trailing "+" tile: option 0 starts a
 * camera capture and option 1 starts MultipleAlbumActivity_. The test feeds results back with
 * receiveResult after writing real image files where the screen expects them. The grid's adapter
 * is read by reflection to count tiles. Submitting uploads the tiles, then posts the record; the
 * tests check the server's record list and album and the info page's refreshed list. The second
 * test walks through the validation toasts and the retry dialog shown after a failed upload.
 */
package com.braretix.fangjiaassistant.business.uploadfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.album.MultipleAlbumActivity_;
import com.braretix.fangjiaassistant.business.album.PreviewAlbumActivity_;
import com.braretix.fangjiaassistant.business.infobuild.InfoBuildScreens;
import com.braretix.fangjiaassistant.business.infobuild.fragment.InfoBuildFragment;
import com.braretix.fangjiaassistant.business.uploadfile.adapter.UploadPicGdAdapter;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.fangjiaassistant.buildingInfo.AlbumBean;
import com.braretix.library.api.entity.fangjiaassistant.infobuild.InfoBuildItem;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 上传楼盘图片：用途和类型来自服务端，拍照（相机结果）和相册多选加图，预览、删除，上传后提交，记录里出现这些图片
 */
public class UploadPhotosTest extends InfoBuildScreens {

    /**
     * Upload screen opened by the latest openUpload call; every helper below acts on it.
     */
    private UploadFileActivity_ upload;

    @Before
    public void deviceMedia() {
        // Runs the base class's media setup before each test so the camera and album paths have
        // device storage to work with.
        setupMediaStandIn();
    }

    /**
     * Writes a solid-colour bitmap of the given size, as PNG when the name ends in ".png" and JPEG
     * at quality 90 otherwise. Parent folders are created first, and the file is returned so
     * callers can keep using it.
     */
    private static File writeImage(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    private InfoBuildFragment openUpload(int buildingID, String name) {
        InfoBuildFragment page = openInfoPage(buildingID, name);
        page.getView().findViewById(R.id.rl_upload_pic).performClick();
        Intent next = nextStarted(detail);
        // The info page passes the building id as the "lpID" extra; -1 would mean it was missing.
        assertEquals(buildingID, next.getIntExtra("lpID", -1));
        upload = start(UploadFileActivity_.class, next);
        idle(1000);
        // The building name shown in the header proves the screen loaded data for that building.
        assertEquals(name, text(upload.picGv, R.id.tv_lp_name));
        return page;
    }

    /** 点一行，返回刚弹出的选择框的列表 */
    private ListView openChoice(int rowId) {
        upload.findViewById(rowId).performClick();
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choose_list_view);
    }

    private static String label(ListView list, int position) {
        // Each call renders a fresh row view for the position and reads its text label.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
    }

    private static void pick(ListView list, int position) {
        // Passes a rendered row as the clicked view, so item listeners that read the view get a
        // real one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private UploadPicGdAdapter tiles() {
        return ReflectionHelpers.getField(upload, "uploadPicGdAdapter");
    }

    /** 点网格最后的“+”，在弹出的选项里选一项，返回启动的界面 */
    private Intent addPicture(int option) {
        GridView grid = upload.picGv;
        // The "+" tile is the adapter's last position, so the index is count - 1 whatever the
        // number of pictures.
        int plus = tiles().getCount() - 1;
        grid.performItemClick(tiles().getView(plus, null, grid), plus, plus);
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choose_list_view);
        // The picker dialog always offers three options here.
        assertEquals(3, options.getAdapter().getCount());
        pick(options, option);
        // The screen starts its picker for a result; the returned intent is later handed back to
        // receiveResult.
        return Shadows.shadowOf(upload).getNextStartedActivityForResult().intent;
    }

    private void submit() {
        upload.findViewById(R.id.tv_right).performClick();
        // Submission is asynchronous: it ends either with the screen finishing or with the retry
        // alert.
        idleUntil(() -> upload.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void analystUploadsCameraAndGalleryPhotos() throws IOException {
        UserInfo me = loginAs(ANALYST);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        writeImage(new File(dcim, "Camera/a.jpg"), 40, 30);
        // The two files, plus the camera shot below, make up the three pictures the album screen
        // counts.
        writeImage(new File(dcim, "b.png"), 30, 40);
        InfoBuildFragment page = openUpload(103, "徐汇湾");

        ListView purposes = openChoice(R.id.lin_yt_wrap);
        // The server offers two purposes and, for the first purpose, four types.
        assertEquals(2, purposes.getAdapter().getCount());
        assertEquals("楼盘相册", label(purposes, 0));
        pick(purposes, 0);
        ListView types = openChoice(R.id.lin_lx_wrap);
        assertEquals(4, types.getAdapter().getCount());
        assertEquals("实景图", label(types, 1));
        pick(types, 1);
        assertEquals("楼盘相册", text(upload.picGv, R.id.tv_yt_content));
        assertEquals("实景图", text(upload.picGv, R.id.tv_lx_content));

        // 拍照：相机把照片写到给它的文件，压缩后的副本进网格
        Intent camera = addPicture(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is given an output file inside DCIM. The test writes a 1600x1200 image there,
        // as the camera would.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(dcim, shot.getParentFile());
        writeImage(shot, 1600, 1200);
        // The result carries no data intent, so the screen must find the picture in the file it
        // handed to the camera.
        Shadows.shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
        // Compression runs off the main thread, so the test waits until a tile appears.
        idleUntil(() -> !tiles().getmList().isEmpty());
        assertEquals(1, tiles().getmList().size());
        String compressed = tiles().getItem(0).getsImageUrl();
        assertFalse(compressed.startsWith(dcim.getPath()));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(compressed, bounds);
        // The tile's copy lives outside DCIM and is at most 1000 wide, so the 1600-wide shot was
        // scaled down.
        assertTrue(bounds.outWidth > 0 && bounds.outWidth <= 1000);

        // 相册：列出相册目录下的图片（含刚拍的），多选、预览、完成
        Intent albumIntent = addPicture(1);
        assertEquals(MultipleAlbumActivity_.class.getName(), albumIntent.getComponent().getClassName());
        MultipleAlbumActivity_ album = start(MultipleAlbumActivity_.class, albumIntent);
        assertEquals("共3张", text(album.getWindow().getDecorView(), R.id.album_count));
        GridView photos = (GridView) album.findViewById(R.id.multiple_gv);
        // Selects the first two of the three photos, which the complete button reports as "（2）".
        for (int i = 0; i < 2; i++) {
            photos.performItemClick(photos.getAdapter().getView(i, null, photos), i, i);
        }
        assertEquals("完成（2）", text(album.getWindow().getDecorView(), R.id.mul_album_complete));
        album.findViewById(R.id.mul_album_preview).performClick();
        // The preview receives exactly the two selected paths.
        assertEquals(2, nextStarted(album).getStringArrayListExtra("mImageUrls").size());
        album.findViewById(R.id.mul_album_complete).performClick();
        idleUntil(album::isFinishing);
        Intent picked = Shadows.shadowOf(album).getResultIntent();
        assertEquals(2, picked.getStringArrayListExtra("file_path_key").size());
        // Forwards the album's own result code and data, which adds two tiles to the one camera
        // tile for three in total.
        Shadows.shadowOf(upload).receiveResult(albumIntent, Shadows.shadowOf(album).getResultCode(), picked);
        assertEquals(3, tiles().getmList().size());

        // 预览一张，删掉一张
        upload.picGv.performItemClick(tiles().getView(1, null, upload.picGv), 1, 1);
        Intent preview = nextStarted(upload);
        assertEquals(PreviewAlbumActivity_.class.getName(), preview.getComponent().getClassName());
        // Tapping a tile previews only that tile's image.
        assertEquals(Arrays.asList(tiles().getItem(1).getsImageUrl()), preview.getStringArrayListExtra("mImageUrls"));
        tiles().getView(0, null, upload.picGv).findViewById(R.id.tv_del).performClick();
        // Deleting tile 0 leaves two tiles, and only those two are uploaded.
        assertEquals(2, tiles().getmList().size());

        submit();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());

        // The newest record for building 103 is the upload, with work type 4 and two images.
        InfoBuildItem posted = FangjiaAssistantApi.getInstance(app).getListInfoBulidData(103, me, 1, 15).getData().getList().get(0);
        assertEquals(4, posted.getiWorkType());
        assertEquals(2, posted.getaImageUrlList().size());
        HttpURLConnection stored = (HttpURLConnection) new URL(posted.getaBigImageUrlList().get(0)).openConnection();
        // The stored full-size image can be fetched over HTTP with status 200.
        assertEquals(200, stored.getResponseCode());
        stored.disconnect();
        // 存进楼盘相册的“实景图”
        boolean inAlbum = false;
        for (AlbumBean category : FangjiaAssistantApi.getInstance(app).getAlbumData(103, me).getData().getList()) {
            // Looks for a category whose id is 2 and whose images include every uploaded full-size
            // URL.
            inAlbum |= category.getiCateID() == 2 && category.getaAlbumImgs().containsAll(posted.getaBigImageUrlList());
        }
        assertTrue(inAlbum);
        // 信息度页刷新：新记录在最前，两张缩略图
        idleUntil(() -> ((InfoBuildItem) rows(page).getItem(0)).getiWorkType() == 4);
        View row = rows(page).getView(0, null, list(page));
        assertEquals("上传楼盘图片", text(row, R.id.tv_work_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_lp2).getVisibility());
        // With two images, the second thumbnail is visible and the third is hidden.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_lp3).getVisibility());
    }

    @Test
    public void uploadNeedsPurposeTypeAndPicturesAndRetriesFailedOnes() throws IOException {
        UserInfo me = loginAs(ANALYST);
        openUpload(102, "世纪公馆");
        // Submitting first checks the purpose, and the type row refuses to open until a purpose is
        // chosen.
        upload.findViewById(R.id.tv_right).performClick();
        assertEquals("请先选择图片用途！", ShadowToast.getTextOfLatestToast());
        upload.findViewById(R.id.lin_lx_wrap).performClick();
        assertEquals("请先选择用途！", ShadowToast.getTextOfLatestToast());

        pick(openChoice(R.id.lin_yt_wrap), 1);
        ListView types = openChoice(R.id.lin_lx_wrap);
        // The second purpose offers just two types, unlike the four of the first.
        assertEquals(Arrays.asList("区位图", "配套图"), Arrays.asList(label(types, 0), label(types, 1)));
        pick(types, 0);
        // 换用途后类型要重选
        pick(openChoice(R.id.lin_yt_wrap), 0);
        assertEquals("请选择类型", text(upload.picGv, R.id.tv_lx_content));
        upload.findViewById(R.id.tv_right).performClick();
        assertEquals("请先选择图片类型！", ShadowToast.getTextOfLatestToast());
        // Type index 3 is valid only because the purpose was switched back to the first one, which
        // has four types.
        pick(openChoice(R.id.lin_lx_wrap), 3);
        upload.findViewById(R.id.tv_right).performClick();
        // With purpose and type set but no tiles, submission stops at "no pictures".
        assertEquals("没有图片需要上传", ShadowToast.getTextOfLatestToast());

        // 上传失败：提示重传，再传成功后提交
        File photo = writeImage(new File(app.getCacheDir(), "p.jpg"), 50, 40);
        // Skips the album screen and returns a single cached file path as its result.
        Shadows.shadowOf(upload).receiveResult(addPicture(1), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("file_path_key", new ArrayList<String>(Arrays.asList(photo.getPath()))));
        // Total record count before the upload, so the test can check that exactly one record is
        // added.
        int before = FangjiaAssistantApi.getInstance(app).getListInfoBulidData(102, me, 1, 15).getData().getiTotal();
        String cric = FangjiaAssistantUCApi.cricUploadFileUrl;
        // Points the static upload URL at a path with a suffix appended, so every upload in this
        // submit fails.
        FangjiaAssistantUCApi.cricUploadFileUrl = cric + "-gone";
        submit();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog counts the one picture that failed.
        assertEquals("还有1张没传成功，是否重新上传？", Shadows.shadowOf(retry).getMessage().toString());
        // The URL is restored before the positive button is pressed, so the retry succeeds.
        FangjiaAssistantUCApi.cricUploadFileUrl = cric;
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        InfoBuildItem posted = FangjiaAssistantApi.getInstance(app).getListInfoBulidData(102, me, 1, 15).getData().getList().get(0);
        assertEquals(before + 1, FangjiaAssistantApi.getInstance(app).getListInfoBulidData(102, me, 1, 15).getData().getiTotal());
        // The retried upload still posts a single record holding the one picture.
        assertEquals(1, posted.getaImageUrlList().size());
    }
}
