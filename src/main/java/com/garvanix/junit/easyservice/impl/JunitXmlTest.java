/*
 * On activation, builds a fixed sample TestSuite and prints its XML through the injected
 * transformer, exercising each mapped result class. The suite holds three testcases: a plain one,
 * one carrying a Failure and one carrying an Error. It also holds one Property per system property
 * and a SystemOut value. Its errors, failures and tests counts are set as literals rather than
 * counted from the testcases. The XML goes to standard output as the value returned by the
 * single-argument export.
 */
package com.garvanix.junit.easyservice.impl;

import com.garvanix.common.annotations.es.ESRef;
import com.garvanix.common.xml.IEasyObjectXMLTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.osgi.service.component.ComponentContext;

public class JunitXmlTest
{
    @ESRef
    IEasyObjectXMLTransformer easyObjectXMLTransformer;
    
    @SuppressWarnings("unused")
    protected void activate(ComponentContext context)
    {
        TestSuite suite = new TestSuite();
        suite.setName("com.garvanix.helloworld");
        suite.setErrors(2);
        suite.setFailures(1);
        suite.setTests(6);
        
        Testcase goodhelloworldCase = new Testcase();
        goodhelloworldCase.setClassname("com.garvanix.helloworld");
        goodhelloworldCase.setName("testHelloworld");
        
        Testcase failhelloworldCase = new Testcase();
        failhelloworldCase.setClassname("com.garvanix.helloworld");
        failhelloworldCase.setName("testfailHelloworld");
        failhelloworldCase.setTime("N/A");
        Failure hwf = new Failure();
        hwf.setMessage("failed hello world");
        hwf.setType("com.garvanix.FailHelloworldException");
        hwf.setText("this is exception detail");
        failhelloworldCase.setFailure(hwf);
        
        Testcase errorhelloworldCase = new Testcase();
        errorhelloworldCase.setClassname("com.garvanix.helloworld");
        errorhelloworldCase.setName("testerrorHelloworld");
        Error hwe = new Error();
        hwe.setMessage("failed hello world");
        hwe.setType("com.garvanix.FailHelloworldException");
        hwe.setText("this is text");
        errorhelloworldCase.setError(hwe);
        
        List<Testcase> testcases = new ArrayList<Testcase>();
        testcases.add(goodhelloworldCase);
        testcases.add(failhelloworldCase);
        testcases.add(errorhelloworldCase);
        suite.setTestcases(testcases);
        
        
        List<Property> properties = new ArrayList<Property>();
        Properties sps = System.getProperties();
        // Every system property becomes one Property, with its key and value converted by
        // toString.
        for(Object k : sps.keySet()){
            properties.add(new Property(k.toString(),sps.get(k).toString()));
        }
        suite.setProperties(properties);
       
        SystemOut so = new SystemOut();
        so.setValue("system out value");
        suite.setSystemOut(so);
        
        
        System.out.println(easyObjectXMLTransformer.export(suite));
    }
}
