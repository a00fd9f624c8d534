package org.melvanix.imarea;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Class for SAX-reading of the files. In addition, this shall be the main Class
 * that gets the scheme names and elements
 *
 */
public class SchemaReader extends DefaultHandler{

	/**
	* List for storing the pending tag names and the element names of the XML-Document
	*/
	private LinkedList entries;
	
	/**
	* Parser used for parsing the schemes
	*/
	private XMLReader parser;
	private Writer out;
	private ContentHandler handler;
	private SchemeDefinition schemeDefinition;
	private String name;
	private String URI;
	private String nameSpace;

	/**
	* A default constructor supposed to read the pop up menu contents
	*/
	public SchemaReader(SchemeDefinition sd){
		schemeDefinition = sd;
	}
	
	/**Here the list of entries is reset*/
	public void startDocument() throws SAXException{
		entries = new LinkedList();
	}
	
	//Remembers the name, uri and ns tags and collects the element names
	public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes atts){
		
		// Tag markers wait in the list until their text arrives. Element names taken from name
		// attributes go into the same list and end up as the scheme elements.
		if (localName.toLowerCase().equals("name")){
			entries.add(localName);
		}
		if (localName.toLowerCase().equals("uri")){
			entries.add(localName);
		}
		if (localName.toLowerCase().equals("ns")){
			entries.add(localName);
		}
		//gets a new element from the .xsd file
		if (localName.toLowerCase().equals("element") && atts.getLength() > 0){
			for (int i = 0; i < atts.getLength(); i++){
				if (atts.getLocalName(i).equals("name")){
					entries.add(atts.getValue(i));
				}
			}
		}
	}
	
	//Gets the content of the tag like <name>content</name> in content (in .xsd files)
	public void characters(char[] text, int start, int length) throws SAXException{
		// Only the last entry is examined. Text right after a name, uri or ns tag fills that field
		// and pops the marker; any other text, such as whitespace after an element name, is
		// dropped. When the list is empty getLast throws, and that is caught and ignored.
		try {
			String previous = (String)entries.getLast();
			String texti = new String(text);
			texti = texti.substring(start, start + length); 
			if (previous.equals("name")){
				//deletes the last entry, it shows the name
				name = texti;
				entries.removeLast();
			} else if (previous.equals("uri")){
					//deletes the last entry, it shows the uri
					URI = texti;
					entries.removeLast();
			} else if (previous.equals("ns")){
					//deletes the last entry, it shows the namespace
					nameSpace = texti;
					entries.removeLast();
			}
		} catch (NoSuchElementException nosuch){}
	}
	
	public void endElement(String namespaceURI, String localName, String qualifiedName){
	}
	
	/**Sets the string entries into one linked list*/
	public void endDocument(){
		// The definition keeps this entries list itself. startDocument creates a new list, so the
		// next document cannot change it. Resetting the fields to "" means a later document
		// without a name, uri or ns tag yields "" rather than the old value.
		schemeDefinition = new SchemeDefinition(name, nameSpace, URI, entries);
		name = "";
		URI = "";
		nameSpace = "";
	}
	
	/**
	* Main method that parses the required documents
	* @param args array of filenames 
	*/
	public static void main(String[] args) {
		
		SchemeDefinition schemeD = new SchemeDefinition();
		
		try {
			//parser that matches .xsd (scheme based) and parses them 
			XMLReader parser = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
			//do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			OutputStreamWriter out = new OutputStreamWriter(System.out);
			
			ContentHandler handler = new SchemaReader(schemeD);
			
			parser.setContentHandler(handler);
			
			// Every argument is parsed by the same handler, and main discards the results.
			for (int i = 0; i < args.length; i++){
				parser.parse(args[i]);
			}
		} catch (Exception e) {
			System.err.println(e);
		}
	}
	/**
	* returns the scheme definition, or the popup menu content
	* @return SchemeDefinition that holds the list of contents
	*/
	public SchemeDefinition getList(){
		return schemeDefinition;
	}
	
	public String getName(){
		// Before the first finished parse, these read the definition given to the constructor.
		return schemeDefinition.getName();
	}
	
	public String getURI(){
		return schemeDefinition.getURI();
	}
	
	public String getNamespace(){
		return schemeDefinition.getNamespace();
	}
	
	public List getSchemeElements(){
		return schemeDefinition.getSchemeElements();
	}
	
}
