/*
 * Holds the components that the tests pack into bundles. Mixed has one passing, one failing and
 * one erring method, Other only passes, and Unactivatable and NoTestCase cover the cases where
 * nothing normal is run.
 */
package com.garvanix.junit.sample;

import com.garvanix.common.annotations.es.ESRef;
import com.garvanix.common.annotations.es.EasyService;
import com.garvanix.junit.ESTestCase;

import org.junit.Assert;
import org.junit.Test;

/**
 * Components of the bundles that the tests build; not run by Surefire itself.
 */
public class Samples
{
    @EasyService
    public static class Mixed implements ESTestCase
    {
        @Test
        public void passes()
        {
        }

        @Test
        public void fails()
        {
            // Fails with the message expected:<1> but was:<2>, which the test checks word for
            // word.
            Assert.assertEquals(1, 2);
        }

        @Test
        public void errs()
        {
            // IllegalStateException is not an assertion error, so this method counts as an error,
            // with message broken.
            throw new IllegalStateException("broken");
        }
    }

    /**
     * Can't be activated: no service is registered for its reference.
     */
    @EasyService
    public static class Unactivatable implements ESTestCase
    {
        @ESRef
        Runnable missing;

        @Test
        public void passes()
        {
        }
    }

    @EasyService
    public static class Other implements ESTestCase
    {
        @Test
        public void passes()
        {
        }
    }

    /**
     * Not an ESTestCase, so never tested.
     */
    @EasyService
    public static class NoTestCase
    {
        @Test
        public void passes()
        {
        }
    }
}
