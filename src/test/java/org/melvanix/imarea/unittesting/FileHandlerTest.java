package org.melvanix.imarea.unittesting;

import junit.framework.TestCase;

import org.melvanix.imarea.EmbeddedMetadataConverter;
import org.melvanix.imarea.FileHandler;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class FileHandlerTest extends TestCase {

    public static void main(String[] args) {
        junit.textui.TestRunner.run(FileHandlerTest.class);
    }

    protected void setUp() throws Exception {
    }

    protected void tearDown() throws Exception {
    }

    public void testOpenImageFile() {
                
        // The cast requires createSampleDomTree to return a Document. Any other Node type fails
        // here with ClassCastException.
        Node n = FileHandler.openImageFile((Document) EmbeddedMetadataConverter.createSampleDomTree());
        assertNotNull (n);
        assertTrue (n.getChildNodes().getLength() > 0);
    
    }

    public void testImportMetadata() {

        // There is no assertion, so the test requires only that importMetadata completes without
        // throwing.
        FileHandler.importMetadata((Document) EmbeddedMetadataConverter.createSampleDomTree());
        
    }

    public void testExportMetadata() {
    }

    public void testWriteXmlFile() {
    }

    public void testLoadDocument() {
    }

}
