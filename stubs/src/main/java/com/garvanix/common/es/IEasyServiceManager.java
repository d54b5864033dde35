// Stand-in for the maker's platform, which no registry serves.
package com.garvanix.common.es;

import java.util.Dictionary;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Finds and activates the components of bundles.
 */
public interface IEasyServiceManager
{
    ClassLoader getBunldeClassLoader(Bundle bundle);

    /**
     * @return component class name to its config, for each component of the bundle
     */
    Map<String, ComponentConfig> getDSMapFromCache(Bundle bundle);

    /**
     * Activates the component and registers it under serviceName.
     *
     * @return the component, or null when it can't be activated
     */
    Object getService(Class cls, BundleContext context, String serviceName, Dictionary<String, ?> properties);
}
