/*
 * Helpers for shipping log files. listLogFiles trims a folder to its newest logs and returns them,
 * and zipFiles packs such a list into one archive. ZipCallback is the shape for reporting the
 * result and the path of the archive.
 */
package com.altaren.engine.utils.log.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    public interface ZipCallback {
        void onFinish(boolean success, String zipFilePath);
    }

    /**
     * The newest maxFiles "yyyy-MM-dd.log" files of dir, newest first; older log files are
     * deleted.
     */
    public static List<File> listLogFiles(String dir, int maxFiles) {
        List<File> logs = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        // listFiles returns null when dir is missing or is not a directory; the caller then gets
        // an empty list.
        if (files == null) {
            return logs;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".log")) {
                logs.add(file);
            }
        }
        // Sorts paths in reverse natural order. Date names of equal width sort by date as plain
        // text, so the newest come first. Any other ".log" name is ordered and trimmed the same
        // way.
        Collections.sort(logs, Collections.reverseOrder());
        while (logs.size() > maxFiles) {
            // Removes from the tail, where the oldest files are. For example, five logs with
            // maxFiles 3 delete the last two, and maxFiles 0 deletes them all. The return value of
            // delete is not checked.
            logs.remove(logs.size() - 1).delete();
        }
        return logs;
    }

    /**
     * Writes the files, by name, into zipFile. False, and no zip, when there is nothing to pack.
     */
    public static boolean zipFiles(List<File> files, File zipFile, String comment) throws IOException {
        // Returns before opening the output, so an empty list leaves zipFile untouched.
        if (files.isEmpty()) {
            return false;
        }
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            out.setComment(comment);
            for (File file : files) {
                // Entries carry only the file name, so two files with the same name make
                // ZipOutputStream throw a ZipException for the duplicate entry.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
        }
        return true;
    }
}
