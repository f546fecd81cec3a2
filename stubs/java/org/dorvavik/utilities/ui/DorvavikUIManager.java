/*
 * Stand-in for the host application's theme helpers.
 */
package org.dorvavik.utilities.ui;

import java.awt.Color;

public class DorvavikUIManager {

    /** The colour as six hex digits, without the leading '#'. */
    public static String getColorHexString(Color color) {
        return String.format("%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue()); //NOI18N
    }
}
