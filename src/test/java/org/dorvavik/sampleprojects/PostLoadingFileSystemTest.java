/*
 * Checks that a custom slot already in the user directory is turned into a Custom template as soon
 * as the system filesystem starts. The slot's layer is written before anything reads the system
 * filesystem. The second test hands PostLoadingFileSystem a layer that does not parse and expects
 * an IllegalArgumentException whose message is the layer's URL.
 */
package org.dorvavik.sampleprojects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

/** Custom samples left by an earlier run are in the system filesystem from the start. */
class PostLoadingFileSystemTest {

    private static File userDir;

    @BeforeAll
    static void leaveASlotFromAnEarlierRun() throws Exception {
        userDir = TestSupport.newUserDir();
        // Must come before the first getConfigFile call, since the slot has to be found when the
        // system filesystem starts.
        TestSupport.writeCustomSlot(userDir, 2, "Old Demo", "Old_Demo");
    }

    @Test
    void theSystemFileSystemStartsItWithTheSlotsFound() {
        FileObject template = FileUtil.getConfigFile("Templates/Project/Samples/Custom/Old Demo");
        assertEquals("custom2", template.getAttribute("packageName"));
        assertSame(Lookup.getDefault().lookup(PostLoadingFileSystem.class), PostLoadingFileSystem.getInstance());
    }

    @Test
    void aLayerThatDoesNotParseFailsWithItsUrl() throws Exception {
        File broken = new File(userDir, "broken.xml");
        // A truncated element, so parsing the layer fails.
        Files.writeString(broken.toPath(), "<filesystem><folder");
        URL url = broken.toURI().toURL();
        // Touches the system filesystem first, so it is set up before getInstance is called,
        // whichever of the two tests runs first.
        FileUtil.getConfigRoot();

        IllegalArgumentException ex = assertThrows(IllegalArgumentException.class,
                () -> PostLoadingFileSystem.getInstance().setFileSystem(url, 0));
        assertEquals(url.toString(), ex.getMessage());
    }
}
