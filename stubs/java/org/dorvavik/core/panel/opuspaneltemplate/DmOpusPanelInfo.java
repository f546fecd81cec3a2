/*
 * Stand-in for the host application's description of a target panel.
 */
package org.dorvavik.core.panel.opuspaneltemplate;

public class DmOpusPanelInfo {

    private final String opusPanelName;

    public DmOpusPanelInfo(String opusPanelName) {
        this.opusPanelName = opusPanelName;
    }

    public String getOpusPanelName() {
        return opusPanelName;
    }
}
