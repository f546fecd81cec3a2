/*
 * Stand-in for the host application's new project panel: the project's name and location, and
 * the host's defaults for the target panel, ISOBUS and versioning.
 */
package org.dorvavik.core.project.wizzard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;

import org.dorvavik.core.panel.opuspaneltemplate.DmOpusPanelInfo;
import org.netbeans.spi.project.ui.support.ProjectChooser;
import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

public class EmptyDorvavikProjectWizardPanel implements WizardDescriptor.Panel<WizardDescriptor> {

    private JPanel component;
    private JTextField nameField;
    private JTextField locationField;

    @Override
    public Component getComponent() {
        if (component == null) {
            nameField = new JTextField(20);
            locationField = new JTextField(ProjectChooser.getProjectsFolder().getAbsolutePath(), 30);
            JPanel fields = new JPanel(new GridLayout(2, 2, 6, 6));
            fields.add(new JLabel("Project Name:"));
            fields.add(nameField);
            fields.add(new JLabel("Project Location:"));
            fields.add(locationField);
            component = new JPanel(new BorderLayout());
            component.setName("Name and Location"); //NOI18N
            component.add(fields, BorderLayout.NORTH);
        }
        return component;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public void readSettings(WizardDescriptor wiz) {
        getComponent();
        nameField.setText((String) wiz.getProperty("name")); //NOI18N
    }

    @Override
    public void storeSettings(WizardDescriptor wiz) {
        String name = nameField.getText().trim();
        wiz.putProperty("projdir", new File(locationField.getText().trim(), name)); //NOI18N
        wiz.putProperty("name", name); //NOI18N
        wiz.putProperty("opuspanel", new DmOpusPanelInfo("Opus")); //NOI18N
        wiz.putProperty("isobus", Boolean.FALSE); //NOI18N
        wiz.putProperty("versioning", Boolean.FALSE); //NOI18N
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void addChangeListener(ChangeListener l) {
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
    }
}
