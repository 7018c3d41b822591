/*
 * File helpers: one builds a log line for a path, and the other makes sure a file and its parent
 * directories exist.
 */
package com.ixtalio.traight.scale.util;

import java.io.File;
import java.io.IOException;

/**
 * 缓存文件工具
 */
public class CacheFileUtils {

    /**
     * 目录的描述信息（只用于日志）
     */
    public static String getPathInfo(String dir) {
        File file = new File(dir);
        return file.getAbsolutePath() + " exists=" + file.exists();
    }

    /**
     * 创建文件（含上级目录），已存在则直接返回；失败返回null
     */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            // getParentFile is null for a bare file name, so no directory is created then. mkdirs
            // returning false means the directories could not be made.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return null;
            }
            // An existing file is returned as is and is not truncated.
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
            return file;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
