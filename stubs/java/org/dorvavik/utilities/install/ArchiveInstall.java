/*
 * Stand-in for the host application's installer paths.
 */
package org.dorvavik.utilities.install;

import java.io.File;

public class ArchiveInstall {

    /** The folder under the user directory where archives shipped in modules are unpacked. */
    public static String getRoamingExtractedComponentsFolder() {
        return System.getProperty("netbeans.user") + File.separator + "extracted"; //NOI18N
    }
}
