/*
 * Converts between image bytes, streams, media URIs, bitmaps and files. Each method stands alone:
 * decode bytes to a Bitmap, drain a stream into a byte array, resolve a media URI to its file, or
 * write a Bitmap to a file.
 */
package com.calsania.droid.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 处理图像相关工具类
 *
 */
public class ImageUtils {

    /**
     * 处理外界的图片
     */
    public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        // Null bytes give null; BitmapFactory also returns null for bytes it can't decode.
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    /**
     * 将流的方式读成byte数组
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Reads in 1 KB chunks until end of stream; both streams are closed afterwards, so the
        // caller's stream can't be reused.
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;
    }

    /**
     * 获取文件路径
     */
    public static File getPic(Uri uri, Context context) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        // The context must be an Activity or the cast throws; only the file-path column is
        // queried.
        Cursor cursor = ((Activity) context).managedQuery(uri, filePathColumn, null, null, null);
        // Throws IllegalArgumentException if the result has no such column.
        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
        // No row or no path gives null.
        if (!cursor.moveToFirst()) {
            return null;
        }
        String picturePath = cursor.getString(columnIndex);
        return picturePath != null ? new File(picturePath) : null;
    }

    /**
     * 将bitmap保存为文件
     *
     * @param bitmap    //图片内容
     * @param filename  //文件完整路径
     * @param format    //格式，jpg png webp
     * @param reductionSize //压缩大小，0-100
     */
    public static void saveBitmap(Bitmap bitmap, String filename, Bitmap.CompressFormat format, int reductionSize) {
        FileOutputStream out = null;
        try {
            File file = new File(filename);
            // The file is removed and recreated, so the append flag below still writes into an
            // empty file.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            out = new FileOutputStream(file, true);
            // reductionSize is the compress quality; lossless formats such as PNG ignore it.
            bitmap.compress(format, reductionSize, out);

            out.flush();
        } catch (Exception e) {
            // Failures are printed and swallowed, so the caller gets no sign that nothing was
            // written.
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
