/*
 * Stand-in for the host application's panel template of a project.
 */
package org.dorvavik.core.panel.opuspaneltemplate;

public class DmOpusPanelTemplate {

    private final DmOpusPanelInfo opusPanelInfo;

    public DmOpusPanelTemplate(DmOpusPanelInfo opusPanelInfo) {
        this.opusPanelInfo = opusPanelInfo;
    }

    public DmOpusPanelInfo getDmOpusPanelInfo() {
        return opusPanelInfo;
    }
}
