/*
 * Stand-in for the host application's window helpers, on the NetBeans window system.
 */
package org.dorvavik.utilities.ui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;

import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class UIUtils {

    public static void requestActiveTopComponent(TopComponent topComponent) {
        if (topComponent != null) {
            topComponent.requestActive();
        }
    }

    public static TopComponent getProjectTreeTC() {
        return WindowManager.getDefault().findTopComponent("projectTabLogical_tc"); //NOI18N
    }

    public static Frame getRCPMainWindow() {
        return WindowManager.getDefault().getMainWindow();
    }

    public static void decorateDialog(Component parent, Window dialog, Image icon) {
        dialog.setIconImage(icon);
        dialog.setLocationRelativeTo(parent);
    }

    public static void setRCPMainWindowEnabled(boolean enabled) {
        getRCPMainWindow().setEnabled(enabled);
    }
}
