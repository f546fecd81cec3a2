/*
 * Merges up to three XML layer filesystems, read from folders named custom1 to custom3 under the
 * user's projects directory, into a single filesystem. The constructor fills the slots, and
 * setFileSystem replaces one slot, reapplies the whole array and refreshes.
 */
package org.dorvavik.sampleprojects;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.XMLFileSystem;
import org.dorvavik.utilities.system.SystemUtils;
import org.xml.sax.SAXException;

public class PostLoadingFileSystem extends MultiFileSystem
{
    /**
     * Set by the constructor, so it stays null until one is built, and a later construction
     * replaces it.
     */
    private static PostLoadingFileSystem INSTANCE;

    public static PostLoadingFileSystem getInstance()
    {
        return INSTANCE;
    }

    private FileSystem[] newDelegates;

    public PostLoadingFileSystem()
    {
        INSTANCE = this;
        setPropagateMasks(true);
        // Fixed to three slots, so setFileSystem accepts only indexes 0 to 2.
        newDelegates = new FileSystem[3];

        String filepath  = System.getProperty("netbeans.user") + File.separator + "projects" + File.separator + "custom";
        for (int i = 1; i <= 3; i++)
        {
            try
            {
                // For example, when i is 2 and the custom2 folder exists, its myLayer.xml is
                // loaded into slot 1.
                if (new File(filepath + i).exists())
                    setFileSystem(new URL("file:///" + filepath + i + "/myLayer.xml"), i - 1);
            }
            catch (MalformedURLException ex)
            {
                SystemUtils.printStackTrace(ex, true);
            }
        }
    }

    public void setFileSystem(FileSystem fs, int index)
    {
        newDelegates[index] = fs;
        // The full array is passed each time, so unfilled slots remain null.
        setDelegates(newDelegates);
        refresh(false);
    }

    public void setFileSystem(URL url, int index)
    {
        try
        {
            setFileSystem(new XMLFileSystem(url), index);
        }
        catch (SAXException ex)
        {
            // Only MalformedURLException is caught in the constructor, so this exception escapes
            // it.
            throw new IllegalArgumentException(url.toString(), ex);
        }
    }
}
