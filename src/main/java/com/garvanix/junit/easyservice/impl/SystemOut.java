/*
 * Holds one string behind an @XMLText getter, like SystemError. JunitXmlTest fills it with a
 * sample value and sets it on its suite.
 */
package com.garvanix.junit.easyservice.impl;

import com.garvanix.common.annotations.xml.FieldStyleType;
import com.garvanix.common.annotations.xml.XMLMapping;
import com.garvanix.common.annotations.xml.XMLText;

@XMLMapping(fieldStyle=FieldStyleType.TEXT)
public class SystemOut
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
