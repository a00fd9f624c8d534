/*
 * Unit tests for AdapterNode, run through JUnit 3 either by a test runner or by main. setUp builds
 * a fresh DOM for each test: a document whose element greetings holds two hello elements, each
 * with one text child. It also makes detached im:Annotation and image elements used only for the
 * type checks. Each test then asserts how AdapterNode wraps these nodes: child navigation and
 * indexing, names and values, and the root, fake-root, annotation, image, branch and text
 * classifications.
 */
package org.melvanix.imarea.unittesting;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.Assert;
import junit.framework.TestCase;
import junit.textui.TestRunner;

import org.melvanix.imarea.AdapterNode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Unit tests for <code>AdapterNode</code>, the tree node that wraps a
 * DOM node for use in a <code>JTree</code>.
 * 
 */
public class AdapterNodeTest extends TestCase {

    /**
     * root and document point to the same wrapper of the Document node.
     */
    private AdapterNode root;

    private AdapterNode document;

    private AdapterNode greetings;

    private AdapterNode hello1;

    private AdapterNode hello2;

    /**
     * Wraps an element that is never attached to the document.
     */
    private AdapterNode annotationNode;

    private AdapterNode imageNode;
    
    /**
     * The start of the testing.
     * 
     * @param args
     */
    public static void main(String[] args) {
        TestRunner.run(AdapterNodeTest.class);
    }

    /**
     * Builds a small DOM tree and wraps its nodes in adapter nodes.
     */
    protected void setUp() throws Exception {
        Document doc = null;

        try {
            // A newly built empty Document; failure to build one fails the test.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            doc = db.newDocument();
        } catch (Exception e) {
            Assert.fail("Failed creating a DOM tree.");

        }

        Element annotation = doc.createElement("im:Annotation");
        annotationNode = new AdapterNode(annotation);
        Assert.assertNotNull(annotationNode);

        Element image = doc.createElement("image");
        imageNode = new AdapterNode(image);
        Assert.assertNotNull(imageNode);

        Element n0 = doc.createElement("greetings");
        Element n1 = doc.createElement("hello");
        Element n2 = doc.createElement("hello");
        n1.setAttribute("language", "Finnish");
        Text t1 = doc.createTextNode("Morjens");
        n1.appendChild(t1);
        n2.setAttribute("language", "Swedish");
        Text t2 = doc.createTextNode("Hejssan");
        n2.appendChild(t2);
        n0.appendChild(n1);
        n0.appendChild(n2);

        // greetings becomes the document element, which is the node the fake-root test expects to
        // be flagged.
        doc.appendChild(n0);

        root = new AdapterNode(doc);
        document = root; // document
        // Children are reached by position through the wrappers: document.child(0) is greetings,
        // and its children 0 and 1 are the Finnish and Swedish hello elements.
        greetings = document.child(0); // <greetings>
        hello1 = greetings.child(0); // <hello>
        hello2 = greetings.child(1); // <hello>

        Assert.assertNotNull(root);
        Assert.assertNotNull(document);
        Assert.assertNotNull(greetings);
        Assert.assertNotNull(hello1);
        Assert.assertNotNull(hello2);

    }

    protected void tearDown() throws Exception {
        root = null;
    }

    public void testAdapterNode() {
        // Wrapping null must still give a usable node that reports zero children.
        AdapterNode n = new AdapterNode(null);
        Assert.assertNotNull(n);
        Assert.assertTrue(n.childCount() == 0);
    }

    public void testToString() {
        // toString yields the DOM node name, so the Document reads "#document" and both hello
        // elements read the same.
        Assert.assertEquals(document.toString(), "#document");
        Assert.assertEquals(greetings.toString(), "greetings");
        Assert.assertEquals(hello1.toString(), "hello");
        Assert.assertEquals(hello2.toString(), "hello");
    }

    public void testIndex() {
        // An out-of-range position, -1 here, must yield a wrapper for which index reports -1.
        Assert.assertTrue(document.index(document.child(-1)) == -1);
        Assert.assertTrue(document.index(greetings) == 0);
        Assert.assertTrue(greetings.index(hello1) == 0);
        Assert.assertTrue(greetings.index(hello2) == 1);
    }

    public void testChild() {
        Assert.assertEquals(greetings.getNodeName(), "greetings");
        Assert.assertEquals(hello1.getNodeName(), "hello");
        Assert.assertEquals(hello2.getNodeName(), "hello");

        // An out-of-range child must still be a wrapper, with zero children, rather than null.
        Assert.assertEquals(document.child(-1).childCount(),0);
    }

    public void testChildCount() {
        // Counts include text nodes: each hello has exactly its one text child.
        Assert.assertEquals(document.childCount(),1);
        Assert.assertEquals(greetings.childCount(),2);
        Assert.assertEquals(hello1.childCount(), 1);
        Assert.assertEquals(hello2.childCount(), 1);
    }

    /**
     * Element nodes have no value; text nodes carry their text.
     */
    public void testGetNodeValue() {
        // Each value node is the first child of its parent: greetings, hello1, the Morjens text
        // and the Hejssan text.
        AdapterNode documentValue = document.child(0);
        AdapterNode greetingsValue = greetings.child(0);
        AdapterNode hello1Value = hello1.child(0);
        AdapterNode hello2Value = hello2.child(0);
        
        // Element wrappers report a null value, text wrappers the text itself.
        Assert.assertEquals(documentValue.getNodeValue(), null);
        Assert.assertEquals(greetingsValue.getNodeValue(), null);
        Assert.assertEquals(hello1Value.getNodeValue(), "Morjens");
        Assert.assertEquals(hello2Value.getNodeValue(), "Hejssan");
    }

    public void testGetNodeName() {
        Assert.assertEquals(document.getNodeName(), "#document");
        Assert.assertEquals(greetings.getNodeName(), "greetings");
        Assert.assertEquals(hello1.getNodeName(), "hello");
        Assert.assertEquals(hello2.getNodeName(), "hello");
    }
    
    public void testIsRootNode() {
        // Only the wrapper of the Document itself counts as the root.
        Assert.assertTrue(document.isRootNode());
        Assert.assertFalse(greetings.isRootNode());
        Assert.assertFalse(hello1.isRootNode());
        Assert.assertFalse(hello2.isRootNode());
    }

    public void testIsFakeRootNode() {
        Assert.assertFalse(document.isFakeRootNode());
        // The document element greetings counts as the fake root, while the Document and deeper
        // elements do not.
        Assert.assertTrue(greetings.isFakeRootNode());
        Assert.assertFalse(hello1.isFakeRootNode());
        Assert.assertFalse(hello2.isFakeRootNode());
    }

    public void testIsAnnotationNode() {
        Assert.assertFalse(document.isAnnotationNode());
        Assert.assertFalse(greetings.isAnnotationNode());
        Assert.assertFalse(hello1.isAnnotationNode());
        Assert.assertFalse(hello2.isAnnotationNode());

        // Among the nodes built in setUp, only the detached im:Annotation element qualifies.
        Assert.assertTrue(annotationNode.isAnnotationNode());
    }

    public void testIsImageNode() {
        Assert.assertFalse(document.isImageNode());
        Assert.assertFalse(greetings.isImageNode());
        Assert.assertFalse(hello1.isImageNode());
        Assert.assertFalse(hello2.isImageNode());

        // Likewise only the detached image element counts as an image node.
        Assert.assertTrue(imageNode.isImageNode());
    }

    public void testIsBranchNode() {
        // Elements count as branch nodes; the Document and the text children do not.
        Assert.assertFalse(document.isBranchNode());
        Assert.assertTrue(greetings.isBranchNode());
        Assert.assertTrue(hello1.isBranchNode());
        Assert.assertTrue(hello2.isBranchNode());

        Assert.assertFalse(hello1.child(0).isBranchNode());
        Assert.assertFalse(hello2.child(0).isBranchNode());
    }

    public void testIsTextNode() {
        Assert.assertFalse(document.isTextNode());
        Assert.assertFalse(greetings.isTextNode());
        Assert.assertFalse(hello1.isTextNode());
        Assert.assertFalse(hello2.isTextNode());

        // The single child of each hello is its text node.
        Assert.assertTrue(hello1.child(0).isTextNode());
        Assert.assertTrue(hello2.child(0).isTextNode());
    }

    /**
     * Clones an element node into a document and checks the copy.
     */
    public void testCloneNode() {
        Document doc = null;

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            doc = db.newDocument();
        } catch (Exception e) {
            Assert.fail("Failed creating a DOM tree.");

        }
        // A separate document holding greetings with one hello and its text, so the clone test
        // does not depend on setUp's tree.
        Element n0 = doc.createElement("greetings");
        Element n1 = doc.createElement("hello");
        n1.setAttribute("language", "Finnish");
        Text t1 = doc.createTextNode("Morjens");
        n1.appendChild(t1);

        n0.appendChild(n1);
        doc.appendChild(n0);
        AdapterNode n = new AdapterNode(n1);

        Assert.assertTrue(n.isBranchNode());

        // cloneNode takes the target document; the clone must keep the element name and the text
        // child with its value.
        AdapterNode clone = n.cloneNode(doc);
        Assert.assertNotNull(clone);
        Assert.assertEquals(clone.getNodeName(), "hello");
        Assert.assertEquals(clone.child(0).getNodeName(), "#text");
        Assert.assertEquals(clone.child(0).getNodeValue(), "Morjens");
    }

}
