/*
 * Edits the DOM document behind a JTree on behalf of the tree's current selection: adding an
 * annotation holder, inserting, deleting, copying, cutting and pasting nodes. Each editing method
 * reads the selection path and casts its components to AdapterNode to reach the wrapped DOM node.
 * It then changes the DOM directly and calls invokeTree, which tells the tree model the structure
 * changed and restores expansion and selection. The copy buffer is state shared between copy or
 * cut and paste.
 */
package org.melvanix.imarea;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class is used to handle JTree
 * 
 * Used parameters: jtree, document and dtm, and buffer as the
 * Copy/Cut buffer
 * 
 */

public class TreeHandler {

  JTree jtree = null;

  /**
   * Factory for the elements made in createNewAnnotation.
   */
  Document document = null;

  DomToTreeModelAdapter dtm = null;

  /**
   * Deep copy held by copy or cut; null until one of them has run, and paste does nothing while it
   * is null.
   */
  Node buffer = null;

  public TreeHandler(JTree jtree, Document document) {
    this.jtree = jtree;
    this.document = document;
    // The tree's model must be a DomToTreeModelAdapter, otherwise this cast throws
    // ClassCastException; invokeTree fires its change events through it.
    this.dtm = (DomToTreeModelAdapter) jtree.getModel();
  }

  public Node createNewAnnotation() {
    TreePath treePath = jtree.getSelectionPath();
    if (treePath == null) {
      System.out.println("TreePath == null @ createNewAnnotation");
      return null;
    }

    // Walks from the selected node up toward the root and stops at the first container node, so
    // the annotation goes into the nearest enclosing container; for a path document, greetings,
    // image, text where only image is a container, i ends at 2.
    int i = treePath.getPathCount() - 1;
    while (i >= 0) {
      if (!((AdapterNode) treePath.getPathComponent(i)).isContainerNode()) {
        i--;
      } else {
        break;
      }
    }

    // where annotation to be inserted into
    if (i < 0)
      return null;
    Node n = ((AdapterNode) treePath.getPathComponent(i)).domNode;
    if (n == null)
      return null;

    // The annotation is wrapped in an im:hasAnnotation property element and appended as the
    // container's last child; the returned inner element is where callers add content.
    Node hasAnnotationProperty = document
        .createElement("im:hasAnnotation");
    Node annotationElement = document
        .createElement("im:Annotation");
    hasAnnotationProperty.appendChild(annotationElement);
    n.appendChild(hasAnnotationProperty);
    invokeTree();

    return annotationElement;
  }

  public void insertNode(Node n) {
    if (n == null)
      return;

    TreePath treePath = jtree.getSelectionPath();
    if (treePath == null) {
      System.out.println("TreePath == null @ insertNode");
      return;
    }

    AdapterNode an = (AdapterNode) treePath.getLastPathComponent();
    if (an == null)
      return;

    Node domNode = an.domNode;
    // A selected text node is swapped for the new node in its parent, so the new node takes its
    // position; any other node gets the new node appended as its last child.
    if (domNode.getNodeType() == Node.TEXT_NODE) {
      // replace
      System.out.println("Textnode => replacing it");
      Node parent = domNode.getParentNode();
      parent.replaceChild(n, domNode);
    } else
      domNode.appendChild(n);

    invokeTree();
  }

  public void deleteNode(Node n) {
    if (n.getParentNode() == null)
      return;
    // Detached nodes and the fake root are left untouched, so the document element is never
    // removed here.
    if (new AdapterNode(n).isFakeRootNode())
      return;

    Node parent = n.getParentNode();
    parent.removeChild(n);

    invokeTree();
  }

  public void deleteNode() {
    TreePath treePath = jtree.getSelectionPath();
    if (treePath == null)
      return;

    AdapterNode an = (AdapterNode) treePath.getLastPathComponent();
    if (an == null)
      return;
    if (an.isFakeRootNode())
      return;

    Node parent = an.domNode.getParentNode();
    parent.removeChild(an.domNode);

    invokeTree();
  }

  public void invokeTree() {
    // The selection is saved first because the structure-changed event resets the tree's view.
    TreePath stp = jtree.getSelectionPath();
    TreePath tp = jtree.getPathForRow(0);
    TreeModelEvent e = new TreeModelEvent(this, tp);

    // remember which rows were expanded so they can be restored
    Vector v = new Vector();
    // Only the indices of the currently expanded rows are kept; after the refresh row 0 is
    // expanded first, then these indices in ascending order.
    for (int i = 0; i < jtree.getRowCount(); i++) {
      if (jtree.isExpanded(i))
        v.add(new Integer(i));
    }
    dtm.fireTreeStructureChanged(e);

    jtree.treeDidChange();

    jtree.expandRow(0);
    Enumeration en = v.elements();
    while (en.hasMoreElements()) {
      Integer i = (Integer) en.nextElement();
      jtree.expandRow(i.intValue());
    }

    jtree.setSelectionPath(stp);
  }

  public void copy() {
    TreePath treePath = jtree.getSelectionPath();
    if (treePath == null)
      return;

    AdapterNode temp = (AdapterNode) treePath.getLastPathComponent();
    if (temp.isFakeRootNode())
      return;

    // cloneNode(true) copies the whole subtree, so later edits to the selected node do not change
    // the buffer.
    AdapterNode an = new AdapterNode(temp.domNode.cloneNode(true));
    if (an == null)
      return;
    buffer = an.domNode;
    System.out.println("copy: testing buffer " + buffer);
  }

  public void paste() {
    if (buffer == null)
      return;

    TreePath treePath = jtree.getSelectionPath();
    if (treePath == null)
      return;

    AdapterNode an = (AdapterNode) treePath.getLastPathComponent();
    if (an.isFakeRootNode())
      return;

    if (an == null)
      return;
    // Appending the buffered node makes it part of the document, so the buffer is re-cloned
    // afterwards; otherwise a second paste would move this same node rather than insert another
    // copy.
    an.domNode.appendChild(buffer);

    invokeTree();
    buffer = buffer.cloneNode(true);
  }

  public void cut() {
    TreePath treePath = jtree.getSelectionPath();
    if (treePath == null)
      return;

    AdapterNode temp = (AdapterNode) treePath.getLastPathComponent();
    if (temp.isFakeRootNode())
      return;

    AdapterNode an = new AdapterNode(temp.domNode.cloneNode(true));
    if (an == null)
      return;
    buffer = an.domNode;
    System.out.println("cut: testing buffer " + buffer);

    // The original is removed only after its deep copy is in the buffer.
    Node parent = temp.domNode.getParentNode();
    parent.removeChild(temp.domNode);

    invokeTree();
  }

  public Node getBuffer() {
    return buffer;
  }

}
