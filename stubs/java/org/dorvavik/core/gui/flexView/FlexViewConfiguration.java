/*
 * Stand-in for the host application's conversion settings: what to convert, from which panel to
 * which.
 */
package org.dorvavik.core.gui.flexView;

import org.dorvavik.core.panel.handler.impl.PanelHandlerImpl;
import org.dorvavik.core.panel.opuspaneltemplate.DmOpusPanelInfo;
import org.dorvavik.core.project.projekt.DmProjekt;

public class FlexViewConfiguration {

    private PanelHandlerImpl opusPanelManager;
    private String name;
    private DmProjekt project;
    private DmOpusPanelInfo sourcePanelInfo;
    private DmOpusPanelInfo targetPanelInfo;
    private String sourceOpus;
    private String targetOpus;

    public void setOpusPanelManager(PanelHandlerImpl opusPanelManager) {
        this.opusPanelManager = opusPanelManager;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProject(DmProjekt project) {
        this.project = project;
    }

    public void setSourcePanelInfo(DmOpusPanelInfo sourcePanelInfo) {
        this.sourcePanelInfo = sourcePanelInfo;
    }

    public void setTargetPanelInfo(DmOpusPanelInfo targetPanelInfo) {
        this.targetPanelInfo = targetPanelInfo;
    }

    public void setSourceOpus(String sourceOpus) {
        this.sourceOpus = sourceOpus;
    }

    public void setTargetOpus(String targetOpus) {
        this.targetOpus = targetOpus;
    }
}
