package org.melvanix.imarea.unittesting;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import junit.framework.TestCase;

import org.melvanix.imarea.AreaSelector;
import org.melvanix.imarea.AreaSelectorListener;
import org.melvanix.imarea.FreehandSelector;
import org.melvanix.imarea.PolygonSelector;
import org.melvanix.imarea.RectangleSelector;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Tests for the area selectors: the mouse gestures of each tool and the SVG element it hands its
 * listener, and the tools at work on an image in the main window.
 */
public class AreaSelectorTest extends TestCase implements AreaSelectorListener {

    private static final Component SOURCE = new JButton();

    /** The areas the selector under test handed over. */
    private java.util.List areas = new java.util.ArrayList();

    public static void main(String[] args) {
        junit.textui.TestRunner.run(AreaSelectorTest.class);
    }

    protected void tearDown() throws Exception {
        GuiHelper.disposeWindows();
    }

    public void areaReady(Element area) {
        areas.add(area);
    }

    private static MouseEvent event(int id, int button, int x, int y) {
        int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
        return new MouseEvent(SOURCE, id, 0, mask, x, y, 1, false, button);
    }

    private static void press(AreaSelector selector, int button, int x, int y) {
        selector.mousePressed(event(MouseEvent.MOUSE_PRESSED, button, x, y));
    }

    private Element lastArea() {
        return (Element) areas.get(areas.size() - 1);
    }

    /** Two presses span a rectangle, in any direction. */
    public void testRectangleSelector() {
        RectangleSelector selector = new RectangleSelector();
        selector.setAreaSelectorListener(this);
        press(selector, MouseEvent.BUTTON1, 10, 20);
        assertTrue(areas.isEmpty());
        press(selector, MouseEvent.BUTTON1, 50, 5);
        assertEquals(1, areas.size());
        assertEquals("rect", lastArea().getNodeName());
        assertEquals("10", lastArea().getAttribute("x"));
        assertEquals("5", lastArea().getAttribute("y"));
        assertEquals("40", lastArea().getAttribute("width"));
        assertEquals("15", lastArea().getAttribute("height"));
        assertEquals("red", lastArea().getAttribute("stroke"));
    }

    /** Left presses add corners; a right press closes the polygon, and alone does nothing. */
    public void testPolygonSelector() {
        PolygonSelector selector = new PolygonSelector();
        selector.setAreaSelectorListener(this);
        press(selector, MouseEvent.BUTTON3, 1, 1);
        assertTrue(areas.isEmpty());
        press(selector, MouseEvent.BUTTON1, 10, 10);
        press(selector, MouseEvent.BUTTON1, 50, 10);
        press(selector, MouseEvent.BUTTON1, 30, 40);
        press(selector, MouseEvent.BUTTON3, 0, 0);
        assertEquals(1, areas.size());
        assertEquals("polygon", lastArea().getNodeName());
        assertEquals("10 10 50 10 30 40", lastArea().getAttribute("points").trim());
    }

    /** A left drag draws the area; releasing closes it. */
    public void testFreehandSelector() {
        FreehandSelector selector = new FreehandSelector();
        selector.setAreaSelectorListener(this);
        press(selector, MouseEvent.BUTTON1, 5, 5);
        selector.mouseDragged(event(MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1, 20, 8));
        selector.mouseDragged(event(MouseEvent.MOUSE_DRAGGED, MouseEvent.BUTTON1, 12, 30));
        assertTrue(areas.isEmpty());
        selector.mouseReleased(event(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 12, 30));
        assertEquals(1, areas.size());
        assertEquals("polygon", lastArea().getNodeName());
        assertEquals("5 5 20 8 12 30", lastArea().getAttribute("points").trim());

        // A release with no area drawn hands nothing over.
        selector.mouseReleased(event(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 1, 1));
        assertEquals(1, areas.size());
    }

    /**
     * A tool chosen from the Tools menu draws on the canvas of the selected image, and the shape
     * goes under a new annotation of that image.
     */
    public void testToolDrawsOnOpenedImage() throws Exception {
        GuiHelper.Frame frame = new GuiHelper.Frame();
        File image = GuiHelper.image("photo.png");
        GuiHelper.openImage(image);
        GuiHelper.select(frame.getTree(), "im:photo.png");
        GuiHelper.click(JMenuItem.class, "Rectangle Tool");

        Component canvas = frame.getCanvas();
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 5, 6, 1, false, MouseEvent.BUTTON1));
        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 25, 16, 1, false, MouseEvent.BUTTON1));

        Node annotation = frame.document().getElementsByTagName("im:Annotation").item(0);
        assertEquals("im:photo.png", annotation.getParentNode().getParentNode().getNodeName());
        Element rect = (Element) annotation.getFirstChild();
        assertEquals("svg:rect", rect.getNodeName());
        assertEquals("20", rect.getAttribute("width"));
    }
}
