/*
 * Tests that reading the scheme files under XMLSchemas/ yields a single definition, Dublin Core,
 * with its prefix, URI and fifteen elements starting at title, and that a SchemaReader driven
 * directly by a SAX parser over that file reports the prefix and the URI as separate values.
 */
package org.melvanix.imarea.unittesting;

import java.util.List;

import junit.framework.TestCase;

import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import org.melvanix.imarea.PopUpDriver;
import org.melvanix.imarea.SchemaReader;
import org.melvanix.imarea.SchemeDefinition;

/**
 * The scheme files of XMLSchemas/ read into the definitions that feed the tree popup.
 */
public class PopUpDriverTest extends TestCase {

    public static void main(String[] args) {
        junit.textui.TestRunner.run(PopUpDriverTest.class);
    }

    public void testSchemeDefinitions() {
        // The path is relative to the working directory, so the test depends on being run where
        // XMLSchemas/ sits.
        List list = new PopUpDriver("XMLSchemas/").getList();
        assertEquals(1, list.size());
        SchemeDefinition dc = (SchemeDefinition) list.get(0);
        assertEquals("Dublin Core", dc.getName());
        assertEquals("dc", dc.getNamespace());
        assertEquals("http://purl.org/dc/elements/1.1/", dc.getURI());
        assertEquals(15, dc.getSchemeElements().size());
        assertEquals("title", dc.getSchemeElements().get(0));
    }

    public void testSchemaReaderKeepsUriAndNamespaceApart() throws Exception {
        SchemaReader reader = new SchemaReader(new SchemeDefinition());
        // The Xerces SAX parser is named by class, so that parser must be on the test class path.
        XMLReader parser = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
        parser.setContentHandler(reader);
        parser.parse("XMLSchemas/DublinCore.xml");
        assertEquals("dc", reader.getNamespace());
        assertEquals("http://purl.org/dc/elements/1.1/", reader.getURI());
    }
}
