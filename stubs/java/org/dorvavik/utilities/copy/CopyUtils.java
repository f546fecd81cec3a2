/*
 * Stand-in for the host application's file copy helpers.
 */
package org.dorvavik.utilities.copy;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.dorvavik.utilities.system.SystemUtils;

public class CopyUtils {

    public static void copyFile(String from, String to, boolean overwrite) throws IOException {
        CopyOption[] options = overwrite ? new CopyOption[]{StandardCopyOption.REPLACE_EXISTING} : new CopyOption[0];
        Files.copy(Path.of(from), Path.of(to), options);
    }

    /**
     * Copies the resource packageName/fileName, relative to the package of clazz, into
     * targetFolder; false when there is no such resource or the copy fails.
     */
    public static boolean copyFilesFromJar(Class<?> clazz, String fileName, String packageName, String targetFolder) {
        try (InputStream in = clazz.getResourceAsStream(packageName + "/" + fileName)) {
            if (in == null) {
                return false;
            }
            Files.copy(in, Path.of(targetFolder, fileName), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException ex) {
            SystemUtils.printStackTrace(ex, true);
            return false;
        }
    }
}
