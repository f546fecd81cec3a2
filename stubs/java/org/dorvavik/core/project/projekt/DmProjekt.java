/*
 * Stand-in for the host application's project: a folder whose project file names the project.
 */
package org.dorvavik.core.project.projekt;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.dorvavik.core.communication.variables.InvalidVariableException;
import org.dorvavik.core.panel.opuspaneltemplate.DmOpusPanelInfo;
import org.dorvavik.core.panel.opuspaneltemplate.DmOpusPanelTemplate;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

public class DmProjekt implements Project {

    public static final String PROJECT_FILE = "project.xml"; //NOI18N

    private final FileObject projectDirectory;
    private final DmOpusPanelTemplate opusPanelTemplate = new DmOpusPanelTemplate(new DmOpusPanelInfo("Opus"));

    DmProjekt(FileObject projectDirectory) {
        this.projectDirectory = projectDirectory;
    }

    @Override
    public FileObject getProjectDirectory() {
        return projectDirectory;
    }

    @Override
    public Lookup getLookup() {
        return Lookup.EMPTY;
    }

    public String getProjectPath() {
        return FileUtil.toFile(projectDirectory).getAbsolutePath();
    }

    public DmOpusPanelTemplate getDmOpusPanelTemplate() {
        return opusPanelTemplate;
    }

    /**
     * Writes the project file naming the project into the folder; the host's three save options
     * make no difference here.
     */
    public void saveProjectImpl(String folder, String name, boolean all, boolean silent, boolean backup)
            throws IOException, InvalidVariableException {
        Properties project = new Properties();
        project.setProperty("name", name); //NOI18N
        try (OutputStream out = Files.newOutputStream(new File(folder, PROJECT_FILE).toPath())) {
            project.storeToXML(out, null);
        }
    }
}
