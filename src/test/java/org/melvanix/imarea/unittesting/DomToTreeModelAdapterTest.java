package org.melvanix.imarea.unittesting;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.melvanix.imarea.AdapterNode;
import org.melvanix.imarea.DomToTreeModelAdapter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The tree model over the annotation document, and the tree of the main window following its
 * edits.
 */
public class DomToTreeModelAdapterTest extends TestCase implements TreeModelListener {

    private Document doc;
    private Element image;
    private DomToTreeModelAdapter model;

    /** The events the model sent, as "kind:event". */
    private List events = new ArrayList();

    public DomToTreeModelAdapterTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        junit.textui.TestRunner.run(DomToTreeModelAdapterTest.class);
    }

    /** Imarea holding an im:photo.jpg element, which holds a text node. */
    protected void setUp() throws Exception {
        doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        doc.appendChild(doc.createElement("Imarea"));
        image = doc.createElement("im:photo.jpg");
        image.appendChild(doc.createTextNode("text"));
        doc.getDocumentElement().appendChild(image);
        model = new DomToTreeModelAdapter(doc);
    }

    protected void tearDown() throws Exception {
        GuiHelper.disposeWindows();
    }

    public void treeNodesChanged(TreeModelEvent e) {
        events.add("changed:" + e.getTreePath());
    }

    public void treeNodesInserted(TreeModelEvent e) {
        events.add("inserted:" + e.getTreePath());
    }

    public void treeNodesRemoved(TreeModelEvent e) {
        events.add("removed:" + e.getTreePath());
    }

    public void treeStructureChanged(TreeModelEvent e) {
        events.add("structure:" + e.getTreePath());
    }

    /** The root is the document; children, indexes and leaves follow the DOM. */
    public void testRootChildrenAndLeaves() {
        AdapterNode root = (AdapterNode) model.getRoot();
        assertTrue(root.isRootNode());
        assertEquals(1, model.getChildCount(root));
        AdapterNode imarea = (AdapterNode) model.getChild(root, 0);
        assertTrue(imarea.isFakeRootNode());
        AdapterNode photo = (AdapterNode) model.getChild(imarea, 0);
        assertEquals("im:photo.jpg", photo.getNodeName());
        assertFalse(model.isLeaf(photo));
        assertTrue(model.isLeaf(model.getChild(photo, 0)));

        // A new wrapper of the same node has the same index; a node elsewhere has none.
        assertEquals(0, model.getIndexOfChild(imarea, model.getChild(imarea, 0)));
        assertEquals(-1, model.getIndexOfChild(root, photo));
    }

    /** Added listeners hear every kind of event until they are removed. */
    public void testListenersNotified() {
        model.addTreeModelListener(this);
        TreePath path = new TreePath(model.getRoot());
        TreeModelEvent e = new TreeModelEvent(this, path);
        model.fireTreeNodesChanged(e);
        model.fireTreeNodesInserted(e);
        model.fireTreeNodesRemoved(e);
        model.fireTreeStructureChanged(e);
        model.valueForPathChanged(path, "new");
        assertEquals("[changed:[#document], inserted:[#document], removed:[#document], structure:[#document], changed:[#document]]",
                events.toString());

        model.removeTreeModelListener(this);
        model.fireTreeStructureChanged(e);
        assertEquals(5, events.size());
    }

    /** An edit shows in the window's tree at once, which keeps its open rows and selection. */
    public void testTreeFollowsEdits() throws Exception {
        GuiHelper.Frame frame = new GuiHelper.Frame();
        JTree tree = frame.getTree();
        GuiHelper.openImage(GuiHelper.image("photo.png"));
        GuiHelper.select(tree, "im:photo.png");
        frame.getTreeHandler().createNewAnnotation();
        GuiHelper.select(tree, "im:hasAnnotation");
        int rows = tree.getRowCount();

        frame.getTreeHandler().insertNode(frame.document().createElement("dc:title"));
        assertEquals(rows + 1, tree.getRowCount());
        assertTrue(tree.isExpanded(GuiHelper.row(tree, "im:photo.png")));
        assertEquals("im:hasAnnotation", tree.getSelectionPath().getLastPathComponent().toString());
    }
}
