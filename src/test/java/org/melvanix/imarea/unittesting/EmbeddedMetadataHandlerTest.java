package org.melvanix.imarea.unittesting;

import java.io.File;

import junit.framework.TestCase;

import org.melvanix.imarea.EmbeddedMetadataConverter;
import org.melvanix.imarea.EmbeddedMetadataHandler;
import org.w3c.dom.Node;

/**
 * The file paths are relative, so these tests must run with the project root as the working
 * directory.
 */
public class EmbeddedMetadataHandlerTest extends TestCase {

    private File readFile;        // Metadata is read from this file
    private File writeFile;       // Metadata is written to this file
    private Node rootNode;

    public static void main(String[] args) {
        junit.textui.TestRunner.run(EmbeddedMetadataHandlerTest.class);
    }
    
    /**
     * Creates the sample DOM3 tree ($rootNode) and creates the File objects
     * for reading and writing files
     */
    protected void setUp() throws Exception {
        
        // Get the file point to the $readFile
        readFile = new File("src/test/java/org/melvanix/imarea/unittesting/testmaterial/110_1035_read.jpg");
        // Creating a File does not touch the disk. A missing JPEG shows up only when readMetadata
        // opens it.
        assertNotNull(readFile);
        
        // Get the file point to the $writeFile
        writeFile = new File("src/test/java/org/melvanix/imarea/unittesting/testmaterial/110_1035_write.jpg");
        assertNotNull(writeFile);
        
        // Create the sample DOM3 tree
        rootNode = EmbeddedMetadataConverter.createSampleDomTree();
        assertNotNull(rootNode);
        
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Tests that reading the metadata works correctly.
     */
    public void testReadMetadata() {
        
        Node readMetadata = null; // Metadata that is read
        
        // Test that the method does not throw an exception with the valid data
        try {
            readMetadata = EmbeddedMetadataHandler.readMetadata(readFile);
        } catch (Exception e) {
            fail ("Reading metadata failed.");
        }

        // Test that the metadata is correctly read
        assertNotNull (readMetadata);
        // Only node names are compared: the document node, and then its root element against the
        // sample tree's root element.
        assertEquals(readMetadata.getNodeName(), rootNode.getNodeName());
        assertEquals(readMetadata.getFirstChild().getNodeName(), rootNode.getFirstChild().getNodeName());
        
        // Test that the method does not throw an exception with a null object
        try {
            // Null input must return null rather than throw. Reassigning readMetadata keeps the
            // earlier result from satisfying assertNull.
            readMetadata = EmbeddedMetadataHandler.readMetadata(null);
        } catch (Exception e) {
            fail ("Reading metadata failed.");
        }
        
        // Test that the method returns null with a null object
        assertNull(readMetadata);
        
    }

    /**
     * Tests that writing the metadata to file works correctly.
     */
    public void testWriteMetadata() {
        
        Node readMetadata = null; // Metadata that is read
        boolean success = false;  // For confirming writeMetadata success
        
        // Test that the writeMetadata does not throw an exception with the
        // valid data
        try {
            // This overwrites the write JPEG on every run. The read-back below depends on this
            // write having succeeded.
            success = EmbeddedMetadataHandler.writeMetadata(rootNode, writeFile);
        } catch (Exception e) {
            fail ("Writing metadata failed.");
        }
        
        // Test that the method completed correctly
        assertTrue(success);
        
        // Test that the metadata set is correctly written to the output file
        try {
            readMetadata = EmbeddedMetadataHandler.readMetadata(writeFile);
        } catch (Exception e) {
            fail ("Reading metadata failed.");
        }
        assertNotNull (readMetadata);
        assertEquals(readMetadata.getNodeName(), rootNode.getNodeName());
        assertEquals(readMetadata.getFirstChild().getNodeName(), rootNode.getFirstChild().getNodeName());
                
        // Test that the method returns false when using null data
        // a) as DOM3 object
        try {
            // Each null combination must return false, not throw. An exception from any of the
            // three calls fails the test.
            success = EmbeddedMetadataHandler.writeMetadata(null, writeFile);
            assertFalse(success);
            
            // b) as filename
            success = EmbeddedMetadataHandler.writeMetadata (rootNode, null);
            assertFalse(success);
            
            // c) as both
            success = EmbeddedMetadataHandler.writeMetadata (null, null);
            assertFalse(success);
        } catch (Exception e) {
            fail("Writing metadata failed.");
        }
    }

    /**
     * Smaller metadata written over bigger leaves the file as long as a first write of it, and
     * reading and writing leave no file open.
     */
    public void testRewriteShrinksFileAndClosesIt() throws Exception {
        File once = GuiHelper.image("once.png");
        File twice = GuiHelper.image("twice.png");
        assertTrue(EmbeddedMetadataHandler.writeMetadata(rootNode, once));

        int openFiles = new File("/proc/self/fd").list().length;
        assertTrue(EmbeddedMetadataHandler.writeMetadata(EmbeddedMetadataConverter.createBigSampleDomTree(50), twice));
        assertTrue(EmbeddedMetadataHandler.writeMetadata(rootNode, twice));
        assertNotNull(EmbeddedMetadataHandler.readMetadata(twice));
        assertEquals(openFiles, new File("/proc/self/fd").list().length);
        assertEquals(once.length(), twice.length());
    }
}
