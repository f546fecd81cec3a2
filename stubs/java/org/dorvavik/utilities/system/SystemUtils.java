/*
 * Stand-in for the host application's error logging.
 */
package org.dorvavik.utilities.system;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SystemUtils {

    private static final Logger LOG = Logger.getLogger(SystemUtils.class.getName());

    public static void printStackTrace(Throwable throwable, boolean warn) {
        LOG.log(warn ? Level.WARNING : Level.FINE, null, throwable);
    }
}
