// Stand-in for the maker's platform, which no registry serves.
package com.garvanix.common.xml;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes objects as XML.
 */
public interface IEasyObjectXMLTransformer
{
    String export(Object object);

    /**
     * Writes the object with an XML declaration, and closes the stream when close is true.
     */
    void export(Object object, String rootName, OutputStream out, String encoding, boolean close) throws IOException;
}
