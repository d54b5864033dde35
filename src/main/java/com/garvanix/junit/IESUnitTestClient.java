package com.garvanix.junit;

import java.util.List;

/**
 * Runs the tests of ESTestCase components and writes one XML result file per test class.
 */
public interface IESUnitTestClient {
	
	/**
	 * @param symbolNames symbolic names of the bundles to test
	 * @param resultsDirPath directory the result files are written to
	 */
	public void testBundles(List<String> symbolNames, String resultsDirPath);

	/**
	 * @param resultsDirPath directory the result files are written to
	 */
	public void testAll(String resultsDirPath);

}
