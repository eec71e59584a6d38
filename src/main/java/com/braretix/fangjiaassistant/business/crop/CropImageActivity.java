/*
 * Reads a source image URI and an output URI from the launching intent, decodes the image with
 * power-of-two downsampling until the long side is near 2048 px, cuts the largest centred region
 * of the requested aspect ratio, and shrinks it to fit the optional max size. The result is built
 * once in onCreate, kept in mCropped and previewed. Confirm writes it as JPEG at quality 90 to the
 * output URI and returns RESULT_OK carrying that URI. Cancel, a failed save or a failed load
 * returns RESULT_CANCELED.
 */
package com.braretix.fangjiaassistant.business.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.braretix.fangjiaassistant.R;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪界面：从源图中间取出指定比例的区域，缩放到最大尺寸以内，确定后以JPEG写入输出地址
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    // 解码时的最大边长，避免大图占用过多内存
    private static final int MAX_DECODE_SIZE = 2048;

    /**
     * Destination from EXTRA_OUTPUT; save writes to it and the OK result hands the same URI back.
     */
    private Uri mOutput;
    /**
     * Final bitmap after cropping and optional scaling; save compresses this exact bitmap.
     */
    private Bitmap mCropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop_image);
        Intent intent = getIntent();
        mOutput = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        mCropped = loadCropped(intent);
        // Either missing piece ends the screen at once, and the return skips wiring the buttons,
        // so save never runs with a null bitmap or URI.
        if (mCropped == null || mOutput == null) {
            Toast.makeText(this, R.string.crop_image_load_fail, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image_preview)).setImageBitmap(mCropped);
        findViewById(R.id.crop_image_cancel).setOnClickListener(this);
        findViewById(R.id.crop_image_confirm).setOnClickListener(this);
    }

    private Bitmap loadCropped(Intent intent) {
        Uri source = intent.getData();
        if (source == null) {
            return null;
        }
        Bitmap bitmap = decode(source);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Missing or non-positive ratio extras fall back to 0, which keeps the whole decoded
        // image.
        int aspectX = intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0);
        int aspectY = intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0);
        // 取中间最大的 aspectX:aspectY 区域，没有比例时保留整张图
        int cropWidth = width;
        int cropHeight = height;
        if (aspectX > 0 && aspectY > 0) {
            // Cross-multiplying compares width/height with aspectX/aspectY without fractions, and
            // the long casts keep the products from overflowing. Example: a decoded 2000x1500
            // bitmap at 1:1 gives 2000 > 1500, so cropWidth = 1500, the left offset is
            // (2000-1500)/2 = 250 and the top offset is 0.
            if ((long) width * aspectY > (long) height * aspectX) {
                cropWidth = height * aspectX / aspectY;
            } else {
                cropHeight = width * aspectY / aspectX;
            }
        }
        // Integer division can yield 0 for extreme ratios, and createBitmap rejects a zero width
        // or height, so both are clamped to at least 1.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                Math.max(cropWidth, 1), Math.max(cropHeight, 1));
        int maxX = intent.getIntExtra(Crop.EXTRA_MAX_X, 0);
        int maxY = intent.getIntExtra(Crop.EXTRA_MAX_Y, 0);
        // Scaling happens only when both limits are positive and the crop exceeds at least one of
        // them. Example: 1500x1500 with max 800x600 gives scale = min(0.533, 0.4) = 0.4, so the
        // result is 600x600 and the aspect ratio is kept.
        if (maxX > 0 && maxY > 0 && (cropped.getWidth() > maxX || cropped.getHeight() > maxY)) {
            float scale = Math.min((float) maxX / cropped.getWidth(), (float) maxY / cropped.getHeight());
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
        }
        return cropped;
    }

    private Bitmap decode(Uri source) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass only fills outWidth and outHeight and returns no pixels. A stream or
        // format failure leaves them non-positive, which the next check turns into null.
        decodeStream(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size until the sampled long side fits. Example: a 5000 px side gives
        // 5000, then 2500, then 1250, so sampleSize is 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The second pass reopens the URI because the stream from the bounds pass has already been
        // read and closed.
        return decodeStream(source, options);
    }

    private Bitmap decodeStream(Uri source, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(source);
            // The finally block closes the stream whether decoding succeeds, returns null or
            // throws.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Closing failures are only printed, so the caller's result stands.
     */
    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The && short-circuits, so save runs only for the confirm button. A false save and any
        // other clicked view both fall through to RESULT_CANCELED.
        if (view.getId() == R.id.crop_image_confirm && save()) {
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, mOutput));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private boolean save() {
        OutputStream out = null;
        try {
            out = getContentResolver().openOutputStream(mOutput);
            // A null stream and a false compress both count as a failed save.
            return out != null && mCropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }
}
