/*
 * Declares a per-bundle remote test service: prepare, run a class's named test methods and return
 * a JUnit Result, then finish.
 */
package com.garvanix.junit.remote;

import org.junit.runner.Result;

public interface IRemoteJunitService {

	public void prepare(String bundle) throws Exception;
	
	public Result runTest(String bundle, String className, String[] methodName) throws Exception;
	
	public void finish(String bundle);
	
}
