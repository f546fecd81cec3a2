/*
 * Defines the action that opens the sample project creator for the active project after bringing
 * the project tree to the front, and leaves the action enabled only while at least one project is
 * open.
 */
package org.dorvavik.sampleprojects;

import org.netbeans.api.project.Project;
import org.openide.util.HelpCtx;
import org.dorvavik.core.branding.handler.impl.BrandingHandlerImpl;
import org.dorvavik.core.project.ProjectBaseAction;
import org.dorvavik.core.project.projekt.ActiveProjectHandler;
import org.dorvavik.core.project.projekt.ProjektFactory;
import org.dorvavik.utilities.ui.UIUtils;

/**
 * This action opens the sample project creator dialog.
 */
public final class CreateSampleAction extends ProjectBaseAction
{
    public CreateSampleAction()
    {
        super(false);
    }

    /**
     * Enabled only while at least one project is open.
     */
    @Override
    public boolean isEnabled()
    {
        boolean bRet = false;

        // The open-project list is fetched on every call, so the enabled state follows projects as
        // they are opened and closed.
        Project[] openProjects = ProjektFactory.getOpenProjects();
        if (openProjects.length > 0)
        {
            bRet = true;
        }

        return bRet;
    }

    @Override
    public void performAction()
    {
        // The project tree is focused before the creator is built and shown.
        UIUtils.requestActiveTopComponent(UIUtils.getProjectTreeTC());

        SampleProjectCreator creator =
                new SampleProjectCreator(
                        UIUtils.getRCPMainWindow(),
                        true,
                        ActiveProjectHandler.getDefault().getActiveProject()
                );

        // The branding icon is applied before setVisible so the dialog is decorated when it first
        // appears.
        UIUtils.decorateDialog(
                null,
                creator,
                BrandingHandlerImpl.getDefault().getBrandingModuleHandler().getIcon()
        );

        creator.setVisible(true);
    }

    @Override
    public String getName()
    {
        return "Create Sample";
    }

    public HelpCtx getHelpCtx()
    {
        return HelpCtx.DEFAULT_HELP;
    }
}
