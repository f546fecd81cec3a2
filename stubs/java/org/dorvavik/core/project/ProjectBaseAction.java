/*
 * Stand-in for the host application's base of project actions.
 */
package org.dorvavik.core.project;

import org.openide.util.actions.CallableSystemAction;

public abstract class ProjectBaseAction extends CallableSystemAction {

    private final boolean asynchronous;

    protected ProjectBaseAction(boolean asynchronous) {
        this.asynchronous = asynchronous;
    }

    @Override
    protected boolean asynchronous() {
        return asynchronous;
    }
}
