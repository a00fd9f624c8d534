package org.melvanix.imarea.unittesting;

import javax.swing.JTree;

import junit.framework.TestCase;

import org.melvanix.imarea.ImareaCanvas;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The canvas of the main window: what it shows for the selected node, and where the areas drawn
 * on it go.
 */
public class ImareaCanvasTest extends TestCase {

    private GuiHelper.Frame frame;
    private JTree tree;
    private ImareaCanvas canvas;
    private Document doc;

    public ImareaCanvasTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        junit.textui.TestRunner.run(ImareaCanvasTest.class);
    }

    /** An opened image with an annotation. */
    protected void setUp() throws Exception {
        frame = new GuiHelper.Frame();
        tree = frame.getTree();
        canvas = frame.getCanvas();
        doc = frame.document();
        GuiHelper.openImage(GuiHelper.image("photo.png"));
        GuiHelper.select(tree, "im:photo.png");
        frame.getTreeHandler().createNewAnnotation();
        GuiHelper.select(tree, "im:hasAnnotation");
    }

    protected void tearDown() throws Exception {
        GuiHelper.disposeWindows();
    }

    private Element area(String name, String attribute, String value) {
        Element area = doc.createElement(name);
        area.setAttribute(attribute, value);
        return area;
    }

    /** What the canvas shows once it holds count elements; Batik installs a document in turn. */
    private NodeList shown(int count) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            if (canvas.getSVGDocument() != null
                    && canvas.getSVGDocument().getDocumentElement().getChildNodes().getLength() == count) {
                break;
            }
            Thread.sleep(100);
        }
        return canvas.getSVGDocument().getDocumentElement().getChildNodes();
    }

    /** Selecting an image, or a node under it, shows the image with the shapes under the node. */
    public void testReload() throws Exception {
        GuiHelper.select(tree, "im:Annotation");
        canvas.areaReady(area("rect", "width", "12"));

        GuiHelper.select(tree, "image");
        assertEquals("image", shown(1).item(0).getNodeName());
        GuiHelper.select(tree, "im:photo.png");
        NodeList shown = shown(2);
        assertEquals(2, shown.getLength());
        assertEquals("image", shown.item(0).getNodeName());
        assertTrue(((Element) shown.item(0)).getAttributeNS("http://www.w3.org/1999/xlink", "href").endsWith("photo.png"));
        assertEquals("rect", shown.item(1).getNodeName());
        assertEquals("12", ((Element) shown.item(1)).getAttribute("width"));
    }

    /** An area joins the selected annotation; with nothing selected it is dropped. */
    public void testAreaReady() {
        GuiHelper.select(tree, "im:Annotation");
        canvas.areaReady(area("polygon", "points", "1 1 5 5 1 5"));
        assertEquals(1, GuiHelper.count(doc, "im:Annotation"));
        assertEquals("1 1 5 5 1 5", ((Element) doc.getElementsByTagName("svg:polygon").item(0)).getAttribute("points"));

        tree.clearSelection();
        canvas.areaReady(area("rect", "width", "3"));
        assertEquals(0, GuiHelper.count(doc, "svg:rect"));
    }
}
