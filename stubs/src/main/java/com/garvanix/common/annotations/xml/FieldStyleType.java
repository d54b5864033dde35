// Stand-in for the maker's platform, which no registry serves: only what this library calls.
package com.garvanix.common.annotations.xml;

/**
 * Ways a class's values are written in its element.
 */
public enum FieldStyleType
{
    TEXT
}
