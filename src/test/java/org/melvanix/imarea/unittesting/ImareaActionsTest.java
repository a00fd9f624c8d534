package org.melvanix.imarea.unittesting;

import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.JTree;

import junit.framework.TestCase;

import org.w3c.dom.Document;

/**
 * The main window's menus and toolbar, and the Edit, Close and About actions on its tree.
 */
public class ImareaActionsTest extends TestCase {

    private GuiHelper.Frame frame;
    private JTree tree;
    private Document doc;

    public ImareaActionsTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        junit.textui.TestRunner.run(ImareaActionsTest.class);
    }

    protected void setUp() throws Exception {
        frame = new GuiHelper.Frame();
        tree = frame.getTree();
        doc = frame.document();
    }

    protected void tearDown() throws Exception {
        GuiHelper.disposeWindows();
    }

    /** The window opens with its menus, the toolbar with its icons and the tree showing "Imarea". */
    public void testWindowStarts() {
        JMenuBar menuBar = (JMenuBar) GuiHelper.findShowing(JMenuBar.class, null);
        String[] menus = {"File", "Edit", "Tools", "About"};
        for (int i = 0; i < menus.length; i++) {
            assertEquals(menus[i], menuBar.getMenu(i).getText());
        }
        // Seven actions and two separators.
        assertEquals(9, menuBar.getMenu(0).getItemCount());
        assertEquals(4, menuBar.getMenu(1).getItemCount());
        assertEquals(3, menuBar.getMenu(2).getItemCount());
        assertEquals("About", menuBar.getMenu(3).getItem(0).getText());

        JToolBar toolBar = (JToolBar) GuiHelper.findShowing(JToolBar.class, null);
        JButton open = (JButton) GuiHelper.find(toolBar, JButton.class, "Open image");
        // The icons come from the class path, whatever the working directory.
        assertEquals(16, open.getIcon().getIconWidth());
        assertNotNull(GuiHelper.find(toolBar, JButton.class, "Freehand Tool"));
        assertEquals("Imarea", tree.getPathForRow(0).getLastPathComponent().toString());
    }

    /** Copy, Paste, Cut and Delete from the Edit menu and the toolbar, refused on an image. */
    public void testEditActions() throws Exception {
        GuiHelper.openImage(GuiHelper.image("photo.png"));
        GuiHelper.select(tree, "im:photo.png");
        frame.getTreeHandler().createNewAnnotation();

        // The image itself can't be copied.
        GuiHelper.click(JMenuItem.class, "Copy");
        assertNull(frame.getTreeHandler().getBuffer());

        GuiHelper.select(tree, "im:hasAnnotation");
        GuiHelper.select(tree, "im:Annotation");
        GuiHelper.click(JMenuItem.class, "Copy");
        GuiHelper.select(tree, "im:hasAnnotation");
        GuiHelper.click(JButton.class, "Paste");
        assertEquals(2, GuiHelper.count(doc, "im:Annotation"));

        GuiHelper.select(tree, "im:Annotation");
        GuiHelper.click(JMenuItem.class, "Cut");
        assertEquals(1, GuiHelper.count(doc, "im:Annotation"));
        GuiHelper.select(tree, "im:Annotation");
        GuiHelper.click(JButton.class, "Delete");
        assertEquals(0, GuiHelper.count(doc, "im:Annotation"));
    }

    /** Close removes the selected image from the tree. */
    public void testCloseImage() throws Exception {
        GuiHelper.openImage(GuiHelper.image("photo.jpg"));
        GuiHelper.select(tree, "im:photo.jpg");
        GuiHelper.select(tree, "image");
        GuiHelper.click(JMenuItem.class, "Close");
        assertEquals(0, GuiHelper.count(doc, "im:photo.jpg"));
        assertEquals(1, tree.getRowCount());
    }

    public void testAboutDialog() {
        GuiHelper.closeMessage();
        GuiHelper.click(JMenuItem.class, "About");
        assertTrue(GuiHelper.message.startsWith("Imarea version 1.0"));
    }
}
