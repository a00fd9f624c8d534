package org.melvanix.imarea;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;

/**
 * The TreeModel of the JTree: presents a DOM Document through AdapterNode wrappers. The root is
 * the Document itself, so the tree hides it and shows the root element at row 0.
 */
public class DomToTreeModelAdapter implements TreeModel {

	Document document;

	private Vector listenerList = new Vector();

	public DomToTreeModelAdapter(Document document) {
		this.document = document;
	}

	public Object getRoot() {
		return new AdapterNode(document);
	}

	public boolean isLeaf(Object aNode) {
		return ((AdapterNode) aNode).childCount() == 0;
	}

	public int getChildCount(Object parent) {
		return ((AdapterNode) parent).childCount();
	}

	public Object getChild(Object parent, int index) {
		return ((AdapterNode) parent).child(index);
	}

	public int getIndexOfChild(Object parent, Object child) {
		return ((AdapterNode) parent).index((AdapterNode) child);
	}

	/**
	 * The JTree hands in the text of an edited cell here. ImareaCellEditorListener has already
	 * written it into the DOM node, so the listeners are only told that the node changed.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
		fireTreeNodesChanged(new TreeModelEvent(this, path));
	}

	public void addTreeModelListener(TreeModelListener listener) {
		listenerList.addElement(listener);
	}

	public void removeTreeModelListener(TreeModelListener listener) {
		listenerList.removeElement(listener);
	}

	public void fireTreeNodesChanged(TreeModelEvent e) {
		for (int i = 0; i < listenerList.size(); i++)
			((TreeModelListener) listenerList.get(i)).treeNodesChanged(e);
	}

	public void fireTreeNodesInserted(TreeModelEvent e) {
		for (int i = 0; i < listenerList.size(); i++)
			((TreeModelListener) listenerList.get(i)).treeNodesInserted(e);
	}

	public void fireTreeNodesRemoved(TreeModelEvent e) {
		for (int i = 0; i < listenerList.size(); i++)
			((TreeModelListener) listenerList.get(i)).treeNodesRemoved(e);
	}

	public void fireTreeStructureChanged(TreeModelEvent e) {
		for (int i = 0; i < listenerList.size(); i++)
			((TreeModelListener) listenerList.get(i)).treeStructureChanged(e);
	}
}
