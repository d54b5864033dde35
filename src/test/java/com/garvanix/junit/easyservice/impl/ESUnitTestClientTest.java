/*
 * Runs Platform.main in three ways and checks what it produces. Given a results folder, bundle
 * jars and symbolic names, it must write one TEST-<class>.xml per tested component of the named
 * bundles. Given jars only, it covers every bundle. Given no arguments, it prints a sample suite
 * to standard output. The bundle helper packs chosen Samples classes into jars in the temporary
 * folder, and parse reads each written file back to its root element for the assertions.
 */
package com.garvanix.junit.easyservice.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.garvanix.junit.sample.Samples;
import com.garvanix.platform.Platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The three jobs, each run through the start's main as a user runs it.
 */
public class ESUnitTestClientTest
{
    /**
     * TemporaryFolder gives each test a fresh root that is deleted afterwards, so both tests can
     * create a folder named results and jars named sample.one.jar without clashing.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Arguments are the results directory, then a jar, then the symbolic name sample.one to test.
     * Mixed must yield 3 testcases with one failure and one error, and Unactivatable must yield a
     * suite with errors 1.
     */
    @Test
    public void testBundlesWritesAResultFilePerTestComponent() throws Exception
    {
        File results = folder.newFolder("results");
        Platform.main(new String[] { results.getPath(),
                bundle("sample.one", Samples.class, Samples.Mixed.class, Samples.Unactivatable.class), "sample.one" });

        // Result files are named after the class's binary name, for example
        // TEST-com.garvanix.junit.sample.Samples$Mixed.xml, because getName of a nested class uses
        // $.
        Element suite = parse(new File(results, "TEST-" + Samples.Mixed.class.getName() + ".xml"));
        assertEquals("3", suite.getAttribute("tests"));
        assertEquals(3, suite.getElementsByTagName("testcase").getLength());
        // With only one failing method, item(0) is that failure, and its parent testcase must be
        // the one named fails.
        Element failure = (Element) suite.getElementsByTagName("failure").item(0);
        assertEquals("fails", ((Element) failure.getParentNode()).getAttribute("name"));
        assertEquals("expected:<1> but was:<2>", failure.getAttribute("message"));
        Element error = (Element) suite.getElementsByTagName("error").item(0);
        assertEquals("errs", ((Element) error.getParentNode()).getAttribute("name"));
        assertEquals(IllegalStateException.class.getName(), error.getAttribute("type"));
        assertEquals("broken", error.getAttribute("message"));

        // Unactivatable still gets a result file, holding an error whose text says it can not be
        // activated, in place of its test results.
        Element notActivated = parse(new File(results, "TEST-" + Samples.Unactivatable.class.getName() + ".xml"));
        assertEquals(Samples.Unactivatable.class.getName(), notActivated.getAttribute("name"));
        assertEquals("1", notActivated.getAttribute("errors"));
        assertTrue(notActivated.getTextContent().contains("can not be activated"));

        // A symbolic name that matches no installed bundle must throw RuntimeException with
        // exactly this message. The second call names a results path that was never created and
        // expects IllegalArgumentException.
        assertEquals("bundle [no.such.bundle] is not found", assertThrows(RuntimeException.class,
                () -> Platform.main(new String[] { results.getPath(), "no.such.bundle" })).getMessage());
        assertThrows(IllegalArgumentException.class,
                () -> Platform.main(new String[] { new File(results, "missing").getPath(), "sample.one" }));
    }

    /**
     * Only jar paths are given and no names, so every bundle is tested. Mixed and Other each get a
     * file, and NoTestCase gets none.
     */
    @Test
    public void testAllTestsTheTestComponentsOfEveryBundle() throws Exception
    {
        File results = folder.newFolder("results");
        Platform.main(new String[] { results.getPath(), bundle("sample.one", Samples.class, Samples.Mixed.class),
                bundle("sample.two", Samples.class, Samples.Other.class, Samples.NoTestCase.class) });

        // File.list gives no set order, so the names are sorted before the array comparison.
        String[] files = results.list();
        Arrays.sort(files);
        assertArrayEquals(new String[] { "TEST-" + Samples.Mixed.class.getName() + ".xml",
                "TEST-" + Samples.Other.class.getName() + ".xml" }, files);
    }

    @Test
    public void junitXmlTestPrintsASampleTestsuite() throws Exception
    {
        // With no arguments the sample suite goes to System.out. It is swapped for a UTF-8 buffer,
        // and the finally block restores it even if main throws, so later tests do not print into
        // the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try
        {
            Platform.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }

        // Parses the captured bytes as XML. The sample suite must have 3 testcases and fixed
        // failure, error and system-out texts.
        Element suite = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(printed.toByteArray())).getDocumentElement();
        assertEquals(3, suite.getElementsByTagName("testcase").getLength());
        assertEquals("this is exception detail", suite.getElementsByTagName("failure").item(0).getTextContent());
        assertEquals("this is text", suite.getElementsByTagName("error").item(0).getTextContent());
        assertEquals("system out value", suite.getElementsByTagName("system-out").item(0).getTextContent());
    }

    private Element parse(File file) throws Exception
    {
        // Returns the document's root element, which is the testsuite element of a result file.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
    }

    /**
     * Builds a bundle jar of the given classes; Samples is passed too, as it nests them.
     */
    private String bundle(String symbolicName, Class<?>... classes) throws Exception
    {
        Manifest manifest = new Manifest();
        Attributes attributes = manifest.getMainAttributes();
        attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        // Bundle-ManifestVersion 2 and Bundle-SymbolicName are the OSGi headers that make the jar
        // a bundle known by the given name.
        attributes.putValue("Bundle-ManifestVersion", "2");
        attributes.putValue("Bundle-SymbolicName", symbolicName);
        // Import-Package names the packages the sample classes use, org.junit, com.garvanix.junit
        // and the es annotations, so the bundle takes them from outside rather than packing them.
        attributes.putValue("Import-Package", "org.junit,com.garvanix.junit,com.garvanix.common.annotations.es");
        File jar = new File(folder.getRoot(), symbolicName + ".jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest))
        {
            for (Class<?> c : classes)
            {
                // Entry paths come from binary names, for example
                // com/garvanix/junit/sample/Samples$Mixed.class, and the same path with a leading
                // slash finds the compiled class on the test classpath.
                String name = c.getName().replace('.', '/') + ".class";
                out.putNextEntry(new JarEntry(name));
                // Reads the bytes from the file that the resource URI points to, so the test
                // classes must sit on the classpath as files.
                out.write(Files.readAllBytes(Paths.get(c.getResource("/" + name).toURI())));
            }
        }
        return jar.getPath();
    }
}
