/*
 * Stand-in for the host application's active project: the project opened last.
 */
package org.dorvavik.core.project.projekt;

import org.netbeans.api.project.Project;

public class ActiveProjectHandler {

    private static final ActiveProjectHandler DEFAULT = new ActiveProjectHandler();

    public static ActiveProjectHandler getDefault() {
        return DEFAULT;
    }

    public Project getActiveProject() {
        Project[] openProjects = ProjektFactory.getOpenProjects();
        return openProjects.length == 0 ? null : openProjects[openProjects.length - 1];
    }
}
