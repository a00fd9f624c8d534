package org.melvanix.imarea.unittesting;

import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JTree;

import junit.framework.TestCase;

import org.melvanix.imarea.EmbeddedMetadataConverter;
import org.melvanix.imarea.FileHandler;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The File menu's jobs, run through the main window with its real file choosers.
 */
public class FileHandlerTest extends TestCase {

    private GuiHelper.Frame frame;
    private JTree tree;

    public static void main(String[] args) {
        junit.textui.TestRunner.run(FileHandlerTest.class);
    }

    protected void setUp() throws Exception {
        frame = new GuiHelper.Frame();
        tree = frame.getTree();
    }

    protected void tearDown() throws Exception {
        GuiHelper.disposeWindows();
    }

    /** Opens the image in the window, selects it and gives it a new annotation. */
    private void openAndAnnotate(File image) {
        GuiHelper.openImage(image);
        GuiHelper.select(tree, "im:" + image.getName());
        frame.getTreeHandler().createNewAnnotation();
    }

    /** Reads the file as File > Open image does, into a new document. */
    private Node reopen(File image) {
        GuiHelper.chooseFile(image);
        return FileHandler.openImageFile((Document) EmbeddedMetadataConverter.createSampleDomTree());
    }

    public void testOpenImageFile() throws Exception {
        File image = GuiHelper.image("photo.jpg");
        Node n = reopen(image);
        assertNotNull (n);
        assertEquals("im:photo.jpg", n.getNodeName());
        Element imageNode = (Element) n.getFirstChild();
        assertEquals("image", imageNode.getNodeName());
        assertEquals("40", imageNode.getAttribute("width"));
        assertEquals(image.toURI().toString(), imageNode.getAttribute("xlink:href"));

        // Cancelling the chooser opens nothing.
        GuiHelper.chooseFile(null);
        assertNull(FileHandler.openImageFile((Document) EmbeddedMetadataConverter.createSampleDomTree()));
    }

    /** Save embeds the annotations into a JPEG and into a PNG; opening the file brings them back. */
    public void testSaveImageFile() throws Exception {
        String[] names = {"photo.jpg", "picture.png"};
        for (int i = 0; i < names.length; i++) {
            File image = GuiHelper.image(names[i]);
            openAndAnnotate(image);
            GuiHelper.select(tree, "im:" + image.getName());
            GuiHelper.click(JMenuItem.class, "Save image");
            assertEquals(1, GuiHelper.count(reopen(image), "im:Annotation"));
        }

        // With no image selected, Save only warns.
        tree.clearSelection();
        GuiHelper.closeMessage();
        GuiHelper.click(JMenuItem.class, "Save image");
        assertEquals("Warning: No image is selected, cannot save.", GuiHelper.message);
    }

    public void testSaveAsImageFile() throws Exception {
        File image = GuiHelper.image("photo.png");
        File copy = new File(image.getParentFile(), "copy.png");
        openAndAnnotate(image);
        GuiHelper.select(tree, "im:photo.png");
        GuiHelper.chooseFile(copy);
        GuiHelper.click(JMenuItem.class, "Save image as");

        // The tree switches to the new file, which carries the annotations.
        assertEquals(1, GuiHelper.count(reopen(copy), "im:Annotation"));
        assertEquals(1, GuiHelper.count(frame.document(), "im:copy.png"));
        assertEquals(0, GuiHelper.count(frame.document(), "im:photo.png"));
    }

    /** Every annotation exported from one image is imported into another. */
    public void testExportAndImportMetadata() throws Exception {
        File first = GuiHelper.image("first.jpg");
        File second = GuiHelper.image("second.png");
        File rdf = new File(first.getParentFile(), "notes.rdf");
        openAndAnnotate(first);
        frame.getTreeHandler().createNewAnnotation();
        GuiHelper.chooseFile(rdf);
        GuiHelper.click(JMenuItem.class, "Export RDF");
        assertTrue(rdf.exists());

        GuiHelper.openImage(second);
        GuiHelper.select(tree, "im:second.png");
        GuiHelper.chooseFile(rdf);
        GuiHelper.click(JMenuItem.class, "Import RDF");
        Node container = frame.document().getElementsByTagName("im:second.png").item(0);
        assertEquals(2, GuiHelper.count(container, "im:Annotation"));
    }

    /** The log the window writes when it closes reads back as the same document. */
    public void testWriteXmlFileAndLoadDocument() throws Exception {
        Document doc = (Document) EmbeddedMetadataConverter.createSampleDomTree();
        File file = new File(GuiHelper.image("a.png").getParentFile(), "log.xml");
        assertTrue(FileHandler.writeXmlFile(doc, file.getPath()));
        NodeList hellos = FileHandler.loadDocument(file.getPath()).getElementsByTagName("hello");
        assertEquals(2, hellos.getLength());
        assertEquals("Morjens", hellos.item(0).getTextContent());

        assertFalse(FileHandler.writeXmlFile(doc, file.getPath() + "/nodir/log.xml"));
        assertNull(FileHandler.loadDocument(file.getPath() + ".missing"));
    }
}
