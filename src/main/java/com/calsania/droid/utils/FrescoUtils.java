/*
 * Sets up Fresco with a size-capped disk cache in the app's cache root and offers helpers to clear
 * and measure it. initFresco must run first, since the other methods read Fresco's global factory
 * and pipeline.
 */
package com.calsania.droid.utils;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.cache.disk.FileCache;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.io.File;

/**
 * Fresco 相关处理
 *
 */
public class FrescoUtils {
    /**
     * 初始化
     */
    public static void initFresco(Context context) {
        File file = FileUtils.getRootCacheDirectory(context);
        // The cache lives in the imgCache folder under FileUtils' root and shrinks from 40 MB to
        // 10 MB and then 2 MB as free disk space drops.
        DiskCacheConfig config = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(file)
                .setBaseDirectoryName(FileUtils.FRESCO_IMGCACHE_NAME)
                .setMaxCacheSize(40 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB)
                .setMaxCacheSizeOnVeryLowDiskSpace(2 * ByteConstants.MB)
                .build();
        ImagePipelineConfig mainConfig = ImagePipelineConfig.newBuilder(context)
                .setMainDiskCacheConfig(config)
                .build();
        Fresco.initialize(context, mainConfig);
    }

    /**
     * 清空缓存
     */
    public static void clearAllCache() {
        ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
        FileCache fileCache = imagePipelineFactory.getMainDiskStorageCache();
        // The main disk cache is wiped first; clearCaches then empties the pipeline's memory and
        // disk caches as well.
        fileCache.clearAll();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.clearCaches();
    }

    /**
     * 获取缓存大小
     */
    public static long getCacheSize() {
        ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
        FileCache fileCache = imagePipelineFactory.getMainDiskStorageCache();
        // Bytes held by the main disk cache only; memory caches aren't counted.
        return fileCache.getSize();
    }

    /**
     * 获取格式化后的缓存大小
     */
    public static String getCacheSizeText() {
        // formatFileSize shows a non-positive size as "0 B".
        return GetFileSizeUtils.formatFileSize(getCacheSize());
    }
}
