/*
 * Creates a sample project through a NetBeans new-project wizard with a single panel. initialize
 * stores the descriptor and sets the sample flag. Through setValue it then reads the project name,
 * archive file name, package name and font flag from the template entry whose name matches the
 * wizard title. instantiate unpacks the chosen archive into the project directory, converts it
 * with a FlexViewController and waits for that conversion. It then saves and closes the project
 * and returns its directory so it is opened. initialize must run before instantiate, because
 * instantiate uses the fields and wizard properties that initialize fills.
 */
package org.dorvavik.sampleprojects;

import java.awt.Component;
import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.LinkedHashSet;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.jar.JarFile;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.netbeans.spi.project.ui.support.ProjectChooser;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.NbBundle;
import org.dorvavik.core.communication.variables.InvalidVariableException;
import org.dorvavik.core.gui.flexView.FlexViewConfiguration;
import org.dorvavik.core.gui.flexView.FlexViewProperties;
import org.dorvavik.core.gui.flexView.controller.FlexViewController;
import org.dorvavik.core.panel.handler.impl.PanelHandlerImpl;
import org.dorvavik.core.panel.opuspaneltemplate.DmOpusPanelInfo;
import org.dorvavik.core.project.projekt.DmProjekt;
import org.dorvavik.core.project.projekt.ProjektFactory;
import org.dorvavik.core.project.undoredo.handler.impl.UndoRedoManager;
import org.dorvavik.core.project.wizzard.EmptyDorvavikProjectWizardPanel;
import org.dorvavik.utilities.CommonUtils;
import org.dorvavik.utilities.copy.CopyUtils;
import org.dorvavik.utilities.exceptions.InvalidChecksumException;
import org.dorvavik.utilities.install.ArchiveInstall;
import org.dorvavik.utilities.system.SystemUtils;
import org.dorvavik.utilities.ui.UIUtils;

public class SampleProjectWizardIterator<T> implements WizardDescriptor.InstantiatingIterator<T> {

    /**
     * Create a new iterator for the wizard.
     *
     * @return a new {@link WizardDescriptor.Iterator}
     */
    public static SampleProjectWizardIterator createIterator() {
        return new SampleProjectWizardIterator<>();
    }

    /**
     * Keys for values kept as properties on the WizardDescriptor; instantiate reads the opus panel
     * and isobus entries, and initialize writes the sample entry.
     */
    private final String PROP_OPUS_PANEL = "opuspanel"; //NOI18N
    private final String PROP_SEL_LANG = "selectedlanguages"; //NOI18N
    private final String PROP_DEF_SKIN = "defaultskin"; //NOI18N
    private final String PROP_DEF_UNIT = "defaultunit"; //NOI18N
    private final String PROP_DEF_LANG = "defaultlanguage"; //NOI18N
    private final String PROP_CURRENT_LANG = "currentlanguage"; //NOI18N
    private final String PROP_AVAIL_UNITS = "availableunits"; //NOI18N
    private final String PROP_ISOBUS = "isobus"; //NOI18N
    private final String PROP_SAMPLE = "sample"; //NOI18N

    /**
     * instantiate casts this property to boolean, so it must hold a Boolean by the time the wizard
     * finishes.
     */
    public static final String PROP_VERSIONING = "versioning";

    private WizardDescriptor wiz;
    /**
     * Position of the shown panel within panels; it stays between 0 and panels.length - 1 through
     * nextPanel and previousPanel.
     */
    private int index;
    private WizardDescriptor.Panel<T>[] panels;
    /**
     * projectName, packageName, fileName and font are filled by setValue from attributes of the
     * template entry.
     */
    private String projectName;
    private String packageName;
    private FileObject projektDirectory;
    private String fileName;
    private boolean font;

    @Override
    public Set<FileObject> instantiate() throws IOException {
        Set<FileObject> resultSet = new LinkedHashSet<>();
        try {
            // The wizard must have stored a File under "projdir"; it is normalized and created
            // together with any missing parent folders.
            File dirF = FileUtil.normalizeFile((File) wiz.getProperty("projdir"));
            dirF.mkdirs();

            projektDirectory = FileUtil.toFileObject(dirF);
            File parent = dirF.getParentFile();
            // The parent folder becomes the default location that the project chooser offers next
            // time.
            if (parent != null && parent.exists()) {
                ProjectChooser.setProjectsFolder(parent);
            }

            File targetFolder = new File(createTargetFolder());
            boolean delete = false;
            // A package name such as "MyCustomDemo" lowercases to contain "custom", so its archive
            // is read from the user's projects folder and left in place. Any other package is
            // first copied out of this module's jar, and that copy is deleted after extraction.
            if (packageName.toLowerCase().contains("custom")) {
                targetFolder = new File(System.getProperty("netbeans.user") + File.separator + "projects" + File.separator + packageName);
            } else {
                if (!CopyUtils.copyFilesFromJar(this.getClass(), fileName, packageName, targetFolder.getAbsolutePath())) {
                    // If the copy fails, the wizard finishes with an empty set and no project is
                    // opened.
                    return resultSet;
                }
                delete = true;
            }

            // The archive is always closed and a temporary copy deleted; if it cannot be
            // unpacked, the wizard ends with an empty set and no project is opened.
            try (JarFile jarFile = new JarFile(targetFolder + "/" + fileName)) {
                // The archive's contents are unpacked directly into the new project directory.
                CommonUtils.extractJarFile(jarFile, projektDirectory.getPath());
            } finally {
                if (delete) {
                    Files.deleteIfExists(FileSystems.getDefault().getPath(targetFolder + "/" + fileName));
                }
            }

            String projektName = (String) wiz.getProperty("name");
            DmOpusPanelInfo opusPanelInfo = (DmOpusPanelInfo) wiz.getProperty(PROP_OPUS_PANEL);
            // Both flags are unboxed, so these properties must be set to non-null Booleans before
            // finishing.
            boolean isobus = (boolean) wiz.getProperty(PROP_ISOBUS);
            boolean versioning = (boolean) wiz.getProperty(PROP_VERSIONING);

            FlexViewConfiguration config = new FlexViewConfiguration();
            config.setOpusPanelManager(PanelHandlerImpl.getDefault());
            config.setName(projektName);
            config.setTargetPanelInfo(opusPanelInfo);
            config.setTargetOpus(opusPanelInfo.getOpusPanelName());
            // The target side of the configuration is the panel chosen in the wizard. The source
            // side is taken from the panel template of the freshly created sample project, which
            // is why it is set only after the project exists.
            DmProjekt project = ProjektFactory.createNewSampleProject(projektDirectory, config, isobus, versioning);
            config.setProject(project);
            config.setSourcePanelInfo(project.getDmOpusPanelTemplate().getDmOpusPanelInfo());
            config.setSourceOpus(project.getDmOpusPanelTemplate().getDmOpusPanelInfo().getOpusPanelName());

            final FlexViewProperties properties = new FlexViewProperties();
            // These flags drive the controller's conversion; font comes from the template's "auto"
            // attribute and ISOBUS from the wizard choice.
            properties.setProperty("scalable", true);
            properties.setProperty("keepAspectRatio", false);
            properties.setProperty("auto", false);
            properties.setProperty("font", font);
            properties.setProperty("config", true);
            properties.setProperty("sample", true);
            properties.setProperty("noChange", true);
            properties.setProperty("ISOBUS", isobus);

            final FlexViewController controller = new FlexViewController(properties, config);
            // An empty path means the package has no config.xml, so no extra configuration is
            // prepared.
            String configPath = getConfigXML();
            if (!configPath.isEmpty()) {
                controller.prepareConfig(configPath);
            }

            // The semaphore starts with no permits, and acquire(2) blocks until two permits have
            // been released by the code handed this semaphore. If the wait is interrupted, the
            // stack trace is printed and saving proceeds anyway.
            Semaphore sem = new Semaphore(0);
            controller.convertSampleProject(sem);
            try {
                sem.acquire(2);
            } catch (InterruptedException ex) {
                SystemUtils.printStackTrace(ex, true);
            }

            // Removes the copy_of_orig_project.xml file from the project directory before the
            // project is saved.
            Files.deleteIfExists(FileSystems.getDefault().getPath(project.getProjectDirectory().getPath() + File.separator + "copy_of_orig_project.xml"));
            // Undo recording is switched off only for the duration of the save and switched back
            // on right after it.
            UndoRedoManager.setGlobalActive(false);
            project.saveProjectImpl(projektDirectory.getPath(), projektName, true, true, false);
            UndoRedoManager.setGlobalActive(true);
            ProjektFactory.closeProject(project, true);
            
            // Always open top dir as a project:
            resultSet.add(projektDirectory);
            // The temporary config.xml copy is no longer needed once the conversion has finished.
            if (!configPath.isEmpty()) {
                Files.deleteIfExists(FileSystems.getDefault().getPath(configPath));
            }
        } catch (InvalidVariableException | InvalidChecksumException | IOException ex) {
            SystemUtils.printStackTrace(ex, true);
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    UIUtils.setRCPMainWindowEnabled(true);
                }
            });
        }

        return resultSet;
    }

    @Override
    public void initialize(WizardDescriptor wiz) {
        this.wiz = wiz;
        // Marks the descriptor as belonging to a sample project.
        wiz.putProperty(PROP_SAMPLE, true);
        index = 0;
        panels = createPanels();
        String[] steps = createSteps();
        for (int i = 0; i < panels.length; i++) {
            Component c = panels[i].getComponent();
            // Default step name to component name of panel. Mainly useful
            // for getting the name of the target chooser to appear in the
            // list of steps.
            if (steps[i] == null) {
                // steps is indexed by panel position, so createSteps must return at least as many
                // entries as createPanels returns panels.
                steps[i] = c.getName();
            }
            if (c instanceof JComponent) { // assume Swing components
                JComponent jc = (JComponent) c;
                // Sets step number of a component
                jc.putClientProperty("WizardPanel_contentSelectedIndex", i);
                // Sets steps names for a panel
                jc.putClientProperty("WizardPanel_contentData", steps);
                // Turn on subtitle creation on each step
                jc.putClientProperty("WizardPanel_autoWizardStyle", true);
            }
        }

        // setValue must run after wiz is assigned, because it reads the wizard title from it.
        setValue();
        
        try {
            // The assertion is checked only when assertions are enabled; in that case a null name
            // is printed and the name property is left unset. When assertions are disabled, the
            // name is stored even if it is null.
            assert projectName != null : "Project name is empty. Set defaultname!";

            wiz.putProperty("name", projectName); //NOI18N

        } catch (AssertionError er) {
            System.out.println(er.getMessage());
        }

    }

    @Override
    public void uninitialize(WizardDescriptor wizard) {
        // Clears the values set during this run; a repeated call does nothing because wiz is
        // already null.
        if (this.wiz != null) {
            this.wiz.putProperty("projdir", null); //NOI18N
            this.wiz.putProperty("name", null); //NOI18N
            this.wiz = null;
            this.panels = null;
        }
    }

    @Override
    public WizardDescriptor.Panel<T> current() {
        return panels[index];
    }

    @Override
    public String name() {
        // With the single default panel and index 0, this yields "1 of 1".
        return MessageFormat.format("{0} of {1}", index + 1, panels.length);
    }

    @Override
    public boolean hasNext() {
        // With a single panel, this is always false, so the wizard offers only Finish.
        return index < panels.length - 1;
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public void nextPanel() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        index++;
    }

    @Override
    public void previousPanel() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        index--;
    }

    /**
     * Listeners are not stored, so no change events are fired.
     */
    @Override
    public void addChangeListener(ChangeListener l) {
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
    }

    /**
     * Subclasses may override this together with createSteps to supply further panels.
     */
    @SuppressWarnings("unchecked")
    protected WizardDescriptor.Panel<T>[] createPanels() {
        return new WizardDescriptor.Panel[]{
            new EmptyDorvavikProjectWizardPanel(),};
    }

    protected String[] createSteps() {
        return new String[]{
            NbBundle.getMessage(SampleProjectWizardIterator.class, "LBL_CreateProjectStep")};
    }

    protected void setValue() {
        // The template entry is looked up as Templates/Project/Samples/<wizard title>, falling
        // back to Samples/Custom/<title>. Each of the four attributes must exist there, since
        // toString is called on every one.
        FileObject root = FileUtil.getConfigRoot();
        FileObject project = root.getFileObject("Templates").getFileObject("Project");
        FileObject folder = project.getFileObject("Samples");
        FileObject file = folder.getFileObject(wiz.getProperty("NewFileWizard_Title").toString());
        if (file == null) {
            file = folder.getFileObject("Custom").getFileObject(wiz.getProperty("NewFileWizard_Title").toString());
        }

        projectName = file.getAttribute("projectName").toString();
        fileName = file.getAttribute("fileName").toString();
        packageName = file.getAttribute("packageName").toString();
        // The font flag is taken from the template's "auto" attribute; any text other than "true"
        // (ignoring case) gives false.
        font = Boolean.valueOf(file.getAttribute("auto").toString());
    }

    private String createTargetFolder() {
        // mkdir creates only the last folder level, so this relies on the parent folder already
        // existing.
        File roamingExtractedComponentsFolder = new File(ArchiveInstall.getRoamingExtractedComponentsFolder());
        if (!roamingExtractedComponentsFolder.exists()) {
            roamingExtractedComponentsFolder.mkdir();
        }

        return roamingExtractedComponentsFolder.getAbsolutePath();
    }

    private String getConfigXML() {
        String filePath = "";
        File targetFolder = new File(createTargetFolder());
        // Returns the absolute path of the copied config.xml, or an empty string when the package
        // provides no such file or the copy fails.
        if (CopyUtils.copyFilesFromJar(this.getClass(), "config.xml", packageName, targetFolder.getAbsolutePath())) {
            filePath = targetFolder.getAbsolutePath() + "/config.xml";
        }

        return filePath;
    }

}
