/*
 * Stand-in for the host application's branding: every icon is one blank placeholder image.
 */
package org.dorvavik.core.branding.handler.impl;

import java.awt.Image;

import org.dorvavik.core.branding.handler.api.IBrandingModuleHandler;
import org.openide.util.ImageUtilities;

public class BrandingHandlerImpl {

    private static final String BLANK_ICON = "org/dorvavik/core/branding/blank.png"; //NOI18N
    private static final BrandingHandlerImpl DEFAULT = new BrandingHandlerImpl();

    private final IBrandingModuleHandler moduleHandler = new IBrandingModuleHandler() {
        @Override
        public Image getIcon() {
            return ImageUtilities.loadImage(BLANK_ICON);
        }

        @Override
        public String getImageResourcePath(ToolIcon icon) {
            return BLANK_ICON;
        }
    };

    public static BrandingHandlerImpl getDefault() {
        return DEFAULT;
    }

    public IBrandingModuleHandler getBrandingModuleHandler() {
        return moduleHandler;
    }
}
