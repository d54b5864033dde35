/*
 * Record of one test: classname, name and time as strings, plus a Failure and an Error that stay
 * null unless set.
 */
package com.garvanix.junit.easyservice.impl;

/**
 * A testcase element: one test method, with its failure or error if it did not pass.
 */
public class Testcase
{
    String classname;
    String name;
    /**
     * time is a String here, unlike the Long time of TestSuite, so the caller decides its format.
     */
    String time;
    /**
     * Setting failure does not clear error, or the other way round; each field is independent.
     */
    Failure failure;
    Error error;

    public String getClassname()
    {
        return classname;
    }

    public void setClassname(String classname)
    {
        this.classname = classname;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public Failure getFailure()
    {
        return failure;
    }

    public void setFailure(Failure failure)
    {
        this.failure = failure;
    }

    public Error getError()
    {
        return error;
    }

    public void setError(Error error)
    {
        this.error = error;
    }
}
