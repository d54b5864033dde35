/*
 * Runs JUnit on components that implement ESTestCase and writes one JUnit-style XML result file
 * per class into a given directory. testBundles resolves each symbolic name through the
 * BundleContext stored by activate, and testSingleBundle then scans that bundle's cached component
 * configs. testAll instead asks the platform status service for the components of the ESTestCase
 * service. Both paths load the class through the bundle's class loader and ask the service manager
 * for an instance. If none comes back, a failure file is written; otherwise the class is run with
 * JUnitCore and the Result is converted by exportResult. activate must run before testBundles,
 * because bundleContext stays null until then.
 */
package com.garvanix.junit.easyservice.impl;

import com.garvanix.common.annotations.es.ESRef;
import com.garvanix.common.annotations.es.EasyService;
import com.garvanix.common.es.ComponentConfig;
import com.garvanix.common.es.IEasyServiceManager;
import com.garvanix.common.xml.IEasyObjectXMLTransformer;
import com.garvanix.junit.ESTestCase;
import com.garvanix.junit.IESUnitTestClient;
import com.garvanix.platform.admin.ComponentInfo;
import com.garvanix.platform.admin.IPlatformStatusService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.service.component.ComponentContext;

/**
 * Runs the JUnit tests of ESTestCase components and writes the results as XML files.
 */
@EasyService
public class ESUnitTestClient implements IESUnitTestClient
{
    /**
     * Only constructs an instance: no references are set and no bundle context exists, so no tests
     * run from here.
     */
    public static void main(String[] args)
    {
        new ESUnitTestClient();
    }

    /**
     * Supplies bundle class loaders, cached component configs and service instances for both test
     * paths.
     */
    @ESRef
    IEasyServiceManager   easyServiceManager;

    /**
     * Used only by testAll, to list the components of the ESTestCase service.
     */
    @ESRef
    IPlatformStatusService platformStatusService;

    /**
     * Writes each TestSuite to its result file.
     */
    @ESRef
    IEasyObjectXMLTransformer xmlTransformer;
    /**
     * The pattern has no separator between day and hour; parseDate inserts "T" at index 10.
     */
    SimpleDateFormat   simpleDateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm:ss");
    
    /**
     * Set only in activate and read by unitTestOfBundle.
     */
    BundleContext bundleContext;
    @SuppressWarnings("unused")
    protected void activate(ComponentContext context)
    {
        bundleContext=context.getBundleContext();
    }

    /**
     * The directory is checked before the name list, so an invalid path throws even when the list
     * is null or empty.
     */
    public void testBundles(List<String> symbolNames, String resultsDirPath)
    {
        File resultDir = new File(resultsDirPath);
        if (!resultDir.isDirectory())
        {
            throw new IllegalArgumentException(resultsDirPath + "is not a directory");
        }

        if (symbolNames == null || symbolNames.isEmpty())
        {
            return;
        }
        // Names are handled in order, and an unknown name throws from unitTestOfBundle. That stops
        // the loop after the earlier bundles' files are already written.
        for (String bs : symbolNames)
        {
            unitTestOfBundle(bs, resultDir);
        }
    }

    public void testAll(String resultsDirPath)
    {
        File resultDir = new File(resultsDirPath);
        if (!resultDir.isDirectory())
        {
            throw new IllegalArgumentException(resultsDirPath + "is not a directory");
        }

        // A null or empty list means nothing runs and no file is written.
        List<ComponentInfo> baccs = platformStatusService.getBundleAndComponentConfigsOfService(ESTestCase.class.getName());
        if (baccs == null || baccs.isEmpty())
        {
            return;
        }
        else
        {
            for (ComponentInfo bacc : baccs)
            {
                ClassLoader classLoader = easyServiceManager.getBunldeClassLoader(bacc.getBundle());
                Class impclass = null;
                try{
                    // A class that cannot be loaded is skipped without writing any result.
                    impclass = classLoader.loadClass(bacc.getClassName());
                }catch(Exception e){continue;}

                // A null instance means the component could not be activated, so a failure file
                // replaces the test run.
                Object serviceUnitTestObject = easyServiceManager.getService(impclass, bacc.getComponentConfig().getContext(), 
                        ESTestCase.class.getName(), null);
                
                if(serviceUnitTestObject==null){
                    exportServiceFailResult(impclass, resultDir);
                    continue;
                }
                
                // JUnitCore creates its own instances of the class by reflection, separate from
                // the service object obtained above.
                Result classTestResult = JUnitCore.runClasses(impclass);
                exportResult(classTestResult, impclass, resultDir);
            }
        }

    }

    public void unitTestOfBundle(String bundle, File dir)
    {
        // Bundles are matched by exact symbolic name, and the first match is tested.
        for(Bundle b : bundleContext.getBundles()){
            if(b.getSymbolicName().equals(bundle)){
                testSingleBundle(b,dir);
                return;
            }
        }
        
        throw new RuntimeException("bundle ["+bundle+"] is not found");
    }

    private void testSingleBundle(Bundle b, File dir)
    {
        ClassLoader classLoader = easyServiceManager.getBunldeClassLoader(b);
        // The map keys are implementation class names, each loaded below through the bundle's
        // class loader.
        Map<String, ComponentConfig> ccMap = easyServiceManager.getDSMapFromCache(b);
        for (String impCls : ccMap.keySet())
        {
            Class impclassObj = null;
            try{
                impclassObj = classLoader.loadClass(impCls);
            }catch(Exception e){continue;}
            
            // Only directly declared interfaces are checked, so a class that gets ESTestCase
            // through a superclass or a sub-interface is skipped on this path.
            if (hasImplementOfInterface(impclassObj, ESTestCase.class))
            {
                Object serviceUnitTestObject = easyServiceManager.getService(impclassObj, ccMap.get(impCls).getContext(), 
                        ESTestCase.class.getName(), null);
                
                if(serviceUnitTestObject==null){
                    exportServiceFailResult(impclassObj, dir);
                    continue;
                }
                
                Result classTestResult = JUnitCore.runClasses(impclassObj);
                exportResult(classTestResult, impclassObj, dir);
            }
        }
    }

    private boolean hasImplementOfInterface(Class cls, Class itf)
    {
        for (Class c : cls.getInterfaces())
        {
            if (c.equals(itf))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes a result file holding the name, host, timestamp, one error and its system error, for a
     * component that could not be activated.
     */
    private void exportServiceFailResult(Class impclassObj,File dir)
    {
        // The suite carries no testcase entries and a single error count.
        TestSuite testSuite = new TestSuite();
        testSuite.setName(impclassObj.getName());
        testSuite.setHostname("nebula");
        testSuite.setTimestamp(parseDate(new Date()));
        SystemError systemError = new SystemError();
        systemError.setValue("<![CDATA["+"test "+impclassObj.getName()+"can not be activated."+"]]>");
        testSuite.setSystemError(systemError);
        testSuite.setErrors(1);
        exportXmlResult(impclassObj, dir, testSuite);
    }
    
    private void exportXmlResult(Class impclassObj, File dir, TestSuite testSuite)
    {
        try
        {
            // Each result file is named TEST-<class>.xml, e.g. TEST-com.example.CalcTest.xml, and
            // an existing file is overwritten. Exceptions are printed and swallowed, so a failed
            // write does not stop the other classes.
            xmlTransformer.export(testSuite, "testsuite", 
                    new FileOutputStream(new File(dir,"TEST-"+impclassObj.getName()+".xml")),"utf-8",true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // formats the current time with a "T" between date and time
    private String  parseDate(Date date)
    {
        String s = simpleDateFormat.format(new Date());
        // Inserts "T" after the 10-character date part, giving yyyy-MM-ddTHH:mm:ss.
        s =s.substring(0,10)+"T"+s.substring(10);
        return s;
    }
    
    private  void exportResult(Result classTestResult, Class impclassObj, File dir)
    {
        TestSuite testSuite = new TestSuite();
        // This is JUnit's total run time in milliseconds for the class.
        testSuite.setTime(classTestResult.getRunTime());
        testSuite.setHostname("garvanix");
        testSuite.setName(impclassObj.getName());
        testSuite.setTests(classTestResult.getRunCount());
        testSuite.setTimestamp(parseDate(new Date()));
        
        // Collects the names of failed methods, so the method loop below adds plain entries only
        // for the methods that passed.
        Set<String> failTests = new HashSet<String>();
        List<Testcase> testcases = new ArrayList<Testcase>();
        int errors = 0;
        
        for(org.junit.runner.notification.Failure juf : classTestResult.getFailures()){
            Testcase testcase = new Testcase();
            testcase.setClassname(impclassObj.getName());
            testcase.setTime("N/A");
            
            // A display name has the form "method(class)". For example, "testAdd(com.x.CalcTest)"
            // yields "testAdd". A name without "(" leaves the testcase unnamed and unrecorded.
            String dp = juf.getDescription().getDisplayName();
            if(dp.indexOf("(")!=-1){
                String methodName = dp.substring(0,dp.indexOf("("));
                testcase.setName(methodName);
                failTests.add(methodName);
            }
            
            // AssertionErrors are recorded as failures and any other exception as an error.
            if(juf.getException() instanceof AssertionError){
                Failure f = new Failure();
                f.setMessage(juf.getMessage());
                f.setType(juf.getException().getClass().getName());
                f.setText("<![CDATA["+juf.getTrace()+"]]>");
                testcase.setFailure(f);
                
            }else{
                Error error = new Error();
                error.setMessage(juf.getException().getMessage());
                error.setType(juf.getException().getClass().getName());
                error.setText("<![CDATA["+juf.getTrace()+"]]>");
                testcase.setError(error);
                errors++;
            }
            testcases.add(testcase);
        }
        // Suppose a class has 5 failures, 2 of them caused by non-assertion exceptions: this gives
        // failures 3 and errors 2.
        testSuite.setFailures(classTestResult.getFailureCount()-errors);
        testSuite.setErrors(errors);
        
    // getMethods returns public methods, inherited ones included. Each @Test method whose name is
    // not in failTests is recorded as a passing testcase.
    for(Method m : impclassObj.getMethods()){
        if(m.getAnnotation(Test.class)!=null){
            if(!failTests.contains(m.getName())){
                Testcase testcase = new Testcase();
                testcase.setClassname(impclassObj.getName());
                testcase.setName(m.getName());
                testcase.setTime("N/A");
                testcases.add(testcase);
            }
        }
    }
    
    // With no testcases, the list is left unset on the suite.
    if(!testcases.isEmpty()){
        testSuite.setTestcases(testcases);
    }
        exportXmlResult(impclassObj, dir, testSuite);
    }


    
}
