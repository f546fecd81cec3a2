/*
 * Stand-in for the host application's themed message boxes.
 */
package org.dorvavik.core.project.workflow.gui;

import java.awt.Component;

import javax.swing.JOptionPane;

public class WorkflowOptionPane {

    public static void showMessageDialog(Component parent, Object message, String title, int messageType) {
        JOptionPane.showMessageDialog(parent, message, title, messageType);
    }
}
