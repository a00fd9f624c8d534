package org.melvanix.imarea.unittesting;

import junit.framework.TestCase;

/**
 * JUnit 3 runs each public void method whose name starts with "test" as a separate case, calling
 * setUp before it and tearDown after it.
 */
public class DomToTreeModelAdapterTest extends TestCase {

    /**
     * The name argument selects which test method this instance runs.
     */
    public DomToTreeModelAdapterTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        junit.textui.TestRunner.run(DomToTreeModelAdapterTest.class);
    }

    protected void setUp() throws Exception {
        super.setUp();
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }
    
    public void testDomToTreeModelAdapter() { 
    }

    public void testGetRoot() {
    }

    public void testIsLeaf() {
    }

    public void testGetChildCount() {
    }

    public void testGetChild() {
    }

    public void testGetIndexOfChild() {
    }

    public void testValueForPathChanged() {
    }

    public void testAddTreeModelListener() {
    }

    public void testRemoveTreeModelListener() {
    }

    public void testFireTreeNodesChanged() {
    }

    public void testFireTreeNodesInserted() {
    }

    public void testFireTreeNodesRemoved() {
    }

    public void testFireTreeStructureChanged() {
    }

}
