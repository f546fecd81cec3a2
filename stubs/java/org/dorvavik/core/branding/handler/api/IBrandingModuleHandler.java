/*
 * Stand-in for the host application's branding handler interface: the dialog icon and the
 * resource paths of the tool icons.
 */
package org.dorvavik.core.branding.handler.api;

import java.awt.Image;

public interface IBrandingModuleHandler {

    enum ToolIcon {
        PClient_Play
    }

    Image getIcon();

    String getImageResourcePath(ToolIcon icon);
}
