package org.melvanix.imarea;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.StringWriter;
import java.util.LinkedList;

import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.apache.batik.swing.JSVGCanvas;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Canvas that shows the SVG content of the selected tree node and turns areas from the
 * AreaSelector into SVG elements in the model document.
 */
public class ImareaCanvas extends JSVGCanvas implements AreaSelectorListener, MouseListener, MouseMotionListener {

	// JTree
	
	JTree tree = null;
	
	// The DOMImplementation
	
	DOMImplementation impl = null;

	// The SVG namespace
	
	String svgNS = null;

	//	The WIDTH and HEIGHT valuyes to be maintained
	
	String WIDTH, HEIGHT;
	
	// The AreaSelector
	
	AreaSelector as = null;

	// The synchronization lock
	Object mouseMovedLock = new Object();
	
	/**
	 * -1 means no motion has been seen yet. Both values are written together under mouseMovedLock
	 * so a reader holding the lock gets a matching pair.
	 */
	int mouse_x = -1;
	int mouse_y = -1;

	// The document
	
	Document doc = null;
	
	// the adapted model
	
	DomToTreeModelAdapter dtm = null;
	
	// The TreeHandler
	
	TreeHandler th = null;
	
	/**
	 * 	The imarea cancas constructor
	 * 
	 * 	@param tree	the tree whose data model is referred and reloaded
	 * 	@param width the width of the canvas
	 * 	@param height the height of the canvas
	 * 	@param th the TreeHandler instance with whom the tree is communicated
	 */
	
	public ImareaCanvas(JTree tree, int width, int height, TreeHandler th) {
		this.tree = tree;
		this.th = th;
		
		// Get the SVG DOM implementation
		
		this.impl = SVGDOMImplementation.getDOMImplementation();
		svgNS = SVGDOMImplementation.SVG_NAMESPACE_URI;
		// Kept as decimal text, e.g. width 600 gives "600".
		WIDTH = "" + width;
		HEIGHT = "" + height;
		
		// Saving preferred size
		
		this.setPreferredSize(new Dimension(width, height));
		
		// Get the initial document
		
		dtm = (DomToTreeModelAdapter) this.tree.getModel();
		// New shapes in areaReady are created in this document so they can be appended to its
		// nodes. Nodes from another document could not be appended.
		doc = dtm.document;
		this.setDoubleBufferedRendering(true);
	}
	
	/**
	 * 	Called by external agents to set the AreaSelector
	 * 
	 * 	@param 	as to be set
	 */

	public void setAreaSelector(AreaSelector as) {
		// A null selector is ignored and the current one stays active.
		if(as == null) {
			return;
		}
		else if(this.as != null) {
			// Both listeners are removed before being added again, so this canvas is never
			// registered twice.
			this.removeMouseListener(this.as);
			this.removeMouseMotionListener(this.as);
			this.removeMouseListener(this);
			this.removeMouseMotionListener(this);
		}
		this.as = as;
		this.addMouseListener(this.as);
		this.addMouseListener(this);
		this.addMouseMotionListener(this.as);
		this.addMouseMotionListener(this);
	}
	
	/**
	 * 	Methods to implement MouseMotionListener
	 */
	public void mouseMoved(MouseEvent e) {
		// Both coordinates are updated as one step.
		synchronized(mouseMovedLock) {
			mouse_x = e.getX();
			mouse_y = e.getY();
		}
	}

	/**
	 * 	Methods to implement the MouseListener
	 */
	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	/**
	 * Repaint so the selector outline drawn in paint follows press, drag and release.
	 */
	public void mousePressed(MouseEvent e) {
		this.repaint();
	}
	public void mouseReleased(MouseEvent e) {
		this.repaint();
	}
	public void mouseDragged(MouseEvent e) {
		this.repaint();
	}
	
	/**
	 * 	called by the AreaSelector to reload the canvas
	 */

	public void areaReady(Element svgElement) {
		System.out.println("Reload invoked");
		
		if(tree.getSelectionPath() == null)
			return;
		
		TreePath tp = tree.getSelectionPath();
		
		// Walk from the selected node up to the root, the node itself included. i ends at -1 if no
		// annotation node is found.
		int i = tp.getPathCount() - 1;

		// Finding whether any of the parents of this node is an annotation node or not
		
		while(i >= 0) {
			if(((AdapterNode)tp.getPathComponent(i)).isAnnotationNode())
				break;
			i--;
		}

		// If no
		
		if(i == -1) {
			// If no annotation is created, the shape is dropped but the tree and canvas are still
			// refreshed.
			Node newNode = th.createNewAnnotation();
			if(newNode != null)
				newNode.appendChild(createSVGCopy(svgElement, svgNS, doc));
			th.invokeTree();
			reload();
			return;
		}

		// Else find the parent to attach the node to
		
		AdapterNode an = (AdapterNode)tp.getPathComponent(i);	
		an.domNode.appendChild(createSVGCopy(svgElement, svgNS, doc));
		th.invokeTree();
		reload();
	}
	
	/**
	 * 	Paints directly, without clearing the background first
	 */
	
	public void update(Graphics g) {
		// Skips clearing the background and paints straight over it.
		paint(g);
	}
	
	/**
	 * 	Reloads the canvas according to the current selection in the data model
	 */
	
	public void reload() {
		System.out.println("Reload invoked");
		
		TreePath treePath = tree.getSelectionPath();	
		if(treePath == null)
			return;

		Object jtreeSelectedObject = treePath.getLastPathComponent();
		if(jtreeSelectedObject == null)
			return;
		
		if(!(jtreeSelectedObject instanceof AdapterNode)) {	
			return;
		}

		// Get the AdapterNode to build the document from
		
		AdapterNode an = (AdapterNode)jtreeSelectedObject;
		if(an.domNode == null)	{
			return;
		}
		// The root has no view, so the canvas keeps its previous document.
		if(an.isRootNode()) {
			return;
		}

		// Create a new document

		Document doc = impl.createDocument(svgNS, "svg", null);
		Element root = doc.getDocumentElement();
		root.setAttributeNS(null, "width", "100%");
		root.setAttributeNS(null, "height", "100%");
		// Source elements to copy under root, in drawing order.
		LinkedList l = new LinkedList();
		
		// Image and container nodes need no extra image
		
		if(an.isImageNode() || an.isContainerNode()) {
		}
		
		// Else, find the image in the selectioned object, inside the closest parent container node.
		
		else {
			// Other nodes show the first image child of the nearest container ancestor. It is
			// queued before the node's shapes, so the image is painted beneath them.
			int i = treePath.getPathCount() - 1;
			while(i >= 0) {
				if(((AdapterNode)treePath.getPathComponent(i)).isContainerNode())
					break;
				i--;
			}
			
			//If a parent container node is found
			
			if(i >= 0) {
				
				// Get the containerNode
				AdapterNode containerNode = (AdapterNode)treePath.getPathComponent(i);
				
				// loop to find the image:
				i = 0;
				while(i < containerNode.childCount()) {
					if(containerNode.child(i).isImageNode()) {
						break;
					}
					i++;
				}
				
				//If image found
				if(i < containerNode.childCount()) {
					l.add(containerNode.child(i).domNode);
				}
				else {
					System.out.println("ImareaCanvas.reload(): No image under containerNode");
					return;
				}
			}
			else {
				// With no container ancestor the canvas is left unchanged.
				return;
			}
		}
		
		createNewDocument(an.domNode, l);
		
		Element e = null;
		
		while(!l.isEmpty()) {
			e = (Element)l.removeFirst();
			createDeepCopy(root, e, svgNS, doc);
		}
		
		this.setDocument(doc);
		this.repaint();
		
		// The serialised document is only printed. Transformer failures are ignored and leave the
		// buffer empty.
		StringWriter sw = new StringWriter();      
		try {
			Source source = new DOMSource(doc );
			Result result = new StreamResult( sw );
			Transformer xformer = TransformerFactory.newInstance().newTransformer();
			xformer.setOutputProperty (OutputKeys.INDENT, "yes");
			xformer.transform(source, result );
		} catch(TransformerConfigurationException e1) {
		} catch(TransformerException e2) {
		}
		System.out.println(sw.getBuffer());
	}
	
	/**
	 * Depth-first search. Stops at the first SVG element on each branch, because createDeepCopy
	 * later copies that whole subtree.
	 */
	private void createNewDocument(Node root, LinkedList l) {
		System.out.println(root.getNodeName());
		if(isSVGElement(root))
			l.add(root);
		else if(root.hasChildNodes()) {
			NodeList list = root.getChildNodes();
			for(int i = 0; i < list.getLength(); i++) {
				Node temp = list.item(i);
				createNewDocument(temp, l);
			}
		}
	}
	
	/**
	 * Matching ignores case. Any "svg:"-prefixed name counts, plus the listed plain names. Names
	 * such as "#text" never match.
	 */
	private boolean isSVGElement(Node e) {
		if(e == null || e.getNodeName() == null)
			return false;
		String n = e.getNodeName().toLowerCase();
		if(n.startsWith("svg:"))
			return true;
		else if(n.equals("svg") || n.equals("polygon") || n.equals("rect")
				|| n.equals("polyline") || n.equals("g") || n.equals("line") || n.equals("circle")
				|| n.equals("image") || n.equals("ellipse"))
			return true;
		return false;
	}
	
	/**
	 * Returns null for "#" names such as text or comment nodes. The "svg:" prefix is stripped, so
	 * the element takes its local name in the given namespace.
	 */
	private Element createCopy(Node temp, String namespace, Document doc) {
		final String NSURI = "http://www.w3.org/1999/xlink";
		String name = temp.getNodeName();
		if(name.startsWith("#"))
			return null;
		if(name.startsWith("svg:"))
			name = name.substring("svg:".length());
		Element e = doc.createElementNS(namespace, name);
		NamedNodeMap nnm = temp.getAttributes();
		if(nnm != null) {
			for(int j = 0; j < nnm.getLength(); j++) {
				Node attr = nnm.item(j);
				if(attr != null) {
					// Attributes named with the xlink prefix go into the XLink namespace, so image
					// references resolve.
					if(attr.getNodeName().startsWith("xlink"))
						e.setAttributeNS(NSURI, attr.getNodeName(), attr.getNodeValue());
					else
						e.setAttributeNS(null, attr.getNodeName(), attr.getNodeValue());
				}
			}
		}
		return e;
	}
	
	/**
	 * A copy is appended only if it is an SVG element. Children of any other element go into the
	 * detached copy and never reach the target.
	 */
	private void createDeepCopy(Node target, Node source, String namespace, Document doc) {
		if(new AdapterNode(source).isTextNode())
			return;
		Node targetChild = createCopy(source, namespace, doc);
		if(isSVGElement(targetChild))
			target.appendChild(targetChild);
		if(source.hasChildNodes()) {
			NodeList list = source.getChildNodes();
			for(int i = 0; i < list.getLength(); i++) {
				Node temp = list.item(i);
				createDeepCopy(targetChild, temp, namespace, doc);
			}
		}
	}
	
	/**
	 * Does the opposite of createCopy: it adds the "svg:" prefix so isSVGElement recognises the
	 * element later in the model document.
	 */
	private Element createSVGCopy(Node temp, String namespace, Document doc) {
		final String NSURI = "http://www.w3.org/1999/xlink";
		String name = temp.getNodeName();
		if(!name.startsWith("svg:"))
			name = "svg:" + name;
		Element e = doc.createElementNS(namespace, name);
		NamedNodeMap nnm = temp.getAttributes();
		if(nnm != null) {
			for(int j = 0; j < nnm.getLength(); j++) {
				Node attr = nnm.item(j);
				if(attr != null) {
					if(attr.getNodeName().startsWith("xlink"))
						e.setAttributeNS(NSURI, attr.getNodeName(), attr.getNodeValue());
					else
						e.setAttributeNS(null, attr.getNodeName(), attr.getNodeValue());
				}
			}
		}
		return e;
	}

	/**
	 * The selector is painted after the SVG so its outline sits on top.
	 */
	public void paint(Graphics g) {
		super.paint(g);
		if(as != null)
			as.paint(g);
	}
}
