package org.melvanix.imarea.unittesting;

import java.io.File;

import junit.framework.TestCase;

import org.melvanix.imarea.ImageFileFilter;

public class ImageFileFilterTest extends TestCase {

    private ImageFileFilter iff; // File filter for images
    private File f1,f2,f3,f4,f5; // Filenames for the test filter
    
    public static void main(String[] args) {
        junit.textui.TestRunner.run(ImageFileFilterTest.class);
    }

    protected void setUp() throws Exception {
        iff = new ImageFileFilter();
        assertNotNull (iff);
        f1 = new File ("picture.jpg");
        f2 = new File ("C:\\Windows\\picture.png");
        f3 = new File ("/home/user/foo.bar");
        f4 = new File ("file:///noextension");
        // The Java home directory. The test expects the filter to accept directories as well as
        // image files.
        f5 = new File (System.getProperty("java.home"));
    }

    protected void tearDown() throws Exception {
        f1 = null;
        f2 = null;
        f3 = null;
        f4 = null;
        f5 = null;
    }

    public void testAcceptFile() {
        
        // Test good declarations
        assertTrue(iff.accept(f1));
        assertTrue(iff.accept(f2));
        
        // Test bad declarations
        assertFalse(iff.accept(f3));
        // This name contains no dot, so it has no extension and is rejected.
        assertFalse(iff.accept(f4));
        
        // Test return value with a major fault (file is a directory)
        assertTrue(iff.accept(f5));
        
        // Test return value with a fault (file is null)
        assertFalse(iff.accept(null));
        
    }

    public void testGetDescription() {
        // The description must match exactly, including case.
        assertEquals (iff.getDescription(), "Just images");
    }
    
}
