/*
 * Mutable bean for one failure element, shaped like Error. ESUnitTestClientTest reads its message
 * back as an attribute, for example expected:<1> but was:<2> for the fails sample.
 */
package com.garvanix.junit.easyservice.impl;

import com.garvanix.common.annotations.xml.FieldStyleType;
import com.garvanix.common.annotations.xml.XMLMapping;
import com.garvanix.common.annotations.xml.XMLText;

/**
 * A failure element: a test whose assertion did not hold. The text is the element's content.
 */
@XMLMapping(fieldStyle=FieldStyleType.TEXT)
public class Failure
{
    /**
     * All three fields start null, and the setters store any value, null included, unchecked.
     */
    String message;
    String type;
    String text;

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    @XMLText
    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }
}
