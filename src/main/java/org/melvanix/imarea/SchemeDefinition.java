package org.melvanix.imarea;

import java.util.List;

public class SchemeDefinition{
	
	private String name;
	private String namespace;
	private String URI;
	private List schemeElements;
	
	
	/**
	* The default constructor, just initializing everything empty
	*/
	public SchemeDefinition(){
		// All fields stay null, so every getter returns null.
		name = null;
		namespace = null;
		URI = null;
		schemeElements = null;
	};

	/**
	* The major constructor that has all the values possible
	*/
	public SchemeDefinition(String name, String namespace, String URI, List schemeElements){
		// The list is stored by reference, not copied, so later changes by its owner show through
		// getSchemeElements. The parameter order is name, namespace, then URI.
		this.name = name;
		this.namespace = namespace;
		this.URI = URI;
		this.schemeElements = schemeElements;
	};

	public String getName(){
		return name;
	}
	
	public String getNamespace(){
		return namespace;
	}

	public String getURI(){
		return URI;
	}
	
	public List getSchemeElements(){
		return schemeElements;
	}

	/** The definition as PopUpDriver prints it: name, namespace, URI and elements. */
	public String toString(){
		return name + " (" + namespace + ", " + URI + "): " + schemeElements;
	}
	
}
