/*
 * Measures a file or a whole directory tree in bytes and turns the total into a number in a chosen
 * unit or a text with an automatic unit. Both public methods share getFileLength and the recursive
 * getDirectorySize, then hand the byte count to convertToUnit or formatFileSize. Any exception
 * during the walk is printed and the size stays 0.
 */
package com.calsania.droid.utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 获取指定文件大小
 *
 */
public class GetFileSizeUtils {

    /**
     * 获取文件指定文件的大小
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirectorySize(file);
            } else {
                blockSize = getFileLength(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertToUnit(blockSize, sizeType);
    }

    /**
     * 获取自适应文件的大小
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.exists()) {
                if (file.isDirectory()) {
                    blockSize = getDirectorySize(file);
                } else {
                    blockSize = getFileLength(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatFileSize(blockSize);
    }

    /**
     * 取得文件大小
     */
    private static long getFileLength(File file) throws Exception {
        long size = 0;
        // A path that doesn't exist counts as 0 bytes rather than failing.
        if (file.exists()) {
            size = file.length();
        }
        return size;
    }

    /**
     * 取得文件夹大小
     */
    private static long getDirectorySize(File f) throws Exception {
        long size = 0;
        // listFiles returns null for a folder that can't be listed; flist.length then throws and
        // the caller's catch reports 0 for the whole request.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                // Recursion makes nested files count: 1 KB here plus 2 KB in a child folder gives
                // 3072.
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public static String formatFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0 B";
        // Each branch divides by the largest power of 1024 not above the size: 1536 gives "1.50
        // KB", 512 gives "512.00 B". The default locale sets the decimal mark.
        if (fileSize <= 0) {
            return fileSizeString;
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + " B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + " KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + " MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + " GB";
        }
        return fileSizeString;
    }

    /**
     * 指定文件指定给定的单位
     */
    private static double convertToUnit(long blockSize, int sizeType) {
        double readableFileSize = 0;
        // 固定使用"."作小数点，保证Double.valueOf能解析
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        switch (sizeType) {
            case SIZETYPE_B:
                // Formatting then parsing rounds to two decimals: 1536 bytes as KB gives "1.50"
                // and then 1.5; 1000 bytes as MB gives ".00" and then 0.0.
                readableFileSize = Double.valueOf(df.format((double) blockSize));
                break;
            case SIZETYPE_KB:
                readableFileSize = Double.valueOf(df.format((double) blockSize / 1024));
                break;
            case SIZETYPE_MB:
                readableFileSize = Double.valueOf(df.format((double) blockSize / 1048576));
                break;
            case SIZETYPE_GB:
                readableFileSize = Double.valueOf(df
                        .format((double) blockSize / 1073741824));
                break;
            // An unknown sizeType leaves the result at 0.
            default:
                break;
        }
        return readableFileSize;
    }

    /**
     * 单位B
     */
    public static final int SIZETYPE_B = 1;
    /**
     * 单位KB
     */
    public static final int SIZETYPE_KB = 2;
    /**
     * 单位MB
     */
    public static final int SIZETYPE_MB = 3;
    /**
     * 单位GB
     */
    public static final int SIZETYPE_GB = 4;
}
