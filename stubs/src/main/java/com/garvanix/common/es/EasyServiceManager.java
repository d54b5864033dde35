// Stand-in for the maker's platform, which no registry serves.
package com.garvanix.common.es;

import com.garvanix.common.annotations.es.ESRef;
import com.garvanix.common.annotations.es.EasyService;
import com.garvanix.platform.admin.ComponentInfo;
import com.garvanix.platform.admin.IPlatformStatusService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.wiring.BundleWiring;
import org.osgi.service.component.ComponentContext;

/**
 * Finds the @EasyService classes of bundles, and activates them with their @ESRef fields set.
 */
public class EasyServiceManager implements IEasyServiceManager, IPlatformStatusService
{
    BundleContext context;
    Map<Bundle, Map<String, ComponentConfig>> cache = new ConcurrentHashMap<Bundle, Map<String, ComponentConfig>>();

    public EasyServiceManager(BundleContext context)
    {
        this.context = context;
    }

    public ClassLoader getBunldeClassLoader(Bundle bundle)
    {
        return bundle.adapt(BundleWiring.class).getClassLoader();
    }

    public Map<String, ComponentConfig> getDSMapFromCache(Bundle bundle)
    {
        return cache.computeIfAbsent(bundle, this::findComponents);
    }

    private Map<String, ComponentConfig> findComponents(Bundle bundle)
    {
        Map<String, ComponentConfig> components = new HashMap<String, ComponentConfig>();
        Enumeration<URL> entries = bundle.findEntries("/", "*.class", true);
        while (entries != null && entries.hasMoreElements())
        {
            String path = entries.nextElement().getPath();
            String name = path.substring(1, path.length() - 6).replace('/', '.');
            try
            {
                if (bundle.loadClass(name).isAnnotationPresent(EasyService.class))
                {
                    components.put(name, new ComponentConfig(bundle.getBundleContext()));
                }
            }
            catch (Exception | LinkageError e)
            {
                // a class that can't be loaded is no component
            }
        }
        return components;
    }

    public Object getService(Class cls, BundleContext context, String serviceName, Dictionary<String, ?> properties)
    {
        try
        {
            Object component = cls.getDeclaredConstructor().newInstance();
            for (Field field : cls.getDeclaredFields())
            {
                if (field.isAnnotationPresent(ESRef.class))
                {
                    ServiceReference<?> reference = context.getServiceReference(field.getType().getName());
                    if (reference == null)
                    {
                        return null;
                    }
                    field.setAccessible(true);
                    field.set(component, context.getService(reference));
                }
            }
            for (Method method : cls.getDeclaredMethods())
            {
                if (method.getName().equals("activate"))
                {
                    method.setAccessible(true);
                    method.invoke(component, Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class[] { ComponentContext.class },
                            (proxy, m, args) -> m.getName().equals("getBundleContext") ? context : null));
                }
            }
            context.registerService(serviceName, component, properties);
            return component;
        }
        catch (Exception | LinkageError e)
        {
            return null;
        }
    }

    public List<ComponentInfo> getBundleAndComponentConfigsOfService(String serviceName)
    {
        List<ComponentInfo> infos = new ArrayList<ComponentInfo>();
        for (Bundle bundle : context.getBundles())
        {
            for (Map.Entry<String, ComponentConfig> component : getDSMapFromCache(bundle).entrySet())
            {
                try
                {
                    for (Class<?> itf : bundle.loadClass(component.getKey()).getInterfaces())
                    {
                        if (itf.getName().equals(serviceName))
                        {
                            infos.add(new ComponentInfo(bundle, component.getKey(), component.getValue()));
                        }
                    }
                }
                catch (ClassNotFoundException e)
                {
                    // the scan for components loaded it already
                }
            }
        }
        return infos;
    }
}
