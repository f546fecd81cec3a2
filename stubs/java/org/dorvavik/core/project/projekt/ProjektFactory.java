/*
 * Stand-in for the host application's project factory: keeps the list of open projects.
 */
package org.dorvavik.core.project.projekt;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.dorvavik.core.gui.flexView.FlexViewConfiguration;
import org.dorvavik.utilities.exceptions.InvalidChecksumException;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;

public class ProjektFactory {

    private static final List<DmProjekt> OPEN_PROJECTS = new CopyOnWriteArrayList<>();

    public static Project[] getOpenProjects() {
        return OPEN_PROJECTS.toArray(new Project[0]);
    }

    public static DmProjekt openProject(FileObject projectDirectory) {
        DmProjekt project = new DmProjekt(projectDirectory);
        OPEN_PROJECTS.add(project);
        return project;
    }

    public static DmProjekt createNewSampleProject(FileObject projectDirectory, FlexViewConfiguration config,
            boolean isobus, boolean versioning) throws IOException, InvalidChecksumException {
        return openProject(projectDirectory);
    }

    public static void closeProject(DmProjekt project, boolean save) {
        OPEN_PROJECTS.remove(project);
    }
}
