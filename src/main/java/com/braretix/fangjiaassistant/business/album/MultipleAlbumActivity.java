/*
 * Lets the user pick photos found under the public DCIM folder from a grid and returns their paths
 * to the caller. init scans DCIM recursively for .jpg and .png files, sorts them and shows them in
 * a grid whose adapter tracks selections; taps toggle a selection, capped by maxSelect unless it
 * is -1. Preview opens PreviewAlbumActivity with the chosen paths. Complete runs compressing in
 * the background, which re-encodes each chosen image as JPEG into a cache folder and returns the
 * new paths through jumpBack, while Back and the back key return RESULT_CANCELED. getFileList and
 * the recursive getFilePath share the allFile field as their result list.
 */
package com.braretix.fangjiaassistant.business.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.braretix.fangjiaassistant.R;
import com.braretix.fangjiaassistant.base.BaseProjectActivity;
import com.braretix.fangjiaassistant.business.album.adapter.MultipleAlbumAdpter;
import com.braretix.fangjiaassistant.constant.DataKey;
import com.melbetor.library.helper.ImageHelper;
import com.melbetor.library.util.DevUtil;
import com.melbetor.library.util.FileUtil;
import com.melbetor.library.util.http.depend.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.client.ClientProtocolException;

/**
 * 选择手机多张照片
 */
@EActivity(R.layout.activity_mul_album)
public class MultipleAlbumActivity extends BaseProjectActivity {

    /**
     * 图片压缩，最大宽度
     */
    public static final int DEFAULT_WIDTH = 1000;

    /**
     * 图片压缩，最大高度
     */
    public static final int DEFAULT_HEIGHT = 1000;
    /**
     * JPEG quality on the 0 to 100 scale, passed to writeToFile.
     */
    public static final int COMPRESS_QAUILTY = 80;

    /**
     * -1 means no limit; any other value caps how many photos can be selected.
     */
    private int maxSelect = -1;

    @ViewById(R.id.multiple_gv)
    GridView gridView;

    @ViewById(R.id.mul_album_complete)
    TextView mTvChoooseComplete;
    @ViewById(R.id.album_count)
    TextView mTvCount;
    private MultipleAlbumAdpter multipleAlbumAdpter;

    @Click(R.id.mul_album_complete)
    void onClickComplete() {
        // Always compresses; the branch that returns the original paths is used only when false is
        // passed.
        compressing(true);

    }

    @Click(R.id.layout_back)
    void Back() {
        // onBackPressed routes here as well, so both back paths cancel.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Click(R.id.mul_album_preview)
    void onClickPreview() {
        ArrayList<String> arrayList = multipleAlbumAdpter.getChoosePhtoto();
        // The preview starts at the first selected photo.
        if (arrayList.size() > 0) {
            PreviewAlbumActivity_.intent(mContext).mImageUrls(arrayList)
                    .currentPostion(0).start();
        } else {
            libShowToast("当前没有选择图片");
        }

    }

    @AfterViews
    void init() {
        initTitle(R.string.album_title);
        // getdata returns an empty list if the DCIM scan throws, so the grid always has an adapter.
        ArrayList<String> picUrls = (ArrayList<String>) getdata();
        if (picUrls != null) {
            // Count of every image found, not of the selected ones.
            mTvCount.setText(String.format("共%d张", picUrls.size()));
            multipleAlbumAdpter = new MultipleAlbumAdpter(picUrls, mContext);
            gridView.setAdapter(multipleAlbumAdpter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Without a limit, the label shows plain "完成" at zero and full-width
                    // parentheses otherwise; with a limit it always shows the count in ASCII
                    // parentheses.
                    if (maxSelect == -1) {
                        multipleAlbumAdpter.choiceState(position);
                        int count = multipleAlbumAdpter.getChooseNum();
                        if (count == 0) {
                            mTvChoooseComplete.setText("完成");
                        } else {
                            mTvChoooseComplete.setText(String.format("完成（%d）",
                                    count));
                        }
                    } else {
                        // Deselecting is always allowed; a new selection is taken only below the
                        // cap. With maxSelect 3 and three chosen, a tap on a fourth photo is
                        // ignored and the label stays at 3.
                        if (multipleAlbumAdpter.isChoosed(position)) {
                            multipleAlbumAdpter.choiceState(position);
                        } else {
                            int count = multipleAlbumAdpter.getChooseNum();
                            if (count < maxSelect) {
                                multipleAlbumAdpter.choiceState(position);
                            }
                        }
                        int count = multipleAlbumAdpter.getChooseNum();
                        mTvChoooseComplete.setText(String.format("完成(%d)", count));
                    }

                }
            });
        }
    }

    /**
     * Runs on a background thread because decoding and writing files is slow.
     */
    @Background(id = "compressing")
    void compressing(boolean isNeedCompress) {
        ArrayList<String> arrayList = multipleAlbumAdpter.getChoosePhtoto();
        if (!isNeedCompress) {
            jumpBack(arrayList);

        } else {
            // 需要压缩
            libShowLoadingProgress();
            String parentPath = FileUtil.getImageCheDir(mContext);
            ArrayList<String> filePaths = new ArrayList<String>();
            // Each selected photo is loaded with the 1000 by 1000 limits, then written as a new
            // JPEG.
            for (int i = 0; i < arrayList.size(); i++) {
                try {
                    ImageHelper helper = ImageHelper.getInstance(this);
                    Bitmap bitmap = helper.loadImage(arrayList.get(i),
                            DEFAULT_WIDTH, DEFAULT_HEIGHT);
                    if (bitmap != null) {
                        // System.nanoTime names each output file, so each file in one run gets its
                        // own name.
                        String path = parentPath + System.nanoTime() + ".jpg";
                        File file = new File(path);
                        File pf = file.getParentFile();
                        // Creates the cache folder the first time it is needed.
                        if (pf != null) {
                            pf.mkdirs();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        // A path is added only when the write reports success, so the result can
                        // hold fewer paths than were selected.
                        if (helper.writeToFile(bitmap,
                                Bitmap.CompressFormat.JPEG, COMPRESS_QAUILTY,
                                file)) {
                            filePaths.add(path);
                        }

                    }
                } catch (ClientProtocolException e1) {
                    e1.printStackTrace();
                } catch (HttpRequest.HttpRequestException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            }
            libCloseLoadingProgress();
            // jumpBack is posted to the UI thread here, since this call comes from the background
            // thread.
            jumpBack(filePaths);

        }

    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    void jumpBack(ArrayList<String> filePaths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(DataKey.FILE_PATH_KEY,
                filePaths);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Returns an empty list when the DCIM path cannot be read or scanned.
     */
    private List<String> getdata() {
        List<String> list = new ArrayList<String>();
        try {
            String path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath();
            DevUtil.v("dale", path);
            list = getFileList(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    List<String> allFile = new ArrayList<String>();
    /**
     * Puts a null first and otherwise sorts in reverse case-insensitive order: "b.jpg" comes
     * before "A.jpg".
     */
    Comparator<String> comparator = new Comparator<String>() {

        @Override
        public int compare(String lhs, String rhs) {
            if (lhs == null || rhs == null) {
                if (lhs == null)
                    return -1;
                else
                    return 1;
            }
            return rhs.compareToIgnoreCase(lhs);
        }
    };

    @Override
    public void onBackPressed() {
        Back();

    }

    public List<String> getFileList(String path) {
        // getFilePath appends to this same field, so without clearing it a second scan would
        // repeat entries.
        allFile.clear();
        File file = new File(path);
        if (file.exists()) {
            // The local name points at the same list as the field, so sorting it sorts the
            // returned list; a missing folder gives an empty list.
            List<String> allFile = getFilePath(file);
            Collections.sort(allFile, comparator);
        }
        return allFile;

    }

    /**
     * 递归获取目录下所有jpg、png文件路径
     */
    public List<String> getFilePath(File file) {

        String path = file.getAbsolutePath();

        // Covers a start path that is itself an image. The extension match is case-sensitive, so
        // ".JPG" files are skipped.
        if (!file.isDirectory()
                && (path.endsWith(".jpg") || path.endsWith(".png"))) {

            allFile.add(file.getAbsolutePath());
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // A folder that cannot be listed gives null; it is skipped and the scan goes on.
            if (files == null) {
                return allFile;
            }
            for (File f : files) {
                String pp = f.getAbsolutePath();
                if (!f.isDirectory()
                        && (pp.endsWith(".jpg") || pp.endsWith(".png"))) {
                    allFile.add(pp);
                } else if (f.isDirectory()) {
                    // The return value is not needed, since the recursion appends to the shared
                    // field.
                    getFilePath(f);
                }
            }
        }
        return allFile;
    }

    public String getImageCheDir() {
        String filePath = FileUtil.getCacheDir(this);
        return filePath + File.separator + "img" + File.separator;
    }
}
