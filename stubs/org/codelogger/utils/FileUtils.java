// Stand-in for the outside library org.codelogger.utils (not served by any registry), written from the project's callers.
package org.codelogger.utils;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    // Creates the directory and its missing parents; true when it exists afterwards.
    public static boolean createDirectory(String path) {
        File directory = new File(path);
        return directory.isDirectory() || directory.mkdirs();
    }
}
