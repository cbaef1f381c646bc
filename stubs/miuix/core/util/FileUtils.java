// Stand-in for the vendor UI library's (miuix) file helper: the last part of a path.
package miuix.core.util;

public class FileUtils {

    public static String getFileName(String path) {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }
}
