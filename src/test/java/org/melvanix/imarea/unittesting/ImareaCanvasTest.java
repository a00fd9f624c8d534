package org.melvanix.imarea.unittesting;

import junit.framework.TestCase;

/**
 * JUnit 3 creates one instance per test-prefixed method and runs setUp and tearDown around each.
 */
public class ImareaCanvasTest extends TestCase {

    /**
     * The name passed to TestCase selects the test method this instance runs.
     */
    public ImareaCanvasTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        junit.textui.TestRunner.run(ImareaCanvasTest.class);
    }

    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    public void testImareaCanvas() {
    }

    public void testSetAreaSelector() {
    }

    public void testMouseMoved() {
    }

    public void testMousePressed() {
    }

    public void testMouseReleased() {
    }

    public void testMouseDragged() {
    }

    public void testMouseClicked() {
    }

    public void testMouseEntered() {
    }

    public void testMouseExited() {
    }

    public void testAreaReady() {
    }

    public void testReload() {
    }

    public void testPaintGraphics() {
    }

}
