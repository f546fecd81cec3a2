/*
 * Stand-in for the host application's undo/redo recording switch.
 */
package org.dorvavik.core.project.undoredo.handler.impl;

public class UndoRedoManager {

    private static volatile boolean globalActive = true;

    public static void setGlobalActive(boolean active) {
        globalActive = active;
    }
}
