package org.melvanix.imarea.unittesting;

import javax.swing.JMenuItem;
import javax.swing.JTree;

import junit.framework.TestCase;

import org.w3c.dom.Document;

/**
 * The tree popup of the main window: its items, enabled per node kind, and what each does.
 */
public class TreePopupMenuTest extends TestCase {

    private GuiHelper.Frame frame;
    private JTree tree;
    private Document doc;

    public static void main(String[] args) {
        junit.textui.TestRunner.run(TreePopupMenuTest.class);
    }

    protected void setUp() throws Exception {
        frame = new GuiHelper.Frame();
        tree = frame.getTree();
        doc = frame.document();
        GuiHelper.openImage(GuiHelper.image("photo.png"));
        GuiHelper.select(tree, "im:photo.png");
    }

    protected void tearDown() throws Exception {
        GuiHelper.disposeWindows();
    }

    /** Right-clicks the node and chooses the popup item. */
    private void choose(String nodeName, String item) {
        GuiHelper.rightClick(tree, nodeName);
        GuiHelper.click(JMenuItem.class, item);
    }

    private boolean enabled(String nodeName, String item) {
        GuiHelper.rightClick(tree, nodeName);
        return GuiHelper.findShowing(JMenuItem.class, item).isEnabled();
    }

    /** Add New Annotation on an image, then a scheme element in that annotation. */
    public void testAddAnnotationAndSchemeElement() {
        choose("im:photo.png", "Add New Annotation");
        assertEquals("im:hasAnnotation", doc.getElementsByTagName("im:Annotation").item(0).getParentNode().getNodeName());

        GuiHelper.select(tree, "im:hasAnnotation");
        choose("im:Annotation", "dc:title");
        assertEquals("im:Annotation", doc.getElementsByTagName("dc:title").item(0).getParentNode().getNodeName());
        assertEquals("Insert text here", doc.getElementsByTagName("dc:title").item(0).getTextContent());
    }

    /** Copy node and Paste node duplicate a node, Cut node and Delete node remove one. */
    public void testCopyPasteCutDeleteNode() {
        choose("im:photo.png", "Add New Annotation");
        GuiHelper.select(tree, "im:hasAnnotation");
        choose("im:hasAnnotation", "Copy node");
        choose("im:photo.png", "Paste node");
        assertEquals(2, GuiHelper.count(doc, "im:hasAnnotation"));

        choose("im:hasAnnotation", "Cut node");
        assertEquals(1, GuiHelper.count(doc, "im:hasAnnotation"));
        choose("im:hasAnnotation", "Delete node");
        assertEquals(0, GuiHelper.count(doc, "im:hasAnnotation"));
    }

    /** The items that make no sense for a kind of node are disabled on it. */
    public void testItemsEnabledPerNodeKind() {
        assertFalse(enabled("im:photo.png", "Copy node"));
        assertTrue(enabled("im:photo.png", "Add New Annotation"));

        choose("im:photo.png", "Add New Annotation");
        GuiHelper.select(tree, "im:hasAnnotation");
        assertTrue(enabled("im:hasAnnotation", "Cut node"));
        assertFalse(enabled("im:hasAnnotation", "Paste node"));
        assertFalse(enabled("im:Annotation", "Copy node"));
        assertTrue(enabled("im:Annotation", "Paste node"));

        choose("im:Annotation", "dc:title");
        GuiHelper.select(tree, "im:Annotation");
        assertFalse(enabled("dc:title", "Add New Annotation"));
        assertTrue(enabled("dc:title", "Copy node"));
    }
}
