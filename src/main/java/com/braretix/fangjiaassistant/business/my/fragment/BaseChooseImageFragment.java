/*
 * Abstract base fragment that lets the user take a photo or pick one from the gallery, then crop
 * it. showChoosePicOptions shows a dialog built once. The camera option writes a fixed temp.jpg
 * into the public DCIM folder, and the gallery option returns a content Uri. onActivityResult
 * turns either result into a File and hands it to afterPickPic. A subclass may then call crop,
 * whose result comes back to onActivityResult as Crop.REQUEST_CROP and reaches afterCrop. The
 * three hooks do nothing by default.
 */
package com.braretix.fangjiaassistant.business.my.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectFragment;
import com.braretix.fangjiaassistant.business.crop.Crop;
import com.braretix.fangjiaassistant.dialog.adapter.ChoosePicAdapter;
import com.melbetor.library.helper.ImageHelper;
import com.melbetor.library.util.DevUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.androidannotations.annotations.EFragment;

/**
 * 相册、拍照
 */
@EFragment
public abstract class BaseChooseImageFragment extends BaseProjectFragment {
    private Dialog dialog;
    /**
     * These codes tell album and camera results apart in onActivityResult. The
     * Crop.REQUEST_CROP case there is routed to handleCrop.
     */
    private static final int ALBUM_REQUEST_CODE = 1;
    private static final int CAMERA_REQUEST_CODE = 2;

    /**
     * Passed to Crop as both maximum width and maximum height by each crop overload.
     */
    protected static final int DEFAULT_AVATAR_SIZE = 400;
    protected static final String TEMP_IMAGE_NAME = "temp.jpg";

    /**
     * Both the camera launch and the camera result call this, so they build the same DCIM path and
     * the result handler finds the photo.
     */
    private String getDefaultFilePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    }

    /**
     * 选择图片的方式——pop
     */
    public void showChoosePicOptions() {
        if (dialog == null)
            dialog = initPicDialog();
        dialog.show();
    }

    private Dialog initPicDialog() {
        ArrayList<String> datas = new ArrayList<>();
        datas.add("拍照");
        datas.add("从相册选择");
        datas.add("取消");
        ChoosePicAdapter adapter = new ChoosePicAdapter(mContext, datas);

        View chooseLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_choose_list, null);
        ListView listView = (ListView) chooseLayout.findViewById(R.id.choose_list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                if (postion == 0) {
                    //拍照
                    String filePath =getDefaultFilePath();
                    // The camera intent is only started when a path was obtained. Otherwise the
                    // click just dismisses the dialog.
                    if (filePath != null) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // With EXTRA_OUTPUT set, the camera writes the photo to this file. That is
                        // why the camera case below ignores the returned Intent.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath, TEMP_IMAGE_NAME)));
                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                    }
                } else if (postion == 1) {
                    //相册
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    // Pick restricted to images in external media. The chosen item comes back as a
                    // Uri in data.getData().
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, ALBUM_REQUEST_CODE);
                }
                dialog.dismiss();
            }
        });
        Dialog dialog = new Dialog(mContext, R.style.no_title_dialog);
        dialog.setContentView(chooseLayout);
        return dialog;
    }

    /**
     * 1、from album
     * 2、from photograph
     * 3、after crop
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DevUtil.v("dale", "frgament-requestCode-->" + requestCode);
        // Any result other than RESULT_OK, such as a cancel, is ignored for all three request
        // codes.
        if (resultCode == mContext.RESULT_OK) {
            switch (requestCode) {
                case Crop.REQUEST_CROP:
                    handleCrop(resultCode, data);
                    break;

                case ALBUM_REQUEST_CODE:
                    // For the album, subclasses first get the raw Intent through afterFromAlbum,
                    // then the resolved file through afterPickPic.
                    if (data != null) {
                        afterFromAlbum(data);
                        File temp = getFile(data);
                        afterPickPic(temp);
                    }
                    break;

                case CAMERA_REQUEST_CODE:
                    // Rebuilds the launch path, for example DCIM/temp.jpg. Each new photo
                    // overwrites the previous one.
                    File temp = new File(getDefaultFilePath() + File.separator + TEMP_IMAGE_NAME);
                    afterPickPic(temp);
                    break;

                default:
                    break;
            }
        }
    }

    protected void afterFromAlbum(Intent data) {

    }

    protected void afterPickPic(File file) {

    }

    private File getFile(Intent data) {
        // Relies on ImageHelper to turn the gallery content Uri into a file system path.
        String path = ImageHelper.getInstance(mContext).getImageUriPath(data.getData());
        return new File(path);
    }

    private void handleCrop(int resultCode, Intent result) {
        Uri uri = Crop.getOutput(result);
        try {
            // The crop output is a file Uri, so it is parsed as a java.net.URI to build the File.
            // On URISyntaxException the trace is printed and afterCrop is not called.
            afterCrop(new File(new URI(uri.toString())));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    protected void afterCrop(File file) {

    }

    public void crop(File file) {
        // Both overloads write to the same cacheDir/cropped file, so each crop replaces the last
        // one. This overload forces a square result.
        Uri outputUri = Uri.fromFile(new File(mContext.getCacheDir(), "cropped"));
        new Crop(Uri.fromFile(file)).output(outputUri).asSquare().withMaxSize(DEFAULT_AVATAR_SIZE, DEFAULT_AVATAR_SIZE).start(mContext, this);
    }

    public void crop(File file, int x, int y) {
        Uri outputUri = Uri.fromFile(new File(mContext.getCacheDir(), "cropped"));
        // Uses the given ratio instead of a square, for example crop(file, 16, 9), still capped at
        // DEFAULT_AVATAR_SIZE per side.
        new Crop(Uri.fromFile(file)).output(outputUri).withAspect(x, y).withMaxSize(DEFAULT_AVATAR_SIZE, DEFAULT_AVATAR_SIZE).start(mContext, this);
    }

}
