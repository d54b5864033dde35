// Stand-in for the maker's platform, which no registry serves.
package com.garvanix.common.es;

import org.osgi.framework.BundleContext;

/**
 * The configuration of a component.
 */
public class ComponentConfig
{
    BundleContext context;

    public ComponentConfig(BundleContext context)
    {
        this.context = context;
    }

    /**
     * @return the context of the component's bundle
     */
    public BundleContext getContext()
    {
        return context;
    }
}
