/*
 * Stand-in for the host application's conversion settings: what to convert, from which panel to
 * which. The conversion engine is not here, so the settings are taken and not kept.
 */
package org.dorvavik.core.gui.flexView;

import org.dorvavik.core.panel.handler.impl.PanelHandlerImpl;
import org.dorvavik.core.panel.opuspaneltemplate.DmOpusPanelInfo;
import org.dorvavik.core.project.projekt.DmProjekt;

public class FlexViewConfiguration {

    public void setOpusPanelManager(PanelHandlerImpl opusPanelManager) {
    }

    public void setName(String name) {
    }

    public void setProject(DmProjekt project) {
    }

    public void setSourcePanelInfo(DmOpusPanelInfo sourcePanelInfo) {
    }

    public void setTargetPanelInfo(DmOpusPanelInfo targetPanelInfo) {
    }

    public void setSourceOpus(String sourceOpus) {
    }

    public void setTargetOpus(String targetOpus) {
    }
}
