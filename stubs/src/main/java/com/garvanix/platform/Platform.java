// Stand-in for the maker's platform, which no registry serves.
package com.garvanix.platform;

import com.garvanix.common.es.EasyServiceManager;
import com.garvanix.common.es.IEasyServiceManager;
import com.garvanix.common.xml.EasyObjectXMLTransformer;
import com.garvanix.common.xml.IEasyObjectXMLTransformer;
import com.garvanix.junit.IESUnitTestClient;
import com.garvanix.junit.easyservice.impl.ESUnitTestClient;
import com.garvanix.junit.easyservice.impl.JunitXmlTest;
import com.garvanix.platform.admin.IPlatformStatusService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

/**
 * The start: runs the platform's services on Apache Felix and hands the unit test client its work,
 * as the README tells.
 */
public class Platform
{
    public static void main(String[] args) throws Exception
    {
        Map<String, String> config = new HashMap<String, String>();
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString());
        config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "org.junit,com.garvanix.junit,com.garvanix.common.annotations.es");
        Felix felix = new Felix(config);
        felix.start();
        try
        {
            BundleContext context = felix.getBundleContext();
            EasyServiceManager manager = new EasyServiceManager(context);
            context.registerService(new String[] { IEasyServiceManager.class.getName(), IPlatformStatusService.class.getName() },
                    manager, null);
            context.registerService(IEasyObjectXMLTransformer.class.getName(), new EasyObjectXMLTransformer(), null);
            if (args.length == 0)
            {
                manager.getService(JunitXmlTest.class, context, JunitXmlTest.class.getName(), null);
                return;
            }
            IESUnitTestClient client = (IESUnitTestClient) manager.getService(ESUnitTestClient.class, context,
                    IESUnitTestClient.class.getName(), null);
            List<String> symbolNames = new ArrayList<String>();
            for (int i = 1; i < args.length; i++)
            {
                if (args[i].endsWith(".jar"))
                {
                    context.installBundle(new File(args[i]).toURI().toString()).start();
                }
                else
                {
                    symbolNames.add(args[i]);
                }
            }
            if (symbolNames.isEmpty())
            {
                client.testAll(args[0]);
            }
            else
            {
                client.testBundles(symbolNames, args[0]);
            }
        }
        finally
        {
            felix.stop();
            felix.waitForStop(0);
        }
    }
}
