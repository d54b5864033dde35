package com.garvanix.junit;

/**
 * Marker interface for test components run by the unit test client.
 */
public interface ESTestCase {

}
