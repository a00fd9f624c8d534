package org.melvanix.imarea.unittesting;

import junit.framework.TestCase;

/**
 * JUnit 3 runs each public test-prefixed method on a fresh instance, between setUp and tearDown.
 */
public class FileChoosersTest extends TestCase {

    public FileChoosersTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        junit.textui.TestRunner.run(FileChoosersTest.class);
    }

    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    public void testCreateImageFileChooser() {
    }

    public void testCreateAnnotationFileChooser() {
    }

}
