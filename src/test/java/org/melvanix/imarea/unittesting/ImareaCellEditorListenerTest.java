/*
 * Checks that editing a text node in the main window's tree changes the DOM. It opens an image,
 * inserts a dc:title element holding a text node, edits that node's cell through the tree's
 * editor, and checks the element's text and the tree row.
 */
package org.melvanix.imarea.unittesting;

import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import junit.framework.TestCase;

import org.w3c.dom.Element;

/**
 * Editing a node's text in the tree of the main window.
 */
public class ImareaCellEditorListenerTest extends TestCase {

    public ImareaCellEditorListenerTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        junit.textui.TestRunner.run(ImareaCellEditorListenerTest.class);
    }

    protected void tearDown() throws Exception {
        GuiHelper.disposeWindows();
    }

    /** The text typed into the cell becomes the value of that DOM node. */
    public void testEditingStopped() throws Exception {
        GuiHelper.Frame frame = new GuiHelper.Frame();
        JTree tree = frame.getTree();
        GuiHelper.openImage(GuiHelper.image("photo.png"));
        GuiHelper.select(tree, "im:photo.png");
        Element title = frame.document().createElement("dc:title");
        title.appendChild(frame.document().createTextNode("Insert text here"));
        frame.getTreeHandler().insertNode(title);
        GuiHelper.select(tree, "dc:title");

        TreePath text = GuiHelper.select(tree, "#text");
        // Once editing starts the editor's text field sits inside the tree, which is where the
        // search below finds it.
        tree.startEditingAtPath(text);
        ((JTextField) GuiHelper.find(tree, JTextField.class, null)).setText("A red sky");
        // Stopping commits the typed text, and the DOM should hold it afterwards.
        tree.stopEditing();
        assertEquals("A red sky", title.getTextContent());
        // The row is found again from the path, so the tree's own label is checked, not only the
        // DOM.
        assertEquals("A red sky", tree.getPathForRow(tree.getRowForPath(text)).getLastPathComponent().toString());
    }
}
