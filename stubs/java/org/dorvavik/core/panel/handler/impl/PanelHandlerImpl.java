/*
 * Stand-in for the host application's panel manager.
 */
package org.dorvavik.core.panel.handler.impl;

public class PanelHandlerImpl {

    private static final PanelHandlerImpl DEFAULT = new PanelHandlerImpl();

    public static PanelHandlerImpl getDefault() {
        return DEFAULT;
    }
}
