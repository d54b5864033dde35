// Stand-in for the maker's platform, which no registry serves.
package com.garvanix.common.annotations.xml;

/**
 * Ways a class's values are written in its element.
 */
public enum FieldStyleType
{
    TEXT
}
