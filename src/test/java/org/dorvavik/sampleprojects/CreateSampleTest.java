/*
 * Drives the Create Sample action and its creator dialog from start to finish in one shared user
 * directory. startHost builds a small project folder and resolves the action once from the system
 * filesystem. Each test opens that folder as a project, fires the action on the event thread, and
 * waits for the dialog by its title. The tests then set the slot, name and description controls
 * and check what appears under projects/custom<n> and among the Custom templates. closeProjects
 * empties the open-project list after each test, so every test starts with the action disabled
 * until it opens the folder itself.
 */
package org.dorvavik.sampleprojects;

import static org.dorvavik.sampleprojects.TestSupport.click;
import static org.dorvavik.sampleprojects.TestSupport.find;
import static org.dorvavik.sampleprojects.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.jar.JarFile;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.dorvavik.core.branding.handler.impl.BrandingHandlerImpl;
import org.dorvavik.core.project.projekt.DmProjekt;
import org.dorvavik.core.project.projekt.ProjektFactory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataShadow;

/** The Create Sample action and the Sample Project Creator dialog. */
class CreateSampleTest {

    /**
     * Path of the action's instance file in the system filesystem. startHost looks the action up
     * by it, and the menu shadow must point back to it.
     */
    private static final String ACTION = "Actions/Project/org-dorvavik-sampleprojects-CreateSampleAction.instance";
    /**
     * The creator is found among the showing windows by this title.
     */
    private static final String TITLE = "Sample Project Creator";

    /**
     * Slots are written under userDir/projects. The checks read them there, so every test shares
     * whatever earlier tests left in it.
     */
    private static File userDir;
    /**
     * The project the creator packs. Its project.xml and screens/Main.xml are what the packed jar
     * must contain.
     */
    private static File projectFolder;
    /**
     * Resolved once, so every test checks the enabled state of this same instance.
     */
    private static Action action;

    @BeforeAll
    static void startHost() throws Exception {
        // Must run first. It points netbeans.user at a fresh folder before the FileUtil calls
        // below start the module system.
        userDir = TestSupport.newUserDir();
        projectFolder = new File(userDir, "Demo");
        // Creates Demo and Demo/screens together, so both writes below have their parent folders.
        new File(projectFolder, "screens").mkdirs();
        Files.writeString(new File(projectFolder, "project.xml").toPath(), "<project/>");
        Files.writeString(new File(projectFolder, "screens/Main.xml").toPath(), "<screen/>");
        // Put in place before the action is looked up or shown, as the example start also does
        // before it runs the module.
        UIManager.put("treeNodeWarningText", Color.ORANGE);
        // Instantiates the .instance file behind ACTION; the tests call actionPerformed on this
        // object directly.
        action = FileUtil.getConfigObject(ACTION, Action.class);
    }

    @AfterEach
    void closeProjects() {
        // getOpenProjects returns an array, so closing projects inside the loop does not disturb
        // the iteration. Every project here came from ProjektFactory.openProject, so the cast
        // holds.
        for (Project project : ProjektFactory.getOpenProjects()) {
            ProjektFactory.closeProject((DmProjekt) project, false);
        }
    }

    private static void invokeAction() {
        // Posted with invokeLater rather than invokeAndWait. The creator is modal, so the call
        // would block the caller until the dialog closed; the test thread instead polls for the
        // dialog.
        EventQueue.invokeLater(() -> action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, null)));
    }

    private static Dialog openCreator() throws Exception {
        // Opening the folder is what enables the action, as the first test asserts, and it makes
        // Demo the project to pack.
        ProjektFactory.openProject(FileUtil.toFileObject(projectFolder));
        invokeAction();
        // Fails the test if no showing dialog has this title within about ten seconds.
        return TestSupport.awaitDialog(TITLE);
    }

    private static void cancel(Dialog creator) throws Exception {
        // The click is only posted to the event thread, so the wait below is needed. Without it,
        // the next awaitDialog could still find this dialog.
        click(creator, "Cancel");
        TestSupport.await(() -> !creator.isDisplayable(), "the creator to close");
    }

    @Test
    void theActionIsDisabledWithoutProjectAndOpensTheModalCreatorWithOne() throws Exception {
        // The File menu entry is a shadow file; its original must be the action's instance file.
        DataShadow menuItem = (DataShadow) DataObject.find(FileUtil.getConfigFile("Menu/File/org-dorvavik-sampleprojects-CreateSampleAction.shadow"));
        assertEquals(ACTION, menuItem.getOriginal().getPrimaryFile().getPath());

        // No project is open yet, because closeProjects ran after any earlier test.
        assertFalse(action.isEnabled());
        invokeAction();
        // An empty task run with invokeAndWait returns only after the action call posted just
        // before has run, so the window check sees its outcome.
        onEdt(() -> { });
        assertTrue(Arrays.stream(Window.getWindows()).noneMatch(Window::isShowing));

        // Opening a project makes the same action enabled and lets it show the dialog.
        Dialog creator = openCreator();
        assertTrue(action.isEnabled());
        assertTrue(creator.isModal());
        // The dialog's first icon image must be the very Image object the branding handler
        // returns.
        assertSame(BrandingHandlerImpl.getDefault().getBrandingModuleHandler().getIcon(), creator.getIconImages().get(0));
        cancel(creator);
    }

    @Test
    void createPacksTheProjectIntoTheSlotAndRegistersItsTemplate() throws Exception {
        Dialog creator = openCreator();
        onEdt(() -> {
            // The combo box index is zero-based and slots start at one. Index 1 is slot 2, so the
            // output lands in projects/custom2 and its packageName is custom2.
            find(creator, JComboBox.class, c -> true).setSelectedIndex(1);
            // The space matters. The display name keeps it ("My Demo"), while the project and jar
            // names turn it into an underscore (My_Demo, My_Demo.jar).
            find(creator, JTextField.class, f -> true).setText("My Demo");
            find(creator, JTextArea.class, a -> true).setText("Packed demo");
        });
        click(creator, "Create");
        // Create first shows a confirmation dialog titled "Create Sample". The creator closes only
        // after its OK is clicked.
        click(TestSupport.awaitDialog("Create Sample"), "OK");
        TestSupport.await(() -> !creator.isDisplayable(), "the creator to close");

        File slot = new File(userDir, "projects/custom2");
        // The project's files go into the jar with paths relative to the project folder, so
        // project.xml sits at the root.
        try (JarFile jar = new JarFile(new File(slot, "My_Demo.jar"))) {
            assertNotNull(jar.getEntry("project.xml"));
            assertNotNull(jar.getEntry("screens/Main.xml"));
        }
        // The description file is named after the slot number, here 2, and holds the text typed
        // into the area.
        assertTrue(Files.readString(new File(slot, "SampleProjectSlot2Description.html").toPath()).contains("Packed demo"));
        // No jar named after the slot label is left in the working directory; the jar is named
        // after the typed name instead.
        assertFalse(new File("Sample_Project_Slot_2.jar").exists());

        // The new template is registered under the display name as typed, space included.
        FileObject template = FileUtil.getConfigFile("Templates/Project/Samples/Custom/My Demo");
        assertEquals("My_Demo", template.getAttribute("projectName"));
        assertEquals("My_Demo.jar", template.getAttribute("fileName"));
        assertEquals("custom2", template.getAttribute("packageName"));
        assertEquals(Boolean.TRUE, template.getAttribute("auto"));
    }

    @Test
    void aUsedSlotShowsTheOverwriteWarningWithItsSampleName() throws Exception {
        // Slot 1 is made to look used by a layer whose projectName is Old_Demo. The creator takes
        // the name for its warning from that attribute.
        File slot1 = new File(userDir, "projects/custom1");
        slot1.mkdirs();
        Files.writeString(new File(slot1, "myLayer.xml").toPath(),
                "<filesystem><attr name='projectName' stringvalue='Old_Demo'/></filesystem>");

        Dialog creator = openCreator();
        // The label is found right after the dialog opens, so slot 1 must be the one selected at
        // start. The test keeps the reference because, once the text is empty,
        // startsWith("<html>") would no longer find the label.
        JLabel warning = find(creator, JLabel.class, l -> l.getText().startsWith("<html>"));
        assertTrue(warning.getText().contains("\"Old_Demo\""), warning.getText());

        // Index 2 is slot 3, which has no folder, so the warning is cleared.
        onEdt(() -> find(creator, JComboBox.class, c -> true).setSelectedIndex(2));
        assertEquals("", warning.getText());
        cancel(creator);
    }

    @Test
    void enterOnAnEmptyNameFillsInTheSlotLabelAndCancelWritesNothing() throws Exception {
        // list() gives null if the projects folder does not exist. assertArrayEquals also passes
        // when both sides are null, so this test holds whether or not earlier tests made slots.
        String[] before = new File(userDir, "projects").list();
        Dialog creator = openCreator();
        JTextField name = find(creator, JTextField.class, f -> true);
        // postActionEvent fires the field's action listeners, as pressing Enter does.
        onEdt(name::postActionEvent);
        // The name is empty and slot 1 is selected at start, so the field takes that slot's label
        // with underscores in place of spaces.
        assertEquals("Sample_Project_Slot_1", name.getText());

        cancel(creator);
        assertArrayEquals(before, new File(userDir, "projects").list());
    }
}
