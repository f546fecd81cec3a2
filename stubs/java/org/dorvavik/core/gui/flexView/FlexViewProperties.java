/*
 * Stand-in for the host application's conversion options. The conversion engine is not here, so
 * the options are taken and not kept.
 */
package org.dorvavik.core.gui.flexView;

public class FlexViewProperties {

    public void setProperty(String key, Object value) {
    }
}
