/*
 * Unit tests for AnnotationFileFilter, the file chooser filter for annotation files. Existing
 * directories from the java.home and user.dir properties must be accepted. Of the plain file
 * names, only test.rdf is accepted, while java.exe and foo.bar are rejected. The description shown
 * by a file chooser must read "Annotation files".
 */
package org.melvanix.imarea.unittesting;

import java.io.File;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.textui.TestRunner;

import org.melvanix.imarea.AnnotationFileFilter;

/**
 * 
 * Unit tests for <code>AnnotationFileFilter</code>
 * 
 */

public class AnnotationFileFilterTest extends TestCase {

    private AnnotationFileFilter aff;

    private File directory1;

    private File directory2;

    private File file1;

    private File file2;

    private File file3;

    public static void main(String[] args) {
        TestRunner.run(AnnotationFileFilterTest.class);
    }

    protected void setUp() throws Exception {
        aff = new AnnotationFileFilter();
        directory1 = new File(System.getProperty("java.home"));
        directory2 = new File(System.getProperty("user.dir"));
        // Relative names that need not exist on disk.
        file1 = new File("java.exe");
        file2 = new File("foo.bar");
        file3 = new File("test.rdf");
    }

    protected void tearDown() throws Exception {
        aff = null;
        directory1 = null;
        directory2 = null;
        file1 = null;
        file2 = null;
    }

    public void testAcceptFile() {
        // Directories must pass the filter, which lets a chooser list them for browsing.
        Assert.assertTrue(aff.accept(directory1));
        Assert.assertTrue(aff.accept(directory2));
        Assert.assertFalse(aff.accept(file1));
        Assert.assertFalse(aff.accept(file2));

        Assert.assertTrue(aff.accept(file3));
    }

    /**
     * Checks the description of the filter.
     * 
     * @see javax.swing.filechooser.FileFilter#getDescription()
     */
    public void testGetDescription() {
        Assert.assertEquals(aff.getDescription(), "Annotation files");
    }
}
