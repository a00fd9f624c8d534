/*
 * Checks ImageFiledialogUtils.getExtension on four fixed names built in setUp, plus null: names
 * ending in a dotted suffix must give that suffix, whether or not it is an image type, and names
 * with no dot, or no file at all, must give null.
 */
package org.melvanix.imarea.unittesting;

import java.io.File;

import junit.framework.TestCase;

import org.melvanix.imarea.ImageFiledialogUtils;

public class ImageFiledialogUtilsTest extends TestCase {

    private File f1, f2, f3, f4;
    
    public static void main(String[] args) {
        junit.textui.TestRunner.run(ImageFiledialogUtilsTest.class);
    }

    protected void setUp() throws Exception {
        f1 = new File("picture.jpg");
        f2 = new File("C:\\Windows\\picture.bmp");
        f3 = new File("/home/user/foo.bar");
        f4 = new File("file:///noextension");        
    }

    protected void tearDown() throws Exception {
        f1 = null;
        f2 = null;
        f3 = null;
        f4 = null;
    }

    public void testGetExtension() {

        // Test good declarations
        assertEquals(ImageFiledialogUtils.getExtension(f1), "jpg");
        // The expected "bmp" holds on every platform, since the name ends in "picture.bmp" whether
        // or not backslashes are read as separators.
        assertEquals(ImageFiledialogUtils.getExtension(f2), "bmp");
        
        // Test bad declarations
        assertEquals(ImageFiledialogUtils.getExtension(f3), "bar");
        // This path contains no dot at all, so null is expected rather than an empty string.
        assertNull(ImageFiledialogUtils.getExtension(f4));
        
        // Test return value with a serious fault (file is null)
        assertNull(ImageFiledialogUtils.getExtension(null));
        
    }

}
