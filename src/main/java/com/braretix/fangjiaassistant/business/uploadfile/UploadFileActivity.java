/*
 * Lets the user gather photos for one building, by camera or from a multi-select album, and upload
 * them with a chosen purpose and type. init shows the footer, then fetches the purpose and type
 * lists in the background and builds two selection dialogs from them. Tapping upload checks that a
 * purpose and a type are chosen and that photos exist. It then sends each photo not yet uploaded
 * to the file server as its own background task, counting them down on a CountDownLatch. Once all
 * are counted, the collected upload results are posted as JSON with lpID, ytCode and lxCode.
 */
package com.braretix.fangjiaassistant.business.uploadfile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.base.envetbus.entity.RefreashEvent;
import com.braretix.fangjiaassistant.business.album.MultipleAlbumActivity;
import com.braretix.fangjiaassistant.business.album.MultipleAlbumActivity_;
import com.braretix.fangjiaassistant.business.album.PreviewAlbumActivity_;
import com.braretix.fangjiaassistant.business.uploadfile.adapter.UploadPicGdAdapter;
import com.braretix.fangjiaassistant.constant.DataKey;
import com.braretix.fangjiaassistant.dialog.adapter.ChooseLxAdapter;
import com.braretix.fangjiaassistant.dialog.adapter.ChoosePicAdapter;
import com.braretix.fangjiaassistant.dialog.adapter.ChooseYtAdapter;
import com.braretix.fangjiaassistant.widget.GridViewWithHeaderAndFooter;
import com.braretix.library.api.FangjiaAssistantApi;
import com.braretix.library.api.FangjiaAssistantUCApi;
import com.braretix.library.api.entity.BaseApiEntity;
import com.braretix.library.api.entity.fangjiaassistant.upload.AimgTypeBean;
import com.braretix.library.api.entity.fangjiaassistant.upload.AimgTypeEntity;
import com.braretix.library.api.entity.fangjiaassistant.upload.ImageTypeBean;
import com.braretix.library.api.entity.fangjiaassistant.upload.ImageTypeEntity;
import com.braretix.library.api.entity.fangjiaassistant.upload.PubImageBean;
import com.braretix.library.api.entity.upload.CricUploadResult;
import com.melbetor.library.helper.ImageHelper;
import com.melbetor.library.util.BitmapUtils;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.util.FileUtil;
import com.melbetor.library.util.JsonUtil;
import com.melbetor.library.widget.customprogresssbar.LoadingProgressDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_upload_files)
public class UploadFileActivity extends BaseProjectActivity implements View.OnClickListener{
    @ViewById
    GridViewWithHeaderAndFooter picGv;
    /**
     * Sent as the building id with the final data upload in uploadBuildData.
     */
    @Extra
    int lpID;
    /**
     * Shown only in the footer's name field.
     */
    @Extra
    String lpName;
    /**
     * Set by getPicByCameral just before the camera starts, read by compressImgFile when the
     * result arrives, and reset to null there whatever the outcome.
     */
    private File        imgCameralFile;
    private Dialog      dialog;

    private Dialog mPicYtDialog;
    private Dialog mPicLxDialog;
    private TextView tvYtName;
    private TextView tvLxName;
    /**
     * -1 means no type is chosen; choosing a different purpose puts it back to -1, so a type must
     * be picked again.
     */
    private int lxCode =-1;
    /**
     * -1 means no purpose is chosen; onClickUpload refuses to start until both codes are set.
     */
    private int ytCode =-1;
    private AimgTypeBean imageTypeBean;
    private ChooseYtAdapter chooseYtAdapter;
    private ChooseLxAdapter chooseLxAdapter;


    private UploadPicGdAdapter uploadPicGdAdapter;

    /**
     * Request codes that onActivityResult uses to route camera and album results.
     */
    public static final int ACIYIVITY_GET_PIC_BY_CAMERAL = 200;
    public static final int ACIYIVITY_GET_PIC_BY_ALBUME = 201;

    /**
     * initUi must run before the type list is fetched, because initPicYtAndLxDialog writes into
     * the footer text views that initUi looks up.
     */
    @AfterViews
    void init(){
        initTitleStyle();
        initUi();
        getImageType();
    }

    /**
     * Checks run in the order purpose, type, then photos, so the first missing item is the one
     * reported.
     */
    @Click(R.id.tv_right)
    void onClickUpload(){
        if(-1==ytCode){
            libShowToast("请先选择图片用途！");
            return;
        }

        if(-1==lxCode){
            libShowToast("请先选择图片类型！");
            return;
        }

        if(null==uploadPicGdAdapter){
            libShowToast("没有图片需要上传");
            return;
        }
        Vector<PubImageBean> paths = uploadPicGdAdapter.getmList();
        if(null==paths||paths.isEmpty()){
            libShowToast("没有图片需要上传");
            return;
        }
        // Disabled so the upload cannot start twice while one is running; RenderUi enables it
        // again after every photo has been counted down.
        tvRight.setEnabled(false);
        publishFiles(paths);
    }

    private void initTitleStyle() {
        initTitle(R.string.upload_data);
        tvRight.setVisibility(View.GONE);
    }

    private void initUi(){
        // Starts with an empty list; photos are added later by the camera and album handlers.
        uploadPicGdAdapter = new UploadPicGdAdapter(mContext, new Vector<PubImageBean>());
        View footview = LayoutInflater.from(mContext).inflate(R.layout.layout_gd_footview, null);
        // The purpose, type and building name fields sit in the grid footer, so they scroll with
        // the photos.
        picGv.addFooterView(footview);

        View yt = footview.findViewById(R.id.lin_yt_wrap);
        View lx = footview.findViewById(R.id.lin_lx_wrap);

        TextView tvLpName = (TextView) footview.findViewById(R.id.tv_lp_name);
        tvYtName = (TextView) footview.findViewById(R.id.tv_yt_content);
        tvLxName = (TextView) footview.findViewById(R.id.tv_lx_content);
        View pro_name = footview.findViewById(R.id.lin_pro_name_wrap);

        tvLpName.setText(lpName);
        tvYtName.setText("请选择用途");
        tvLxName.setText("请选择类型");

        yt.setOnClickListener(this);
        lx.setOnClickListener(this);
        pro_name.setOnClickListener(this);

        picGv.setAdapter(uploadPicGdAdapter);
        picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last cell is the "add picture" entry
                if (position == uploadPicGdAdapter.getCount() - 1) {
                    showChoosePicOptions();
                } else {
                    ArrayList<String> imags = new ArrayList<String>();
                    imags.add(uploadPicGdAdapter.getItem(position).getsImageUrl());
                    if (imags.size() > 0) {
                        // Only the tapped photo is passed, so the preview always opens at index 0.
                        PreviewAlbumActivity_.intent(mContext).mImageUrls(imags).currentPostion(0).start();
                    } else {
                        libShowToast("当前没有选择图片");
                    }
                }
            }
        });
    }

    /**
     * The chooser dialog is built on first use and reused after that.
     */
    void showChoosePicOptions(){
        if(null==dialog){
            dialog = initPicDialog();
        }
        dialog.show();
    }

    private Dialog initPicDialog() {
        ArrayList<String> datas = new ArrayList<String>();
        datas.add("拍照");
        datas.add("从相册选择");
        datas.add("取消");

        ChoosePicAdapter adapter = new ChoosePicAdapter(mContext,datas);
        View chooseLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_list, null);
        ListView listView = (ListView)chooseLayout.findViewById(R.id.choose_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                // Position 0 is the camera and 1 is the album; position 2, cancel, only falls
                // through to dismiss.
                if (postion == 0) {
                    getPicByCameral();
                } else if (postion==1) {
                    MultipleAlbumActivity_.intent(mContext).startForResult(ACIYIVITY_GET_PIC_BY_ALBUME);
                }
                // Refers to the field, not the local dialog declared below; showChoosePicOptions
                // assigns that field before showing it, so it is set by the time an item is
                // clicked.
                dialog.dismiss();
            }
        });

        Dialog dialog = new Dialog(mContext,R.style.no_title_dialog);
        dialog.setContentView(chooseLayout);
        return dialog;
    }

    private void getPicByCameral(){
        String filePath = getSystemPhotoPath();
        if(filePath!=null){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A name from nanoTime keeps repeated captures from overwriting each other in DCIM.
            imgCameralFile = new File(filePath,System.nanoTime()+".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgCameralFile));
            startActivityForResult(intent,ACIYIVITY_GET_PIC_BY_CAMERAL);
        }else{
            libShowToast("当前无SD卡,无法使用拍照");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        switch (requestCode) {
            // With EXTRA_OUTPUT set, the photo is read from imgCameralFile instead of from the
            // returned intent.
            case ACIYIVITY_GET_PIC_BY_CAMERAL:compressImgFile();break;
            case ACIYIVITY_GET_PIC_BY_ALBUME:getAlbumPicData(data) ; break;
            default:break;
        }
    }

    private void getAlbumPicData(Intent data){
        if(null==data)
            return;
        // The album activity returns the chosen file paths under DataKey.FILE_PATH_KEY; a null or
        // empty list leaves the grid as it is.
        ArrayList<String> dataList = data.getStringArrayListExtra(DataKey.FILE_PATH_KEY);
        if(dataList!=null&&dataList.size()>0){
            updateImgeUi(dataList);
        }
    }

    @Background(id = "savebitMap")
    void compressImgFile(){
	    // Runs on a background thread; the inner catch reports a compression failure, the outer
	    // one any other failure.
	    libShowLoadingProgress();
        try {
            if(null!=imgCameralFile&&imgCameralFile.exists()){
	            ImageHelper imageHelper = ImageHelper.getInstance(this);
                try {
                    String cachePath = saveCompressBitmap(imgCameralFile.getAbsolutePath(),imageHelper);
                    updateImgeUi(cachePath);
                    DevUtil.v("dale", "compressed-->" + cachePath);
                }catch (Exception e){
                    libShowToast("压缩图片失败！");
                }

            }
        } catch (Exception e) {
            libShowToast("当前系统相册路径不可用,添加失败");
        }
        // Cleared so a later cancelled capture cannot reuse an old file.
        imgCameralFile = null;
	    libCloseLoadingProgress();
    }

    /**
     * REUSE runs the body at once when already on the UI thread, and posts it there otherwise.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateImgeUi(String imageUrl){
        if(null!=uploadPicGdAdapter){
            uploadPicGdAdapter.setItem(creatImageBean(imageUrl));
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void updateImgeUi(ArrayList<String> imgUrls){
        if(null!=uploadPicGdAdapter){
            uploadPicGdAdapter.setDataArray(getDataArray(imgUrls));
        }
    }

    /**
     * Keeps the order of imgUrls; an empty list gives an empty Vector.
     */
    private Vector<PubImageBean> getDataArray(ArrayList<String> imgUrls) {
        Vector<PubImageBean> datas = new Vector<PubImageBean>();
        for(int i=0;i<imgUrls.size();i++){
            datas.add(creatImageBean(imgUrls.get(i)));
        }
        return datas;
    }

    /**
     * The bean carries only the local path; its upload result stays null until uploadFileToCric
     * sets it, and publishFiles uses that null to pick what still needs sending.
     */
    private PubImageBean creatImageBean(String filePath){
        PubImageBean bean = new PubImageBean();
        bean.setsImageUrl(filePath);
        return bean;
    }

    /**
     * Returns null, after a toast, when the DCIM folder cannot be resolved; getPicByCameral takes
     * null to mean no SD card.
     */
    private String getSystemPhotoPath(){
        String pathSaveParent = null;
        try {
            pathSaveParent = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        } catch (Exception e) {
            libShowToast("当前系统相册路径不可用,添加失败");
        }
        return pathSaveParent;
    }

    @Override
    public void onClick(View view) {
        // Both dialogs stay null until the type list has loaded, so taps before that do nothing.
        switch (view.getId()){
            case R.id.lin_yt_wrap:
                if(null!=mPicYtDialog){
                    mPicYtDialog.show();
                }
                break;
            case R.id.lin_lx_wrap:
                if(null!=mPicLxDialog){
                    // The type adapter starts empty and is filled only when a purpose is chosen,
                    // so an empty adapter means no purpose yet.
                    if(null!=chooseLxAdapter&&chooseLxAdapter.getCount()==0){
                        libShowToast("请先选择用途！");
                    }else{
                        mPicLxDialog.show();
                    }
                }
                break;
            default:break;
        }
    }

    @Background(id = "getImageType")
    void getImageType(){
        ImageTypeEntity entity = FangjiaAssistantApi.getInstance(mContext).getImageType(userInfo);
        // The dialogs are built only when the request succeeds and returns data.
        if(commonDealWithNetData(entity)){
            AimgTypeBean imageTypeBean = entity.getData();
            if(null!=imageTypeBean) {
                this.imageTypeBean = imageTypeBean;
                initPicYtAndLxDialog();
            }
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void initPicYtAndLxDialog(){
        ArrayList<ImageTypeBean> dataOfYt = imageTypeBean.getaUploadImgtype();

        // With no purposes, no dialogs are created and the footer fields stay inactive.
        if(dataOfYt.size()<=0)
            return;

        chooseYtAdapter = new ChooseYtAdapter(mContext,dataOfYt);

        // types are filled in once a purpose has been chosen
        ArrayList<AimgTypeEntity> dataOfLx = new ArrayList<AimgTypeEntity>();
        chooseLxAdapter = new ChooseLxAdapter(mContext,dataOfLx);

        LayoutInflater factory = LayoutInflater.from(mContext);
        View chooseLayout = factory.inflate(R.layout.layout_choose_list, null);
        View chooseLayout2 = factory.inflate(R.layout.layout_choose_list, null);

        ListView listViewOfYt = (ListView)chooseLayout.findViewById(R.id.choose_list_view);
        ListView listViewOfLx = (ListView)chooseLayout2.findViewById(R.id.choose_list_view);

        listViewOfYt.setAdapter(chooseYtAdapter);
        listViewOfLx.setAdapter(chooseLxAdapter);

        listViewOfYt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                ImageTypeBean bean = chooseYtAdapter.getItem(postion);
                if(null!=bean){
                    // Choosing the same purpose again keeps the current type; a new purpose
                    // reloads the type list and clears the type.
                    if(ytCode!=bean.getiPurposeID()){
                        chooseYtAdapter.setChooseID(bean.getiPurposeID());
                        chooseLxAdapter.udateData(bean.getaImgType());

                        tvYtName.setText(bean.getsPurposeDes());
                        tvLxName.setText("请选择类型");

                        ytCode = bean.getiPurposeID();
                        lxCode = -1;
                    }
                }
                mPicYtDialog.dismiss();
            }
        });

        listViewOfLx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                // Records the chosen type's id for highlighting, for the label and as lxCode.
                chooseLxAdapter.setChooseID(chooseLxAdapter.getItem(postion).getiImgTypeID());
                tvLxName.setText(chooseLxAdapter.getItem(postion).getsImgTypeDes());
                lxCode = chooseLxAdapter.getItem(postion).getiImgTypeID();
                mPicLxDialog.dismiss();
            }
        });

        mPicYtDialog = new Dialog(mContext,R.style.no_title_dialog);
        mPicYtDialog.setContentView(chooseLayout);

        mPicLxDialog = new Dialog(mContext, R.style.no_title_dialog);
        mPicLxDialog.setContentView(chooseLayout2);
    }


    /**
     * Paths whose upload returned null in the current round; written from the upload tasks, and
     * read by RenderUi once the latch is released.
     */
    private Vector<String> mFailPaths;

    /**
     * Runs in the background. Example: of 5 photos where 3 already have results, the loop counts
     * those 3 down at once (progress 1/5 to 3/5), starts 2 upload tasks, and waits for their 2
     * countdowns.
     */
    @Background
    void publishFiles(Vector<PubImageBean> path) {
        createDialog();
        updateDialog(String.format("上传中...%d/%d", 0, path.size()));

        // Emptied each round so the retry prompt counts only this round's failures.
        if (null == mFailPaths) {
            mFailPaths = new Vector<String>();
        } else {
            mFailPaths.clear();
        }
        CountDownLatch latch = new CountDownLatch(path.size());
        for (int i = 0; i < path.size(); i++) {
            if (path.get(i).getCricUploadResult() == null){
                uploadFileToCric(latch, path.get(i), path.size());
            }else{
                latch.countDown();
                updateDialog(String.format("上传中...%d/%d", path.size()-latch.getCount(), path.size()));
            }
        }
        try {
            // Blocks this background thread, not the UI, until every photo has been counted down.
            latch.await();
            RenderUi();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
	    libCloseLoadingProgress();
    }


    @UiThread(propagation = UiThread.Propagation.REUSE)
    void RenderUi() {
        CloseLoadingProgress();
	    tvRight.setEnabled(true);
        if (mFailPaths != null && mFailPaths.size() == 0) {
            startPostData();
        } else {
            libShowWarningDialog("提示", String.format("还有%d张没传成功，是否重新上传？", mFailPaths.size()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onClickUpload();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startPostData();
                    }
                }, "继续上传", "直接提交");
        }
    }


    private void startPostData(){
        // Only photos with an upload result are included; if there are none, nothing is sent.
        Vector<CricUploadResult> resultVector = uploadPicGdAdapter.getSuccessList();
        if (resultVector != null && resultVector.size()>0) {
            uploadBuildData(resultVector);
        } else {
            libShowToast("请至少上传一张图片");
        }
    }

    @Background(id = "uploadBuildData")
    void uploadBuildData(Vector<CricUploadResult> resultVector){
        libShowLoadingProgress();

        // The upload results are sent as one JSON string together with the building id and the
        // chosen purpose and type codes.
        String sImage = JsonUtil.toJSONString(resultVector);
        BaseApiEntity entity = FangjiaAssistantApi.getInstance(mContext).uploadBuildData(userInfo,lpID,sImage,ytCode,lxCode);
        if(commonDealWithNetData(entity)){
            libShowToast("上传成功");
		    // Lets other screens reload; the activity closes only on success, so a failure leaves
		    // the photos in place for another try.
		    EventBus.getDefault().post(new RefreashEvent(2));
            finish();
        }else{
            libShowToast("上传失败,请重试!");
        }

        libCloseLoadingProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the image cache folder, where saveCompressBitmap wrote the compressed camera
        // photos.
        delFiles();
    }

    @Background(id="delFile")
    void delFiles(){
        FileUtil.DeleteFile(new File(FileUtil.getImageCheDir(mContext)));
    }

    /**
     * A path whose file no longer exists is neither given a result nor added to mFailPaths, but is
     * still counted down.
     */
    @Background(id = "upload_file_to_circ_server")
    void uploadFileToCric(CountDownLatch latch, PubImageBean imageBean, int total) {
        File file = new File(imageBean.getsImageUrl());
        if (file.exists()) {
            CricUploadResult uploadResult = FangjiaAssistantUCApi.getInstance(mContext).UploadFileToCricServer(file,null);
            if (uploadResult != null) {
                imageBean.setCricUploadResult(uploadResult);
            } else
                mFailPaths.add(file.getAbsolutePath());
        }
        // Counted down on success and on failure alike, so publishFiles is released once every
        // task has finished.
        latch.countDown();
        // Progress is total minus remaining; with total 4 and 1 remaining it shows 3/4.
        updateDialog(String.format("上传中...%d/%d", total-latch.getCount(), total));
    }


    /**
     * Reads the rotation angle from the file, loads the image scaled to the album's default size,
     * and rotates it when the angle is not zero. It then writes a JPEG at the album's quality into
     * the image cache under a nanoTime name and returns that path. Exceptions reach
     * compressImgFile's inner catch.
     */
    private String saveCompressBitmap(String path,ImageHelper imageHelper)throws Exception{
        int degree = BitmapUtils.getBitmapDegree(path);
        Bitmap bitmap = imageHelper.loadImage(path, MultipleAlbumActivity.DEFAULT_WIDTH, MultipleAlbumActivity.DEFAULT_HEIGHT);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        String parentPath = FileUtil.getImageCheDir(this);
        String pathCache = parentPath + System.nanoTime() + ".jpg";
        File fileCache = new File(pathCache);
        File pf = fileCache.getParentFile();
        // Creates the cache folder if it is missing, so the file can be created below.
        if(pf!=null){
            pf.mkdirs();
        }
        if ((!fileCache.exists())) {
            fileCache.createNewFile();
        }
        imageHelper.writeToFile(bitmap, Bitmap.CompressFormat.JPEG, MultipleAlbumActivity.COMPRESS_QAUILTY, fileCache);

        return pathCache;
    }

    /**
     * Upload progress dialog, kept apart from the base class's loading dialog;
     * CloseLoadingProgress sets it to null, so each round builds a new one.
     */
    private LoadingProgressDialog mUploading;
    // 加载进度条提示框
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void createDialog() {
        // Calling again while a dialog is showing keeps the one already shown.
        if (null == mUploading) {
            mUploading = LoadingProgressDialog.createDialog(this);
            mUploading.setCanceledOnTouchOutside(false);
            mUploading.show();
        }
    }

    // 修改文字提示信息
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void updateDialog(String msg) {
        if (this.mUploading != null) {
            // The text is set through a static call; the field check only skips updates when no
            // dialog is showing.
            LoadingProgressDialog.updateMsg(msg);
        }
    }


    // 关闭进度条提示框
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void CloseLoadingProgress() {
        if (this.mUploading != null) {
            this.mUploading.dismiss();
        }
        this.mUploading = null;
    }
}
