/*
 * Runs the New Project wizard for a custom sample and for the bundled sample, and checks the
 * projects they create. startHost writes custom slot 3 and a separate target folder. finishWizard
 * starts TemplateWizard.instantiate on its own thread because the call blocks while the wizard is
 * shown. The test thread waits for the wizard, replaces the default location with the target
 * folder, and clicks Finish. It then takes the created folder from the returned set. The last test
 * calls the template's iterator directly, with no dialog, to check the name it proposes and its
 * single step.
 */
package org.dorvavik.sampleprojects;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.netbeans.spi.project.ui.support.ProjectChooser;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;

/** A new project from a custom or the bundled sample, through the New Project wizard. */
class SampleProjectWizardIteratorTest {

    /**
     * The sample shipped inside the module, as opposed to the custom slots in the user directory.
     */
    private static final String BUNDLED = "Templates/Project/Samples/Basic_Sample";

    private static File userDir;
    private static File projectsFolder;

    @BeforeAll
    static void startHost() throws Exception {
        userDir = TestSupport.newUserDir();
        // The jar holds only screens/Main.xml. The project.xml checked later therefore has to be
        // written when the project is created, not unpacked from the slot.
        TestSupport.writeCustomSlot(userDir, 3, "Custom Demo", "Custom_Demo");
        // Created projects go here, not into the default projects folder the wizard offers.
        projectsFolder = new File(userDir, "NewProjects");
        projectsFolder.mkdirs();
    }

    /** Shows the New Project wizard for the template as the host does; the user sets the location and clicks Finish. */
    private static File finishWizard(String templatePath) throws Exception {
        FileObject template = FileUtil.getConfigFile(templatePath);
        TemplateWizard wizard = new TemplateWizard();
        // Passes the template's display name through as the title. The wizard is found by its
        // Finish button, so the title is not relied on.
        wizard.setTitleFormat(new MessageFormat("{0}"));
        // instantiate returns only after the wizard closes, so it runs on its own thread. The
        // FutureTask carries the created set, or its exception, back to the test thread.
        FutureTask<Set<DataObject>> shown = new FutureTask<>(() -> wizard.instantiate(DataObject.find(template)));
        new Thread(shown).start();
        Dialog shownWizard = TestSupport.awaitDialog(dialog -> TestSupport.button(dialog, "Finish") != null, "the wizard");
        // The location field is the text field that still holds the default projects folder, so it
        // is found by that text.
        String defaultLocation = ProjectChooser.getProjectsFolder().getAbsolutePath();
        TestSupport.onEdt(() -> TestSupport.find(shownWizard, JTextField.class, f -> f.getText().equals(defaultLocation))
                .setText(projectsFolder.getPath()));
        TestSupport.click(shownWizard, "Finish");
        // Waits at most 20 seconds. A failure inside instantiate is rethrown here as an
        // ExecutionException.
        Set<DataObject> created = shown.get(20, TimeUnit.SECONDS);
        // The first created DataObject's primary file is the new project's folder.
        return FileUtil.toFile(created.iterator().next().getPrimaryFile());
    }

    @Test
    void aCustomSampleIsUnpackedFromItsSlotAndSavedUnderItsName() throws Exception {
        File project = finishWizard("Templates/Project/Samples/Custom/Custom Demo");
        // The folder takes the template's projectName (Custom_Demo), not its display name (Custom
        // Demo).
        assertEquals(new File(projectsFolder, "Custom_Demo"), project);
        assertTrue(new File(project, "screens/Main.xml").isFile());
        // project.xml is written with the project's name, so the text >Custom_Demo< must appear in
        // it, as it would in an XML properties entry holding that value.
        assertTrue(Files.readString(new File(project, "project.xml").toPath()).contains(">Custom_Demo<"));
    }

    @Test
    void theBundledSampleIsCopiedOutOfTheModuleAndItsCopiesDeleted() throws Exception {
        File project = finishWizard(BUNDLED);
        assertEquals(new File(projectsFolder, "Basic_Sample"), project);
        assertTrue(new File(project, "screens/Main.xml").isFile());
        // userDir/extracted must exist and be empty. list() on a missing folder gives null, which
        // would fail against the empty array.
        assertArrayEquals(new String[0], new File(userDir, "extracted").list());
    }

    @Test
    void theWizardProposesTheSampleNameInOneStep() {
        // The template's instantiatingIterator attribute yields the iterator itself, so it can be
        // tested without showing a wizard.
        WizardDescriptor.InstantiatingIterator<?> iterator =
                (WizardDescriptor.InstantiatingIterator<?>) FileUtil.getConfigFile(BUNDLED).getAttribute("instantiatingIterator");
        TemplateWizard wizard = new TemplateWizard();
        // initialize reads the proposed name from this title property.
        wizard.putProperty("NewFileWizard_Title", "Basic_Sample");
        iterator.initialize(wizard);

        // The title is copied into the "name" property, which seeds the name field of the project
        // panel.
        assertEquals("Basic_Sample", wizard.getProperty("name"));
        // There is a single step, so the position reads 1 of 1 and there is nothing to move to in
        // either direction.
        assertEquals("1 of 1", iterator.name());
        assertFalse(iterator.hasNext());
        assertFalse(iterator.hasPrevious());
        assertThrows(NoSuchElementException.class, iterator::nextPanel);
    }
}
