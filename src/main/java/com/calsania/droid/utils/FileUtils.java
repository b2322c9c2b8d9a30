/*
 * Picks the app's cache root and builds File handles for images and data under it. Every path goes
 * through getRootCacheDirectory, which chooses external or internal cache and drops a .nomedia
 * marker; the thumbnail and file-cache helpers add a subfolder on top. The get and generate
 * methods only build File objects and never create the files.
 */
package com.calsania.droid.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Utility file methods
 *
 */
public class FileUtils {

    /**
     * Fresco缓存
     */
    public static final String FRESCO_IMGCACHE_NAME = "imgCache";
    /**
     * 缩略图缓存
     */
    public static final String THUMB_IMAGECACHE_NAME = "thumbCache";
    /**
     * 文件缓存
     */
    public static final String FILE_CACHE_NAME = "fileCache";

    public static File getRootCacheDirectory(Context context) {
        File dir = null;

        // External cache is tried only when storage is mounted; getExternalCacheDir can still
        // return null, which the next check covers.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }

        if ((dir == null) || !dir.exists()) {
            dir = context.getCacheDir();
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // 创建.nomedia文件，不让该目录被多媒体软件扫描到，防止缩略图显示在相册
        try {
            // createNewFile returns false if the marker exists and an IOException is ignored, so
            // the directory is returned either way.
            File nomedia = new File(dir, ".nomedia");
            nomedia.createNewFile();
        } catch (IOException e) {
        }

        return dir;
    }

    /**
     * 获取缩略图文件夹
     */
    private static File getThumbCacheDirectory(Context context) {
        File rootDir = getRootCacheDirectory(context);
        File file = new File(rootDir, THUMB_IMAGECACHE_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取数据文件文件夹
     */
    private static File getFileCacheDirectory(Context context) {
        File rootDir = getRootCacheDirectory(context);
        File file = new File(rootDir, FILE_CACHE_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Return image File
     */
    public static File getTempImageFile(Context context) {
        final File parent = getThumbCacheDirectory(context);
        // Names rest on the millisecond clock, so two calls in the same millisecond give the same
        // path.
        final long time = System.currentTimeMillis();
        return new File(parent, "img_" + time + ".jpg");
    }

    /**
     * 生成闪屏文件
     */
    public static File generateSplashImageFile(Context context) {
        // Lands directly in the cache root, not in thumbCache, under the same img_<time>.jpg
        // scheme.
        final File parent = getRootCacheDirectory(context);
        final long time = System.currentTimeMillis();
        return new File(parent, "img_" + time + ".jpg");
    }

    /**
     * 在文件缓存目录中生成文件
     */
    public static File generateCommonFile(Context context, String filename) {
        final File parent = getFileCacheDirectory(context);
        return new File(parent, filename);
    }

    /**
     * 是否存在文件
     *
     * @param pathName 需要判断的文件名
     */
    public static boolean existFile(String pathName) {
        // A null pathName makes the File constructor throw; that is caught and reported as false.
        boolean exists = false;
        try {
            File file = new File(pathName);
            if (file.exists()) {
                exists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }

    /**
     * 删除文件
     *
     * @param file 需要删除的文件
     */
    public static void deleteFile(File file) {
        try {
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getShortFileName(String pathName) {
        String fileName = null;
        try {
            // lastIndexOf gives -1 when there is no slash, so the whole string comes back;
            // "a/b/c.jpg" gives "c.jpg", and a null path gives null.
            fileName = pathName.substring(pathName.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }
}
