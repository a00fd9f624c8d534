/*
 * Implements TreeModelListener by printing each of the four kinds of tree model event to standard
 * output, prefixed with the kind of change, so a maintainer can follow what the model reports; no
 * handler changes the tree or the document.
 */
package org.melvanix.imarea;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.w3c.dom.Document;

/**
 * Listens to the tree model of the annotation document and logs its changes.
 */
public class ImareaTreeModelListener implements TreeModelListener {

	Document document = null;

	public ImareaTreeModelListener(Document document) {
		this.document = document;
	}

	public void treeNodesChanged(TreeModelEvent e) {
		System.out.println("Tree nodes changed: " + e);
	}

	public void treeNodesInserted(TreeModelEvent e) {
		System.out.println("Tree nodes inserted: " + e);
	}

	public void treeNodesRemoved(TreeModelEvent e) {
		System.out.println("Tree nodes removed: " + e);
	}

	public void treeStructureChanged(TreeModelEvent e) {
		System.out.println("Tree structure changed: " + e);
	}
}
