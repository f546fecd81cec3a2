/*
 * Example start: does the host application's part, then runs one job of the sample projects
 * module.
 *   create <project folder>  opens the folder as the active project and invokes Create Sample
 *   new <template name>      shows the New Project wizard for a bundled or custom sample
 * The user directory comes from -Dnetbeans.user.
 */
package org.dorvavik;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Set;

import javax.swing.Action;
import javax.swing.UIManager;

import org.dorvavik.core.project.projekt.ProjektFactory;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;

public final class SampleProjectsExample {

    public static void main(String[] args) throws Exception {
        String userDir = System.getProperty("netbeans.user"); //NOI18N
        if (userDir == null || args.length != 2 || !args[0].matches("create|new")) { //NOI18N
            System.err.println("usage: java -Dnetbeans.user=<user dir> " + SampleProjectsExample.class.getName()
                    + " create <project folder> | new <template name>");
            System.exit(2);
        }
        new File(userDir).mkdirs();
        UIManager.put("treeNodeWarningText", new Color(0xcc, 0x66, 0x00)); //NOI18N

        if (args[0].equals("create")) { //NOI18N
            ProjektFactory.openProject(FileUtil.toFileObject(FileUtil.normalizeFile(new File(args[1]))));
            Action action = FileUtil.getConfigObject(
                    "Actions/Project/org-dorvavik-sampleprojects-CreateSampleAction.instance", Action.class); //NOI18N
            EventQueue.invokeAndWait(() -> action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, null)));
        } else {
            FileObject template = FileUtil.getConfigFile("Templates/Project/Samples/" + args[1]); //NOI18N
            if (template == null) {
                template = FileUtil.getConfigFile("Templates/Project/Samples/Custom/" + args[1]); //NOI18N
            }
            if (template == null) {
                System.err.println("no sample named " + args[1]);
                System.exit(1);
            }
            // Like the host's New Project wizard, the title is the template's display name.
            TemplateWizard wizard = new TemplateWizard();
            wizard.setTitleFormat(new MessageFormat("{0}")); //NOI18N
            Set<DataObject> created = wizard.instantiate(DataObject.find(template));
            if (created != null) {
                for (DataObject project : created) {
                    System.out.println(FileUtil.toFile(project.getPrimaryFile()));
                }
            }
        }
        System.exit(0);
    }
}
