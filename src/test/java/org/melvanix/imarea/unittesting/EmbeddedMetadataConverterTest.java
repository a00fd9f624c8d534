package org.melvanix.imarea.unittesting;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.TestCase;

import org.melvanix.imarea.EmbeddedMetadataConverter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class EmbeddedMetadataConverterTest extends TestCase {

    /**
     * This string uses single-quoted attributes and the text "Moro". testStringToDom checks only
     * element names parsed from it.
     */
    private String metadataString; // Metadata in String format
    private Node metadataDom;      // Metadata in DOM3 format

    public EmbeddedMetadataConverterTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        junit.textui.TestRunner.run(EmbeddedMetadataConverterTest.class);
    }
    
    /**
     * Creates a String representation of the metadata (see
     * createSampleDomTree() in EmbeddedMetadataConverter class) in
     * metadataString variable.
     */
    protected void setUp() throws Exception {
        
        // Create a String representation of the DOM tree
        // <greetings><hello language='Finnish'>Moro</hello><hello language='Swedish'>Hejssan</hello></greetings>
        metadataString = "<greetings><hello language='Finnish'>Moro</hello><hello language='Swedish'>Hejssan</hello></greetings>";
        
        // Create the DOM tree in metadataDom
        metadataDom = createDomTree(1);
        
    }
    
    /**
     * Releases metadataString and metadataDom objects.
     */
    protected void tearDown() throws Exception {
        metadataString = null;
        metadataDom = null;
    }
    
    /**
     * Tests if the createSampleDomTree() works properly and checks if the
     * correct data structure is created.
     */
    public void testCreateSampleDomTree() {
        
        // Test that the sample Dom tree is created
        metadataDom = EmbeddedMetadataConverter.createSampleDomTree();
        assertNotNull (metadataDom);
        // In DOM a Document node's name is always "#document". This confirms that the document
        // itself comes back, not its root element.
        assertEquals  (metadataDom.getNodeName (), "#document");
       
        // Test that the metadataDom contains correct types of nodes
        // <greetings>
        Node n = metadataDom.getFirstChild ();
        assertNotNull (n);
        assertEquals  (n.getNodeName (), "greetings");
        
        // <greetings><hello...>
        n = n.getFirstChild ();
        assertNotNull (n);
        assertEquals  (n.getNodeName (), "hello");
        NamedNodeMap nnm = n.getAttributes ();
        assertNotNull (nnm);
        // item(0) relies on language being the only attribute, since NamedNodeMap makes no
        // ordering promise.
        assertEquals  (nnm.item (0).getNodeValue (), "Finnish");
        
        // <greetings><hello language='Finnish'>Morjens</hello><hello ...>
        n = n.getNextSibling ();
        assertNotNull (n);
        assertEquals  (n.getNodeName (), "hello");
        nnm = n.getAttributes ();
        assertNotNull (nnm);
        assertEquals  (nnm.item (0).getNodeValue (), "Swedish");       
    }

    /**
     * Tests if the createBigSampleDomTree() works properly and checks if the
     * correct data structure is created.
     */
    public void testCreateBigSampleDomTree() {
        
        // Test trying to create a big sample DOM tree with too few number
        // of nodes specified (there is a method createDomTree() that can be
        // used to construct Dom tree with as few nodes as necessary)
        int nodePairs = 5; // Test value for big sample
        // Counts below 1 must give null, not an empty greetings element. 1 is the smallest count
        // that builds a tree.
        metadataDom = EmbeddedMetadataConverter.createBigSampleDomTree(-1);
        assertNull(metadataDom);

        metadataDom = EmbeddedMetadataConverter.createBigSampleDomTree(0);
        assertNull(metadataDom);

        metadataDom = EmbeddedMetadataConverter.createBigSampleDomTree(1);
        assertNotNull(metadataDom);
        
        // Test trying to create a proper big DOM object, i.e. $nodePair
        // hello-hello node pairs
        metadataDom = EmbeddedMetadataConverter
        .createBigSampleDomTree(nodePairs);

        // Test that the metadataDom contains correct types of nodes
        assertNotNull(metadataDom);
        assertTrue(metadataDom.getNodeName().equals("#document"));
        Node n = metadataDom.getFirstChild();
        assertTrue(n != null);
        assertTrue(n.getNodeName().equals("greetings"));
        // From here n walks the children of greetings in order, and pair i occupies child
        // positions 2i and 2i+1. For nodePairs = 5 that is ten hello children, with Finnish at
        // even positions and Swedish at odd ones.
        n = n.getFirstChild ();

        // Go through all $nodePairs node pairs in the big DOM tree
        for (int i = 0; i < nodePairs; i++) {
            // .. metadataDom/greetings/hello
            assertNotNull(n);
            assertEquals (n.getNodeName(), "hello");
            NamedNodeMap nnm = n.getAttributes();
            assertNotNull(nnm);
            assertEquals (nnm.item(0).getNodeValue(), "Finnish");
            n = n.getNextSibling();
                
            // .. metadataDom/greetings/hello (second of the pair)
            assertNotNull(n);
            assertEquals (n.getNodeName(), "hello");
            nnm = n.getAttributes();
            assertNotNull(nnm);
            assertEquals (nnm.item(0).getNodeValue(), "Swedish");
            n = n.getNextSibling();
        }
        
    }

    /**
     * Tests if the metadataDom is exported correctly to the metadataString.
     */
    public void testDomToString() {
        
        String result = null;
        // The expected output has a UTF-8 declaration, double-quoted attributes and no whitespace
        // between elements. Any indentation from the serializer breaks the equality.
        String expected = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<greetings><hello language=\"Finnish\">Morjens</hello>" +
                "<hello language=\"Swedish\">Hejssan</hello></greetings>";

        // Test that the method does not throw an exception with the valid data
        try {
            result = EmbeddedMetadataConverter.DomToString(metadataDom);
        } catch (Exception e) {
            fail("Error converting a DOM tree into a String.");
        }

        // Test that the returned result is not null and can be compared
        // with the correct value String
        assertNotNull(result);
        assertEquals (result, expected);

        // Test that the method returns null if null is used as the
        // input metadata DOM tree
        try {
            // result still holds the earlier string at this point. The assertion below passes only
            // if null input returns null. A thrown exception fails the test.
            result = EmbeddedMetadataConverter.DomToString(null);
        } catch (Exception e) {
            fail("Error converting a DOM tree into a String.");
        }

        // Method should return null
        assertNull (result);
    }

    /**
     * Tests if the conversion from metadataString to metadataDom works as 
     * expected.
     */
    public void testStringToDom() {
        
        Node root = null;

        // Test that the method does not throw an exception with the valid data
        try {
            // The input uses single-quoted attributes, which XML accepts the same as double
            // quotes.
            root = EmbeddedMetadataConverter.StringToDom (metadataString);
        } catch (Exception e) {
            fail("Error converting the String into a DOM tree.");
        }
        
        // Test that the returned root node or the DOM tree is not null and the
        // nodes in the tree can be found.
        assertNotNull(root);
        // root is the document node, so greetings is its first child. Its first and last children
        // are the two hello elements.
        assertEquals(root.getFirstChild().getNodeName(), "greetings");
        assertEquals(root.getFirstChild().getFirstChild().getNodeName(), "hello");
        assertEquals(root.getFirstChild().getLastChild().getNodeName(), "hello");

        // Test that the method handles null input by throwing an exception
        root = null;
        // IllegalArgumentException is the expected outcome for null input. Any other exception
        // fails the test.
        try {
            root = EmbeddedMetadataConverter.StringToDom(null);
            fail("No exception for null input.");
        } catch (IllegalArgumentException e) {
            assertNull(root);
        } catch (Exception e) {
            fail("Error converting the String into a DOM tree.");
        }
    }
    
    // ------------------------------------------------------------------------
    // PRIVATE HELPER METHODS ----------------------------------------------
    // ------------------------------------------------------------------------ 
    
    /**
     * Creates a DOM (Document Object Model) tree by code. Used by the tests
     * as sample input.
     * 
     * The tree created with one node pair looks like this:
     * 
     * <?xml version="1.0" encoding="UTF-8"?>
     * <greetings>
     *     <hello language="Finnish">Morjens</hello>
     *     <hello language="Swedish">Hejssan</hello>
     * </greetings>
     * 
     * Returns null if nodePairs is 0 or below. If any internal errors happen
     * while creating the DOM object tree, an error message is printed to
     * standard error and null is returned.
     */
    private Document createDomTree(int nodePairs) {
        
        Document doc = null; // The DOM Document object
        
        // Return null if parameter is 0 or below
        if (nodePairs <= 0) return null;

        // Init the DocumentBuilder
        try {
        
            // Create a document builder factory
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

            // Create a document builder
            DocumentBuilder db = dbf.newDocumentBuilder();

            // Create a document
            doc = db.newDocument();
            
        } catch (Exception e) {
            // A parser configuration error is reported here and turned into a null return instead
            // of an exception.
            System.err.println ("Error in createDomTree()!");
            return null;
        }

        // Create Nodes and Text objects for the XML document
        Element n0 = doc.createElement("greetings");
        // Each pair appends Finnish then Swedish. For nodePairs = 2, greetings holds four hello
        // children in the order Finnish, Swedish, Finnish, Swedish.
        for (int i = 0; i < nodePairs; i++) {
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
        }
        // A Document accepts only one element child, so greetings is attached once, after the loop
        // has filled it.
        doc.appendChild(n0);
        return doc;
    }

}
