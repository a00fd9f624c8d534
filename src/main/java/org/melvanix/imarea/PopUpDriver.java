package org.melvanix.imarea;

import java.io.File;
import java.io.FilenameFilter;
import java.io.OutputStreamWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.xml.sax.ContentHandler;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * The main class the get all the scheme names and 
 * all the scheme elements
 *
 */
public class PopUpDriver{

	LinkedList popupContentsList;
	/**
	 * The default constructor that receives the name of the directory with
	 * all scheme definitions.
	 * @param file The name of the scheme directory
	 */
	public PopUpDriver(String file){
		
		// The directory name is joined to each file name with nothing between them, so it must end
		// with a separator, e.g. "schemes/".
		DirContents myDir = new DirContents();
		SchemeDefinition schemeDef = new SchemeDefinition();
		SchemaReader reader = new SchemaReader(schemeDef);
		
		//filter only files with xml extension
		FilenameFilter filter = new FilenameFilter(){public boolean accept(File file, String name){return name.endsWith(".xml");}};
		myDir.setFilenameFilter(filter);

		//Getting all filenames from the directory
		LinkedList names = myDir.getFilenames(file);
		System.out.println(file);
		
		ListIterator listiter = names.listIterator(0);
		popupContentsList = new LinkedList();
		// A failing file ends the loop. Definitions read before it stay in the list, later files
		// are skipped, and the list is still printed.
		try {
			// One parser and one handler serve every file. SchemaReader starts a new entry list at
			// each startDocument, so entries from different files do not mix. External entities
			// are not fetched, so each parse reads only the scheme file itself.
			XMLReader parser = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
			//do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			OutputStreamWriter out = new OutputStreamWriter(System.out);
			
			ContentHandler handler = reader;
			parser.setContentHandler(handler);
					
			while(listiter.hasNext()){
				String name = (String)listiter.next();
				parser.parse(file + name);
				// These values come from the definition the reader built in endDocument of this
				// parse.
				popupContentsList.add(new SchemeDefinition(reader.getName(),reader.getNamespace(),reader.getURI(), reader.getSchemeElements()));
				//print the next item in the popup list
				System.out.println(popupContentsList.getLast());
			}
		} catch (Exception e) {
			System.err.println(e);
		}
		//print all the linked list
		listiter = popupContentsList.listIterator(0);
		while(listiter.hasNext()){
			System.out.println(listiter.next());
		}
	}
	
	public List getList(){
		return popupContentsList;
	}

	/**
	 *	Main method to try out quickly the class  
	 * 	@param args Command linem arguments
	 */
	public static void main(String[] args){
		if(0 == args.length){
			return;
		}
		PopUpDriver myDriver = new PopUpDriver(args[0]);		
	}
}
