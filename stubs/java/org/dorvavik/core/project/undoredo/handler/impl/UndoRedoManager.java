/*
 * Stand-in for the host application's undo/redo recording switch; nothing is recorded here.
 */
package org.dorvavik.core.project.undoredo.handler.impl;

public class UndoRedoManager {

    public static void setGlobalActive(boolean active) {
    }
}
