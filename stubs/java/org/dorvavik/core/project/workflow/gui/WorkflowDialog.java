/*
 * Stand-in for the host application's themed dialog base.
 */
package org.dorvavik.core.project.workflow.gui;

import java.awt.Frame;

import javax.swing.JDialog;

public class WorkflowDialog extends JDialog {

    public WorkflowDialog(Frame parent, boolean modal) {
        super(parent, modal);
    }
}
