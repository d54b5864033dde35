// Stand-in for the maker's platform, which no registry serves.
package com.garvanix.platform.admin;

import java.util.List;

/**
 * Tells what the platform holds.
 */
public interface IPlatformStatusService
{
    /**
     * @return the components, across all bundles, whose class implements the named interface
     */
    List<ComponentInfo> getBundleAndComponentConfigsOfService(String serviceName);
}
