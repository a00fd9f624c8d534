/*
 * Pushes tree-cell edits back into the DOM: when editing stops, the editor's current value becomes
 * the node value of the DOM node behind the last selected tree node, and then the tree is
 * refreshed. Cancelled edits change nothing.
 */
package org.melvanix.imarea;

import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.TreeCellEditor;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ImareaCellEditorListener implements CellEditorListener {
	Document doc = null;
	JTree tree = null;
	TreeCellEditor ce = null;

	public ImareaCellEditorListener(Document doc, JTree tree, TreeCellEditor ce) {
		this.doc = doc;
		this.tree = tree;
		this.ce = ce;
	}

	public void editingStopped(ChangeEvent e) {
		if(tree != null) {
		// The cast relies on every tree node being an AdapterNode. With no selection, the write is
		// skipped but the tree is still refreshed.
		AdapterNode temp = (AdapterNode)tree.getLastSelectedPathComponent();
		System.out.println(ce.getCellEditorValue());
		if(temp != null)
			temp.domNode.setNodeValue(ce.getCellEditorValue().toString());
		tree.treeDidChange();
		}
	}

	private Node findNode(Node node, String name) {
		if(node != null)
			System.out.println(node.getNodeType() + ":" + node.getNodeName());
		if(node.getNodeValue() != null && node.getNodeValue().equals(name))
			return node;
		NodeList list = node.getChildNodes();
		if(list != null) {
			for(int i = 0; i < list.getLength(); i++) {
			return findNode(list.item(i), name);
			}
		}
		return null;	
	}

	public void editingCanceled(ChangeEvent e){}
}
