/*
 * Pairs a name with a value; both are fixed by the constructor, since there are no setters, and
 * either may be null.
 */
package com.garvanix.junit.easyservice.impl;

/**
 * A property element: a name and its value.
 */
public class Property
{
    String name;
    String value;

    public Property(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
