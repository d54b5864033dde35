/*
 * Mutable bean for a whole suite. It holds names and times as scalars, the suite's Testcase
 * entries and properties as lists, and the captured output streams as single objects. Everything
 * is set through setters, and nothing is checked or derived here.
 */
package com.garvanix.junit.easyservice.impl;

import java.util.List;

/**
 * The testsuite element of a JUnit XML report. Values left unset are not written.
 */
public class TestSuite
{
    String name;
    String hostname;
    /**
     * The timestamp is kept as a plain String, so its format is whatever the caller supplies.
     */
    String timestamp;
    /**
     * time, tests, failures and errors are boxed, so they stay null until their setter is called.
     * The setters take primitives, so a field cannot be reset to null once set, and a count of 0
     * is a real value, unlike null.
     */
    Long time;
    Integer tests;
    /**
     * ESUnitTestClientTest expects, for example, tests 3 for the Mixed sample and errors 1 for the
     * suite of a component that could not be activated.
     */
    Integer failures;
    Integer errors;
    /**
     * setTestcases and setProperties keep the caller's list itself, so later changes to that list
     * show through the getters.
     */
    List<Testcase> testcases;
    SystemOut systemOut;
    SystemError systemError;
    List<Property> properties;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getHostname()
    {
        return hostname;
    }

    public void setHostname(String hostname)
    {
        this.hostname = hostname;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public Long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public Integer getTests()
    {
        return tests;
    }

    public void setTests(int tests)
    {
        this.tests = tests;
    }

    public Integer getFailures()
    {
        return failures;
    }

    public void setFailures(int failures)
    {
        this.failures = failures;
    }

    public Integer getErrors()
    {
        return errors;
    }

    public void setErrors(int errors)
    {
        this.errors = errors;
    }

    public List<Testcase> getTestcases()
    {
        return testcases;
    }

    public void setTestcases(List<Testcase> testcases)
    {
        this.testcases = testcases;
    }

    public SystemOut getSystemOut()
    {
        return systemOut;
    }

    public void setSystemOut(SystemOut systemOut)
    {
        this.systemOut = systemOut;
    }

    public SystemError getSystemError()
    {
        return systemError;
    }

    public void setSystemError(SystemError systemError)
    {
        this.systemError = systemError;
    }

    public List<Property> getProperties()
    {
        return properties;
    }

    public void setProperties(List<Property> properties)
    {
        this.properties = properties;
    }
}
