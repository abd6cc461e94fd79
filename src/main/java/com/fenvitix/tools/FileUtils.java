/*
 * Empties a folder by walking it depth first.
 */
package com.fenvitix.tools;

import java.io.File;

public class FileUtils {
    /**
     * Deletes everything inside the folder, keeping the folder itself.
     */
    public void deleteDir(String path) {
        File[] files = new File(path).listFiles();
        // listFiles gives null when the path is not a folder or can't be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first, since delete only removes an empty folder.
                deleteDir(file.getPath());
            }
            file.delete();
        }
    }
}
