package org.melvanix.imarea.unittesting;

import junit.framework.TestCase;

/**
 * JUnit 3 runs each test-prefixed method on a fresh instance, with setUp before it and tearDown
 * after it.
 */
public class ImareaActionsTest extends TestCase {

    public ImareaActionsTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        junit.textui.TestRunner.run(ImareaActionsTest.class);
    }

    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    public void testImareaActions() {
    }

    public void testCreateMenu() {
    }

    public void testCreateToolBar() {
    }

}
