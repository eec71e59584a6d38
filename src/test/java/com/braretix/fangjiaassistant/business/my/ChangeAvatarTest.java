/*
 * Follows an avatar change end to end from the profile tabs of both main screens. choose() taps
 * the avatar, picks the camera or gallery option in the dialog and returns the request the
 * activity started. cropAndUpload() answers that request, runs the crop activity it starts, clicks
 * confirm, hands the crop result back and waits for the upload. assertNewAvatar() compares the
 * server, stored and displayed avatars. The second test then points the upload URL at a closed
 * port and checks the failure toast with the avatar unchanged.
 */
package com.braretix.fangjiaassistant.business.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.ListView;

import com.braretix.fangjiaassistant.AppTestBase;
import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.BusinessMainActivity_;
import com.braretix.fangjiaassistant.business.ManageMainActivity_;
import com.braretix.fangjiaassistant.business.crop.Crop;
import com.braretix.fangjiaassistant.business.crop.CropImageActivity;
import com.braretix.fangjiaassistant.business.usercenter.utils.UserManager;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.fangjiaassistant.usercenter.UserInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * 换头像：两个“我的”页，拍照或相册 → 裁剪 → 上传 → 服务端记下新头像，本地保存并显示；上传失败的提示
 */
public class ChangeAvatarTest extends AppTestBase {

    private static void writeImage(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // A 60x40 JPEG gives the crop a non-square source.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /** 点头像，选“拍照”(0)或“从相册选择”(1)，返回应用发出的请求 */
    private ShadowActivity.IntentForResult choose(FragmentActivity main, int avatarId, int option) {
        main.findViewById(avatarId).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choose_list_view)).performItemClick(null, option, option);
        return Shadows.shadowOf(main).getNextStartedActivityForResult();
    }

    /** 把拍照或相册的结果交回，运行应用发起的裁剪，确定后交回裁剪结果，等上传 */
    private void cropAndUpload(FragmentActivity main, ShadowActivity.IntentForResult pick, Intent pickResult) {
        ShadowActivity shadow = Shadows.shadowOf(main);
        // Hands the pick result back to the activity, which must then start the crop for it.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, pickResult);
        idle(300);
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, because a support FragmentActivity keeps fragment
        // routing in the upper bits of the request code.
        assertEquals(Crop.REQUEST_CROP, crop.requestCode & 0xffff);
        // The crop activity is built from the exact intent the app sent, so it works on the chosen
        // image.
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropScreen.findViewById(R.id.crop_image_confirm).performClick();
        // The result code and data the crop screen set are returned to the main screen, which
        // starts the upload.
        shadow.receiveResult(crop.intent, Shadows.shadowOf(cropScreen).getResultCode(), Shadows.shadowOf(cropScreen).getResultIntent());
        // Gives the upload and avatar refresh 2 s.
        idle(2000);
    }

    /** 服务端、本地库和界面上的头像都是新上传的（裁成 40x40 的方图） */
    private void assertNewAvatar(UserInfo before, ImageView avatar) {
        String server = FangjiaAssistantUCApi.getInstance(app).getUserInfo(before).getData().getsHeadImg();
        // The server avatar must differ from the old one and point at an uploaded file.
        assertTrue(server, !server.equals(before.getsHeadImg()) && server.contains("/files/"));
        // Clearing the singleton makes UserManager read the saved user again, so this checks the
        // stored avatar rather than one held in memory.
        ReflectionHelpers.setStaticField(UserManager.class, "sInstance", null);
        assertEquals(server, UserManager.getInstance().getUserInfo(app).getsHeadImg());
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(40, shown.getHeight());
        // No toast at all, so no failure message was shown.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manageMyTabCameraPhotoBecomesTheAvatar() throws Exception {
        setupMediaStandIn();
        UserInfo user = loginAs("jigou@corp.example");
        String oldAvatar = user.getsHeadImg();
        ManageMainActivity_ main = start(ManageMainActivity_.class);
        idle(1500);
        main.findViewById(R.id.tab_4).performClick();
        idle(300);

        ShadowActivity.IntentForResult camera = choose(main, R.id.rl_head_user_img, 0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera intent names its output file; writing an image there plays the camera's part,
        // and the result data handed back is null.
        writeImage(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        cropAndUpload(main, camera, null);

        // Restores the avatar taken at login as the baseline assertNewAvatar compares against.
        user.setsHeadImg(oldAvatar);
        assertNewAvatar(user, (ImageView) main.findViewById(R.id.iv_user_img));
    }

    @Test
    public void businessMyTabGalleryPictureBecomesTheAvatarAndAFailedUploadSaysSo() throws Exception {
        UserInfo user = loginAs("fenxi@corp.example");
        String oldAvatar = user.getsHeadImg();
        BusinessMainActivity_ main = start(BusinessMainActivity_.class);
        idle(1500);
        main.findViewById(R.id.tab_2).performClick();
        idle(300);
        // The picked picture sits in the app's external files folder and is returned as a file
        // URI.
        File picture = new File(app.getExternalFilesDir(null), "picked.jpg");
        writeImage(picture);

        ShadowActivity.IntentForResult gallery = choose(main, R.id.rl_user_icon, 1);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        cropAndUpload(main, gallery, new Intent().setData(Uri.fromFile(picture)));
        user.setsHeadImg(oldAvatar);
        assertNewAvatar(user, (ImageView) main.findViewById(R.id.iv_user_img));
        String avatar = UserManager.getInstance().getUserInfo(app).getsHeadImg();

        // 上传地址连不上：提示失败，头像不变
        FangjiaAssistantUCApi.uploadFileUrl = closedPortUrl() + "/file/bannerupload/";
        gallery = choose(main, R.id.rl_user_icon, 1);
        cropAndUpload(main, gallery, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("换头像失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertEquals(avatar, UserManager.getInstance().getUserInfo(app).getsHeadImg());
        // Both the stored user and the server keep the avatar from the first upload.
        assertEquals(avatar, FangjiaAssistantUCApi.getInstance(app).getUserInfo(user).getData().getsHeadImg());
    }
}
