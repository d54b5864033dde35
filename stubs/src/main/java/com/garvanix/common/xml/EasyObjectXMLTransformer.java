// Stand-in for the maker's platform, which no registry serves.
package com.garvanix.common.xml;

import com.garvanix.common.annotations.xml.XMLText;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Writes an object as an element: its String, number and boolean getter values as attributes,
 * other objects and list items as child elements, and the @XMLText getter's value as its text.
 */
public class EasyObjectXMLTransformer implements IEasyObjectXMLTransformer
{
    public String export(Object object)
    {
        return toXml(object, null);
    }

    public void export(Object object, String rootName, OutputStream out, String encoding, boolean close) throws IOException
    {
        Writer writer = new OutputStreamWriter(out, encoding);
        writer.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>\n" + toXml(object, rootName));
        writer.flush();
        if (close)
        {
            out.close();
        }
    }

    private String toXml(Object object, String rootName)
    {
        StringBuilder xml = new StringBuilder();
        try
        {
            write(object, rootName, xml);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
        return xml.toString();
    }

    /**
     * Without a name the element is named after the class: TestSuite gives test-suite.
     */
    private void write(Object object, String name, StringBuilder xml) throws ReflectiveOperationException
    {
        if (name == null)
        {
            name = object.getClass().getSimpleName().replaceAll("(?<=.)([A-Z])", "-$1").toLowerCase();
        }
        StringBuilder content = new StringBuilder();
        xml.append('<').append(name);
        Method[] getters = object.getClass().getMethods();
        Arrays.sort(getters, Comparator.comparing(Method::getName));
        for (Method getter : getters)
        {
            String property = getter.getName();
            if (!property.startsWith("get") || getter.getParameterCount() > 0 || getter.getDeclaringClass() == Object.class)
            {
                continue;
            }
            Object value = getter.invoke(object);
            if (value == null)
            {
                continue;
            }
            if (getter.isAnnotationPresent(XMLText.class))
            {
                content.append(value);
            }
            else if (value instanceof String || value instanceof Number || value instanceof Boolean)
            {
                xml.append(' ').append(Character.toLowerCase(property.charAt(3))).append(property.substring(4))
                        .append("=\"").append(value.toString().replace("&", "&amp;").replace("<", "&lt;")
                                .replace(">", "&gt;").replace("\"", "&quot;")).append('"');
            }
            else if (value instanceof List)
            {
                for (Object item : (List<?>) value)
                {
                    write(item, null, content);
                }
            }
            else
            {
                write(value, null, content);
            }
        }
        xml.append('>').append(content).append("</").append(name).append('>');
    }
}
