/*
 * Stand-in for the host application's conversion engine, which fits a project's screens to
 * another panel. It converts nothing and signals both of its stages as done.
 */
package org.dorvavik.core.gui.flexView.controller;

import java.util.concurrent.Semaphore;

import org.dorvavik.core.gui.flexView.FlexViewConfiguration;
import org.dorvavik.core.gui.flexView.FlexViewProperties;

public class FlexViewController {

    public FlexViewController(FlexViewProperties properties, FlexViewConfiguration config) {
    }

    public void prepareConfig(String configPath) {
    }

    /**
     * Releases one permit for each stage of the conversion: the screens, then the resources.
     */
    public void convertSampleProject(Semaphore done) {
        done.release(2);
    }
}
