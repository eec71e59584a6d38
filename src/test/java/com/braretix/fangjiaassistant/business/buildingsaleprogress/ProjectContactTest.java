/*
 * Robolectric tests of the project-contact form that opens from the add button of stage one in the
 * sales workspace. The first test logs in as the Nanjing salesman and fills every field. It
 * attaches a card by camera, deletes it, and attaches another from the album. It then saves, reads
 * the contact and its uploaded card back from the refreshed list and the server, and edits the
 * contact. The second test presses save while one required field at a time is missing, and checks
 * that the server's contact count does not change. photo expects the form to start a camera or
 * album request first and the crop screen second.
 */
package com.braretix.fangjiaassistant.business.buildingsaleprogress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.business.crop.CropImageActivity;
import com.braretix.library.api.entity.fangjiaassistant.saleprogress.ContractBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * 项目联系人：新增（字典、名片拍照或相册、裁剪、上传、删除）、修改，保存后从服务端读回
 */
public class ProjectContactTest extends SaleProgressTestBase {

    /**
     * Returns the first row whose contact name equals the given name, or null if no row matches.
     * Every row is cast to ContractBean, so this only suits the contact list of stage one.
     */
    private static ContractBean contact(ListView list, String name) {
        for (Object o : rows(list)) {
            if (name.equals(((ContractBean) o).getsContactName())) return (ContractBean) o;
        }
        return null;
    }

    /** 相机或相册的结果交给表单，再把应用打开的裁剪界面确认后的结果交回去 */
    private static void photo(Activity form, String option, int width, int height) throws Exception {
        // The card button opens a chooser, and pick selects the camera or album entry in the
        // newest dialog.
        click(form, R.id.upadte_btn_card_layout);
        pick(option);
        ShadowActivity shadow = Shadows.shadowOf(form);
        // Taking the started request removes it from the shadow's queue, so the later call below
        // gets the crop request and not this one.
        Intent request = shadow.getNextStartedActivityForResult().intent;
        // This default cache path is used only by the album branch, which sends its own location
        // back in the result data.
        File picture = new File(form.getCacheDir(), "picked.jpg");
        Intent result = null;
        // In the camera branch the result intent stays null, because the form must read the image
        // from the output location it gave in the request.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            // 相机写入应用给的地址（系统已把文件地址换成媒体库地址）
            picture = new File(MediaStandIn.scanned);
            // The image is written to MediaStandIn.scanned, and the form's EXTRA_OUTPUT must point
            // to that same file.
            assertEquals(Uri.fromFile(picture), request.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        } else {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            // The album branch returns the file's URI as the result data, the same way a picker
            // reports its choice.
            result = new Intent().setData(Uri.fromFile(picture));
        }
        // The parent directory is created because ImageIO.write does not create missing
        // directories.
        picture.getParentFile().mkdirs();
        // A blank RGB JPEG of the requested size gives the crop screen a real file to decode. For
        // example, 800×600 is the second card in the first test.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        shadow.receiveResult(request, Activity.RESULT_OK, result);
        // The main thread runs so the form can handle the result and start the crop screen before
        // that request is read.
        idle(100);
        Intent cropRequest = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), cropRequest.getComponent().getClassName());
        // The crop screen is built from the form's own request so that it gets the same extras,
        // and it is confirmed at once with its default crop.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        crop.findViewById(R.id.crop_image_confirm).performClick();
        ShadowActivity cropShadow = Shadows.shadowOf(crop);
        // The crop screen's result code and intent are passed back to the form as if the crop
        // screen had finished. The longer idle gives time for the upload.
        shadow.receiveResult(cropRequest, cropShadow.getResultCode(), cropShadow.getResultIntent());
        idle(1500);
    }

    /** 工作台第一阶段点“添加” */
    private UpdateSaleProgressActivity_ workspaceOf(int buildingID) {
        // The workspace opens from the timeline with an empty building name and shows stage one.
        UpdateSaleProgressActivity_ workspace = workspace(buildingID, "", 1);
        // The add view is looked up inside the contact ListView's own hierarchy, not inside the
        // activity.
        click(stageList(workspace, 1, R.id.contract_list), R.id.add);
        return workspace;
    }

    @Test
    public void salesmanAddsAContactWithACardAndEditsIt() throws Exception {
        setupMediaStandIn();
        // Saving tests use the Nanjing building and salesman, so the data that other tests check
        // exactly stays unchanged.
        asSalesmanOfNanjing();
        UpdateSaleProgressActivity_ workspace = workspaceOf(301);
        // This list is read before the form opens, and the same ListView is read again after each
        // save. The checks therefore depend on the list refreshing in place.
        ListView contacts = stageList(workspace, 1, R.id.contract_list);
        UpdateProjMapActivity_ form = next(workspace, UpdateProjMapActivity_.class);
        type(form, R.id.up_name_et, "吴天明");
        type(form, R.id.up_cellphone_et, "13912345678");
        type(form, R.id.up_tel_et, "021-66668888");
        choose(form, R.id.department_layout, "市场/营销/策划");
        choose(form, R.id.title_layout, "总监级");
        choose(form, R.id.title_level_layout, "关键层");
        choose(form, R.id.relationlevel_layout, "良好");
        // The first card is taken by camera only to check that the delete button shows and hides.
        // The album card at 800×600 is the one that is saved.
        photo(form, "拍照", 400, 300);
        assertEquals(View.VISIBLE, form.findViewById(R.id.card_del).getVisibility());
        click(form, R.id.card_del);
        assertEquals(View.GONE, form.findViewById(R.id.card_del).getVisibility());
        photo(form, "从相册选择", 800, 600);
        click(form, R.id.update_btn_confirm);
        idle(1500);
        assertEquals("更新销售状态成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // 读回：列表刷新、名片文件在服务端（裁成 200:150、不超过 400）
        ContractBean saved = contact(contacts, "吴天明");
        assertNotNull(saved);
        assertEquals("总监级", saved.getsContactTitle());
        assertEquals("13912345678", saved.getsContactPhone());
        String card = saved.getsContactCard();
        assertTrue(card, card.contains("/files/"));
        BufferedImage uploaded = ImageIO.read(new URL(card));
        assertEquals(400, uploaded.getWidth());
        assertEquals(300, uploaded.getHeight());
        assertEquals("新增联系人：吴天明", newestOnTimeline().getsStatusDes());

        // 修改：换职务、删名片
        clickRow(contacts, rows(contacts).indexOf(saved));
        form = next(workspace, UpdateProjMapActivity_.class);
        assertEquals("吴天明", text(form, R.id.up_name_et));
        assertEquals("市场/营销/策划", text(form, R.id.up_department));
        assertEquals("关键层", text(form, R.id.up_title_level));
        choose(form, R.id.title_layout, "经理级");
        click(form, R.id.card_del);
        click(form, R.id.update_btn_confirm);
        idle(1500);
        saved = contact(contacts, "吴天明");
        assertEquals("经理级", saved.getsContactTitle());
        // A card that is null and a card that is empty both count as removed.
        assertEquals("", saved.getsContactCard() == null ? "" : saved.getsContactCard());
    }

    @Test
    public void contactFormStopsOnEachMissingRequiredField() {
        // The count is read through the API before any action, so the final check shows that no
        // contact was stored.
        int before = api().getProjMapContractData(user, 104).getData().getList().size();
        UpdateProjMapActivity_ form = next(workspaceOf(104), UpdateProjMapActivity_.class);
        View save = form.findViewById(R.id.update_btn_confirm);
        // With every field empty, save stops at the name first and sets an error on the EditText.
        save.performClick();
        assertEquals("姓名为必填项", ((EditText) form.findViewById(R.id.up_name_et)).getError().toString());
        type(form, R.id.up_name_et, "郑凯");
        // After the name is filled, the next save fails on the starred pickers and shows a toast.
        save.performClick();
        assertEquals("带*号都为必填项", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.department_layout, R.id.title_layout, R.id.title_level_layout, R.id.relationlevel_layout};
        String[] picks = {"其他", "其他", "执行层", "一般"};
        for (int i = 0; i < 4; i++) {
            choose(form, fields[i], picks[i]);
        }
        // An empty number and the five-digit "12345" both produce the same cellphone error, so
        // neither reaches the server.
        for (String phone : new String[]{"", "12345"}) {
            type(form, R.id.up_cellphone_et, phone);
            save.performClick();
            assertEquals("手机号为必填项,并确保填写合法的手机号码！", ((EditText) form.findViewById(R.id.up_cellphone_et)).getError().toString());
        }
        // The idle gives time for any request that was sent anyway before the server count is
        // checked again.
        idle(1000);
        assertEquals(before, api().getProjMapContractData(user, 104).getData().getList().size());
        assertTrue(!form.isFinishing());
    }
}
