/*
 * Static file helpers: a human-readable size string, depth-first recursive deletion, and a
 * recursive sum of file lengths under a folder, all on java.io.File.
 */
package com.calrodex.stock.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * <br>======================================
 * <br>类说明 格式化文件的大小
 * <br>======================================
 */
public class FileUtils {
    public static String formatSize(double size) {
        String realSize;
        double tempSize = size;
        tempSize = tempSize / 1024;
        // Under 1 KiB the raw double is printed, so 512 becomes 512.0Byte.
        if (tempSize < 1) {
            realSize = size + "Byte";
            return realSize;
        }
        tempSize = tempSize / 1024;
        if (tempSize < 1) {
            // Each level scales back up by 1024 before rounding half up to two places: 1536 bytes
            // gives 1.5 and prints 1.50KB.
            realSize = new BigDecimal(Double.toString(tempSize * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        } else {
            tempSize = tempSize / 1024;
            if (tempSize < 1) {
                realSize = new BigDecimal(Double.toString(tempSize * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toPlainString() + "MB";
            } else {
                tempSize = tempSize / 1024;
                if (tempSize < 1) {
                    realSize = new BigDecimal(Double.toString(tempSize * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString() + "GB";
                } else {
                    // Sizes of 1024 TB and above stay in TB.
                    realSize = new BigDecimal(tempSize).setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString() + "TB";
                }
            }
        }
        return realSize;
    }
    /**
     * 删除文件夹，无论是否空文件夹
     * */
    public static void deleteRecursively(File file) {
        // A path that is neither a file nor a directory, such as one that does not exist, is left
        // untouched.
        if(file.isFile()){
            file.delete();
        }else if(file.isDirectory()){
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (File child : files) {
                    // Children go first because File.delete removes a directory only once it is
                    // empty.
                    deleteRecursively(child);
                }
                file.delete();
            }else{
                file.delete();
            }
        }

    }

    /**
     * 获取文件夹大小
     */
    public static long getFolderSize(File f) throws Exception {
        long size = 0;
        try {
            File[] fileList = f.listFiles();
            // listFiles returns null for a non-directory or an I/O error, which adds nothing.
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);

                    } else {
                        size = size + fileList[i].length();

                    }
                }
            }
        } catch (Exception e) {
            // The exception is logged and the total summed so far in this call is returned.
            e.printStackTrace();
        }
        return size;
    }
}
