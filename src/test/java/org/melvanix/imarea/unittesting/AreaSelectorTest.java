package org.melvanix.imarea.unittesting;

import junit.framework.TestCase;

/**
 * Tests for the area selector. They depend on junit.extensions.jfcunit,
 * which cannot be resolved, so every entry point fails with an Error.
 */
public class AreaSelectorTest extends TestCase {

  /**
   * The constructor throws, so no instance of this test can be created and none of its test
   * methods run.
   */
  public AreaSelectorTest(String s) {
    throw new Error("Unresolved compilation problems: \n\tThe import junit.extensions.jfcunit cannot be resolved\n\tThe import junit.extensions.jfcunit cannot be resolved\n");
  }

  /**
   * Every method throws an Error as soon as it is called.
   */
  public static void main(String[] args) {
    throw new Error("Unresolved compilation problem: \n");
  }

  protected void setUp() throws Exception {
    throw new Error("Unresolved compilation problem: \n");
  }

  protected void tearDown() throws Exception {
    throw new Error("Unresolved compilation problem: \n");
  }

  public void testMouseClickedMouseEvent() {
    throw new Error("Unresolved compilation problem: \n");
  }

  public void testMouseExitedMouseEvent() {
    throw new Error("Unresolved compilation problem: \n");
  }

  public void testMouseEnteredMouseEvent() {
    throw new Error("Unresolved compilation problem: \n");
  }

  public void testMousePressedMouseEvent() {
    throw new Error("Unresolved compilation problem: \n");
  }

  public void testMouseReleasedMouseEvent() {
    throw new Error("Unresolved compilation problem: \n");
  }

  public void testMouseDraggedMouseEvent() {
    throw new Error("Unresolved compilation problem: \n");
  }

  public void testMouseMovedMouseEvent() {
    throw new Error("Unresolved compilation problem: \n");
  }

  public void testSetAreaSelectorListener() {
    throw new Error("Unresolved compilation problem: \n");
  }

  public void testPaint() {
    throw new Error("Unresolved compilation problem: \n");
  }

}
