/*
 * Shrinks an image file in one synchronous call. compress reads the source size, decodes with a
 * power-of-two sample size, scales to the exact target, writes a JPEG at quality 80 and reports
 * the new path. Set the callback and output size before calling compress; the size defaults to 800
 * by 800.
 */
package com.calsania.droid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片压缩：按输出尺寸等比缩小，以 JPEG 写入缩略图缓存中的一个新文件，完成后回调新文件路径
 * (上传后由调用方删除)。图片读不出时不回调。
 */
public class ImageCompressHelper {

    public interface CompressCallback {
        void onCallBack(String outFile);
    }

    private Context context;
    private CompressCallback callback;
    /**
     * This is a bounding box, not an exact size: the result fits inside it and keeps the source's
     * aspect ratio.
     */
    private int outWidth = 800;
    private int outHeight = 800;

    public ImageCompressHelper(Context context) {
        this.context = context;
    }

    public void setCallback(CompressCallback callback) {
        this.callback = callback;
    }

    public void setOutPutImageSize(int width, int height) {
        outWidth = width;
        outHeight = height;
    }

    /**
     * @param srcPath      原图
     * @param deleteSource 压缩后是否删除原图
     */
    public void compress(String srcPath, boolean deleteSource) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight; it loads no pixels.
        BitmapFactory.decodeFile(srcPath, opts);
        int srcWidth = opts.outWidth;
        int srcHeight = opts.outHeight;
        // A missing file or one that is not an image leaves a non-positive size, so compress
        // returns without a callback.
        if (srcWidth <= 0 || srcHeight <= 0) {
            return;
        }
        // Scale is capped at 1, so small images are never enlarged. For a 4000x3000 source in an
        // 800x800 box it is min(0.2, 0.267) = 0.2, which gives 800x600.
        float scale = Math.min(1f, Math.min((float) outWidth / srcWidth,
                (float) outHeight / srcHeight));
        // Math.max(1, ...) keeps each side at least one pixel for very thin images.
        int w = Math.max(1, Math.round(srcWidth * scale));
        int h = Math.max(1, Math.round(srcHeight * scale));
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;
        // The sample size doubles while the halved image would still meet the target on both
        // sides. For 4000x3000 to 800x600: 2 gives 2000x1500 and 4 gives 1000x750, but 8 would
        // give 500x375, so it stops at 4.
        while (srcWidth / (opts.inSampleSize * 2) >= w
                && srcHeight / (opts.inSampleSize * 2) >= h) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        if (bitmap == null) {
            return;
        }
        // The sampled size seldom equals w by h exactly (1000x750 in the example), so a final
        // filtered scale brings it to the target.
        if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        File outFile = FileUtils.getTempImageFile(context);
        ImageUtils.saveBitmap(bitmap, outFile.getPath(), Bitmap.CompressFormat.JPEG, 80);
        bitmap.recycle();
        // The source is deleted only after the new file has been written.
        if (deleteSource) {
            FileUtils.deleteFile(new File(srcPath));
        }
        if (callback != null) {
            callback.onCallBack(outFile.getPath());
        }
    }
}
