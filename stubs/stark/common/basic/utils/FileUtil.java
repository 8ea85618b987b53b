package stark.common.basic.utils;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;

/** Stand-in for the maker's basic library (not served). */
public class FileUtil {

    /** A path not yet taken in folder (made if missing) under the app's files root, ending in extension. */
    public static String generateFilePath(String folder, String extension) {
        File dir = new File(PathUtils.getFilesPathExternalFirst() + folder);
        dir.mkdirs();
        long name = System.currentTimeMillis();
        while (new File(dir, name + extension).exists()) {
            name++;
        }
        return new File(dir, name + extension).getPath();
    }
}
