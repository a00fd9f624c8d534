package org.melvanix.imarea;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** EmbeddedMetadataConverter converts between DOM-trees and Strings. Useful for
	 manipulating embedded metadata, which is stored in strings.
*/
public class EmbeddedMetadataConverter {

  public EmbeddedMetadataConverter() {}

  /** Converts a W3C-DOM-tree into a String.
   * @param root the root node of the tree */
  public static String DomToString(Node root) 
	 throws TransformerConfigurationException, 
					TransformerException {
	 if (root == null)
		return null;
	
	 //set up a transformer
	 Source source = new DOMSource(root);
	 StringWriter writer = new StringWriter();
	 Result result = new StreamResult(writer);
	 // A transformer with no stylesheet copies the tree unchanged. Its output starts with an XML
	 // declaration by default.
	 Transformer xformer = TransformerFactory.newInstance().newTransformer();
	 //transform into a string
	 xformer.transform(source, result);
	
	 //get it as a string
	 String metadata = writer.toString();
	 //remove the first line break
	 metadata = metadata.replaceFirst("\r\n","");
	 // The call above removes only the first CR LF pair, such as the one after the XML
	 // declaration. A lone LF break is left in place.
	 return metadata;
  }
  
  /** Converts a String into a W3C-DOM-tree representing the string.
	* @param str string representation of an XML-document
	*/
  public  static Node StringToDom(String str) 
	 throws IllegalArgumentException, ParserConfigurationException,
				SAXException, IOException {
	 
	 // Null input throws IllegalArgumentException; parse and setup failures below are printed
	 // and thrown on.
	 if (str == null) throw new IllegalArgumentException("The String to be converted can not be null.");
	 StringReader sr = new StringReader(str);
	 InputSource is = new InputSource(sr);
	
	 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	 Document doc = null;
	 try {
		// do not resolve external entities or DTDs
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// This feature name belongs to the Apache parser. A parser that lacks it makes setFeature
		// throw ParserConfigurationException, which is printed and thrown on below.
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		doc = db.parse(is);
	 }
	 catch (ParserConfigurationException pce) {
		System.err.println("ParserConfigurationException\n");
		throw pce;
	 }
	 catch (SAXException se) {
		System.err.println("SAXException\n");
		throw se;
	 }
	 catch (IOException ioe) {
		System.err.println("IOException\n");
		throw ioe;
	 }
	 // The Document node is returned, not its root element; the root is its document element.
	 return doc;
  }
  /** Creates a small DOM-tree for testing. Has two subnodes: 
  <pre>
  &lt;greetings &gt;
    &lt;hello language="Finnish"&gt;Morjens&lt;/hello&gt;
    &lt;hello language="Swedish"&gt;Hejssan&lt;/hello&gt;
  &lt;/greetings &gt;
  </pre>
  */
  public static Node createSampleDomTree(){
	 return createBigSampleDomTree(1);
  }
  /** Creates a DOM-tree for testing with the given number of pairs of subnodes.*/
  public static Node createBigSampleDomTree( int nodes ) {
	 Document doc = null;
	 // Each pass adds two hello elements, so nodes = 3 gives six children under greetings.
	 if( nodes <= 0 ) return null;
	 //create a sample dom document to convert to a string
	 try {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		doc = db.newDocument();
	 } catch (Exception e) {
		e.printStackTrace();
	 }
	 Element n0 = doc.createElement("greetings");
	 for( int i=0; i<nodes; i++ ) {
		Element n1 = doc.createElement("hello");
		Element n2 = doc.createElement("hello");
		n1.setAttribute("language","Finnish");
		Text t1 = doc.createTextNode("Morjens");
		n1.appendChild(t1);
		n2.setAttribute("language","Swedish");
		Text t2 = doc.createTextNode("Hejssan");
		n2.appendChild(t2);
		n0.appendChild(n1);
		n0.appendChild(n2);
	 }
	 // The root element is attached after its children, as the document's single document element.
	 doc.appendChild(n0);
	 return doc;
  }
  public static void main( String[] args ) {
	 Node root = null;
	 root = createSampleDomTree();
	 //print the sample tree as a string
	 if (root != null) {
		try {
		  String s = DomToString(root);
		  System.out.println(s);
		}
		catch (Exception e)
		  {
			 e.printStackTrace();
		  }
	 }

  }
}
