// Stand-in for the maker's platform, which no registry serves.
package com.garvanix.common.annotations.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How a class is mapped to an XML element.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface XMLMapping
{
    FieldStyleType fieldStyle();
}
