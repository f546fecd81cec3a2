/*
 * Stand-in for the host application's conversion options.
 */
package org.dorvavik.core.gui.flexView;

import java.util.HashMap;
import java.util.Map;

public class FlexViewProperties {

    private final Map<String, Object> properties = new HashMap<>();

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }
}
