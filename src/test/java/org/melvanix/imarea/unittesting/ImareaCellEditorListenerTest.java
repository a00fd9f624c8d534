package org.melvanix.imarea.unittesting;

import junit.framework.TestCase;

/**
 * JUnit 3 runs every public test-prefixed method as a separate case, between setUp and tearDown.
 */
public class ImareaCellEditorListenerTest extends TestCase {

    public ImareaCellEditorListenerTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        junit.textui.TestRunner.run(ImareaCellEditorListenerTest.class);
    }

    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    public void testImareaCellEditorListener() {
    }

    public void testEditingStopped() {
    }

    public void testEditingCanceled() {
    }

}
