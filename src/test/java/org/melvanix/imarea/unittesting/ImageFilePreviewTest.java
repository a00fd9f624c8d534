package org.melvanix.imarea.unittesting;

import junit.framework.TestCase;

/**
 * JUnit 3 discovers each public void method named test... by reflection and runs it as its own
 * case.
 */
public class ImageFilePreviewTest extends TestCase {

    public ImageFilePreviewTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        junit.textui.TestRunner.run(ImageFilePreviewTest.class);
    }

    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    public void testImagePreview() {
    }

    public void testLoadImage() {
    }

    public void testPropertyChange() {
    }

    public void testPaintComponentGraphics() {
    }

}
