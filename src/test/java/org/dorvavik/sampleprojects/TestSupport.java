package org.dorvavik.sampleprojects;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.AbstractButton;

/**
 * What the tests share: a user directory of their own, a custom slot left by an earlier run, and
 * finding the dialogs and controls the module shows.
 */
final class TestSupport {

    /** Points netbeans.user at a new folder; call before any module class loads. */
    static File newUserDir() throws IOException {
        // A fresh temporary folder on each call, so each test class has slots and projects of its
        // own.
        File userDir = Files.createTempDirectory("nbuser").toFile();
        System.setProperty("netbeans.user", userDir.getPath());
        return userDir;
    }

    /** Writes projects/custom&lt;slot&gt; as the creator leaves it: the packed project and its layer. */
    static void writeCustomSlot(File userDir, int slot, String name, String projectName) throws IOException {
        File folder = new File(userDir, "projects/custom" + slot);
        folder.mkdirs();
        // The jar holds only the screen file, with no project.xml.
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(folder, projectName + ".jar")))) {
            jar.putNextEntry(new JarEntry("screens/Main.xml"));
            jar.write("<screen/>".getBytes());
            jar.closeEntry();
        }
        // The attributes match those the create test checks on a template written by the creator.
        // The name and projectName go between single quotes exactly as given, so they must not
        // contain ' or &.
        Files.writeString(new File(folder, "myLayer.xml").toPath(),
                "<filesystem><folder name='Templates'><folder name='Project'><folder name='Samples'><folder name='Custom'>"
                + "<file name='" + name + "'>"
                + "<attr name='template' boolvalue='true'/>"
                + "<attr name='instantiatingIterator' methodvalue='org.dorvavik.sampleprojects.SampleProjectWizardIterator.createIterator'/>"
                + "<attr name='projectName' stringvalue='" + projectName + "'/>"
                + "<attr name='fileName' stringvalue='" + projectName + ".jar'/>"
                + "<attr name='packageName' stringvalue='custom" + slot + "'/>"
                + "<attr name='auto' boolvalue='true'/>"
                + "</file></folder></folder></folder></folder></filesystem>");
    }

    /** The showing dialog with this title. */
    static Dialog awaitDialog(String title) throws InterruptedException {
        return awaitDialog(dialog -> title.equals(dialog.getTitle()), title);
    }

    /** The showing dialog that matches. */
    static Dialog awaitDialog(Predicate<Dialog> match, String what) throws InterruptedException {
        // An array because the lambda can only capture effectively final locals. Once a dialog is
        // found it stays the result, even if that dialog closes before a later poll.
        Dialog[] shown = new Dialog[1];
        await(() -> {
            // When several dialogs match, the last one in the window list wins.
            for (Window window : Window.getWindows()) {
                if (window instanceof Dialog && window.isShowing() && match.test((Dialog) window)) {
                    shown[0] = (Dialog) window;
                }
            }
            return shown[0] != null;
        }, what);
        return shown[0];
    }

    /** Waits up to ten seconds for the condition. */
    static void await(BooleanSupplier condition, String what) throws InterruptedException {
        // At most 100 polls 100 ms apart, so about ten seconds plus the time the condition takes;
        // the condition runs on the calling thread, not the event thread.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        // Checked once more, so a condition that turns true during the last sleep still passes.
        if (!condition.getAsBoolean()) {
            fail("waited in vain for " + what);
        }
    }

    /** The first component of this type below root that matches, depth first. */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> match) {
        // root itself is never tested, and a child is tested before its own children. Null comes
        // back when nothing matches, and callers use the result without a check.
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && match.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button with this text later on the event thread, as a user's click comes. */
    static void click(Container root, String text) {
        AbstractButton button = button(root, text);
        if (button == null) {
            fail("no button " + text);
        }
        // Returns before the click happens; queued so that a modal dialog opened by the click does
        // not block the test thread.
        EventQueue.invokeLater(button::doClick);
    }

    static AbstractButton button(Container root, String text) {
        // Only an exact text match counts.
        return find(root, AbstractButton.class, b -> text.equals(b.getText()));
    }

    static void onEdt(Runnable task) throws Exception {
        // Waits for the task to finish, so an empty task drains everything queued before it.
        // Calling this from the event thread itself throws an Error, and an exception thrown by
        // the task arrives wrapped in an InvocationTargetException.
        EventQueue.invokeAndWait(task);
    }
}
