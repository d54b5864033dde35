/*
 * Holds one string behind an @XMLText getter. exportServiceFailResult fills it with a
 * CDATA-wrapped message and sets it on a TestSuite.
 */
package com.garvanix.junit.easyservice.impl;

import com.garvanix.common.annotations.xml.FieldStyleType;
import com.garvanix.common.annotations.xml.XMLMapping;
import com.garvanix.common.annotations.xml.XMLText;

@XMLMapping(fieldStyle=FieldStyleType.TEXT)
public class SystemError
{
    String value;

    @XMLText
    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
    
    
}
