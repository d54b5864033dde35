// Stand-in for the maker's platform, which no registry serves.
package com.garvanix.platform.admin;

import com.garvanix.common.es.ComponentConfig;

import org.osgi.framework.Bundle;

/**
 * A component and the bundle it belongs to.
 */
public class ComponentInfo
{
    Bundle bundle;
    String className;
    ComponentConfig componentConfig;

    public ComponentInfo(Bundle bundle, String className, ComponentConfig componentConfig)
    {
        this.bundle = bundle;
        this.className = className;
        this.componentConfig = componentConfig;
    }

    public Bundle getBundle()
    {
        return bundle;
    }

    public String getClassName()
    {
        return className;
    }

    public ComponentConfig getComponentConfig()
    {
        return componentConfig;
    }
}
