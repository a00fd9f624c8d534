package org.melvanix.imarea;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** An AdapterNode for an XML DOM tree.
*/
public class AdapterNode {

  /** the w3c.dom.Node encapsulated by the AdapterNode. */
  Node domNode;

  /** Construct an AdapterNode from a given <code>Node</code>.
      @param node the Node to encapsulate.
   */
  public AdapterNode( Node node ) {
	 // The node may be null: the name, value and child accessors then return "" or 0, but the type
	 // checks such as isRootNode read domNode directly and need a non-null node.
	 domNode = node;
  }
  /* @return a String representation of the AdapterNode. */
  public String toString() {
	 String s = "";
	 if( domNode == null ) {
		return "";
	 }
	 // A whitespace-only value trims to "", so the node name shows instead. For example, a blank
	 // text node shows "#text" and an element, whose value is null, shows its tag name.
	 if( domNode.getNodeValue() != null ) {
		s = domNode.getNodeValue().trim();
	 }
	 if ( s.equals("")) {
		return domNode.getNodeName().trim();
	 }
	 else {
		return s;
	 }
  }
  /* @return the child index for a given <code>AdapterNode</code>, or -1 if not found.
	  @param child the <code>AdapterNode</code> to search for.*/
  public int index( AdapterNode child ) {
	 // Compares the wrapped DOM nodes by identity. child() builds a new AdapterNode on every call,
	 // so comparing the wrappers themselves would never match.
	 int count = childCount();
	 for( int i = 0; i < count; i++ ) {
		AdapterNode n = this.child( i );
		if( child.domNode == n.domNode ) {
		  return i;
		}
	 }
	 return -1;
  }
  /* @return the child at a given index.
	  @param searchIndex the index to search for.
	  @see #child
   */
  public AdapterNode child( int searchIndex ) {
	 if( domNode==null )
		return null;
	 // For an index out of range, item() gives null, so the result is an AdapterNode wrapping null
	 // rather than null itself.
	 Node node = domNode.getChildNodes().item(searchIndex);
	 return new AdapterNode(node);
  }

  /* Return the child count of this <code>AdapterNode</code>. */
  public int childCount() {
	 // No node or no child list counts as zero children, so loops over childCount() do nothing.
	 if( domNode==null ) return 0;
	 if( domNode.getChildNodes() == null ) return 0;
	 return domNode.getChildNodes().getLength();
  } 

  /** Returns the unparsed character data of the <code>DomNode</code> represented 
      by the <code>AdapterNode</code>.
	  @see *W3C:Node#getNodeValue.
  */
  public String getNodeValue() {
	if( domNode==null )
	  return "";
	// Elements have a null DOM value, so this returns null for them; "" is returned only when no
	// node is wrapped.
	return domNode.getNodeValue(); 
  }

  /** Returns the name of the <code>DomNode</code> represented by the
      <code>AdapterNode</code>.
	  @see *W3C:Node#getNodeName.
  */
  public String getNodeName() {
	if( domNode==null )
	  return "";
	return domNode.getNodeName();
  }

  /** Returns true if the <code>DomNode</code> of the <code>AdapterNode</code>
      is of type Node.DOCUMENT_NODE. 
	 Note to self: use "==" to compare to a Node type, equals doesn't work.
	 @see #isFakeRootNode
  */
  public boolean isRootNode() {
	 if( domNode.getNodeType() == Node.DOCUMENT_NODE ) {
		return true;
	 }
	 return false;
  } 

  /** Returns true if the <code>DomNode</code> of the <code>AdapterNode</code>
      is of type Node.ELEMENT_NODE and it's parent is of type
	 Node.DOCUMENT_NODE.
	 Note to self: use "==" to compare to a Node type, equals doesn't work.
	 @see #isRootNode
  */
  public boolean isFakeRootNode() {  
	 // The element must have a parent; a detached element's getParentNode() is null.
	 if( (domNode.getNodeType() == Node.ELEMENT_NODE)
		 && (domNode.getParentNode().getNodeType() == Node.DOCUMENT_NODE) ) {
		return true;
	 }
	 return false;
  }

  /** Returns true if <code>DomNode</code> is of type Node.ELEMENT_NODE, and 
	  it's node name equals 'im:Annotation', false otherwise.
	  @see #isAreaNode.
	  @see #isBranchNode. 
  */
  public boolean isAnnotationNode() {
	 if( ( domNode.getNodeType() == Node.ELEMENT_NODE )
		 && domNode.getNodeName().equals("im:Annotation" )) {
		return true;
	 } else {
		return false;
	 }
  }
  public boolean isHasAnnotationNode() {
	 if( ( domNode.getNodeType() == Node.ELEMENT_NODE )
		 && domNode.getNodeName().equals("im:hasAnnotation" )) {
		return true;
	 } else {
		return false;
	 }
  }


  /** Returns true if <code>DomNode</code> is of type Node.ELEMENT_NODE, and 
	  it's node name starts with 'im:' and ends with png, jpeg or jpg
	  (all lower or all upper case), false otherwise.
	  @see #isAreaNode.
	  @see #isBranchNode. 
  */
  public boolean isContainerNode() { 
	 // The suffix must be all lower or all upper case, so "im:photo.jpg" matches but
	 // "im:photo.Jpg" does not.
	 if( ( domNode.getNodeType() == Node.ELEMENT_NODE )
		 && domNode.getNodeName().startsWith("im:") &&
		(domNode.getNodeName().endsWith("jpeg") ||
		 domNode.getNodeName().endsWith("jpg") ||
		 domNode.getNodeName().endsWith("png") ||
		 domNode.getNodeName().endsWith("JPEG") ||
		 domNode.getNodeName().endsWith("JPG") ||
		 domNode.getNodeName().endsWith("PNG") ) ) {
		return true;
	 } else {
		return false;
	 }
  }

  /** Returns true if <code>DomNode</code> is of type Node.ELEMENT_NODE, and 
	  it's node name equals 'image' (ignoring case), false otherwise.
	  @see #isAreaNode.
	  @see #isBranchNode. 
  */
  public boolean isImageNode() {
	 if( ( domNode.getNodeType() == Node.ELEMENT_NODE )
		 && domNode.getNodeName().equalsIgnoreCase("image" )) {
		return true;
	 } else {
		return false;
	 }
  }
 
  /** Returns true if <code>DomNode</code> is of type Node.ELEMENT_NODE, and is one
	  of 'rect', 'polygon', 'ellipse', or 'circle'. 
	  @see #isBranchNode.
  */
  public boolean isAreaNode() {
	 // These names are matched case-sensitively, unlike the image check.
	 if( ( domNode.getNodeType() == Node.ELEMENT_NODE )
		 && ( domNode.getNodeName().equals("rect")
			   || domNode.getNodeName().equals("polygon")
			   || domNode.getNodeName().equals("ellipse")
			   || domNode.getNodeName().equals("circle") 
				) ) {
		return true;
	 } else {
		return false;
	 }
  }

  /** Returns true if <code>DomNode</code> is of type Node.ELEMENT_NODE, false 
	  otherwise.
  */
  public boolean isBranchNode() {
	 // True for every element, including image, area and annotation elements. Callers must test
	 // the narrower kinds first, as cloneNode does with images.
	 if( domNode.getNodeType() == Node.ELEMENT_NODE ) {
		return true;
	 } else {
		return false;
	 }
  }

  /** Returns true if <code>DomNode</code> is of type Node.TEXT_NODE, false 
	  otherwise.
  */
  public boolean isTextNode() {
	 if( domNode.getNodeType() == Node.TEXT_NODE ) {
		return true;
	 } else {
		return false;
	 }
  }
  /** Clone the AdapterNode, by recursively calling cloneNode() until all the 
	  children have been cloned. Image nodes are not cloned.
	  @param doc the document that will own the cloned nodes.
	  @return an AdapterNode owned by doc, or null if nothing was cloned.
  */
  public AdapterNode cloneNode(  Document doc ){
	 // Images are dropped together with their subtrees. Node types other than element and text,
	 // such as comments, CDATA sections and document nodes, give null, and a parent clone skips
	 // them. Cloning a document node therefore returns null.
	 AdapterNode clone = null;
	 if( isImageNode() ) {
		System.out.println("Not cloning imageNode");
	 } else if( isBranchNode() ) {
		clone = new AdapterNode( doc.createElement(getNodeName()));
		clone.domNode.setNodeValue( getNodeValue() );
		// Copy attributes first:
		int attrNum = domNode.getAttributes().getLength();
		for( int i=0; i<attrNum; i++ ) {
		  if( domNode.getAttributes().item(i).getNamespaceURI() != null ) {
			((Element)clone.domNode).setAttributeNS(domNode.getAttributes().item(i).getNamespaceURI(),
													domNode.getAttributes().item(i).getNodeName(),
													domNode.getAttributes().item(i).getNodeValue() );
		  } else {
			 ((Element)clone.domNode).setAttribute(domNode.getAttributes().item(i).getNodeName(),
												   domNode.getAttributes().item(i).getNodeValue() );
		  }
		}
		// Copy child nodes.
		AdapterNode temp;
		int childNum = childCount();
		for( int i=0; i<childNum; i++ ) {
		  // Recursion depth equals the depth of the subtree.
		  temp = child(i).cloneNode(doc);
		  if( temp != null ) {
			 clone.domNode.appendChild( temp.domNode );
		  }
		}
		
	 } else if( isTextNode() ) {
		clone = new AdapterNode(doc.createTextNode( getNodeValue() ));
	 }
	 
	 return clone;
  }
}
