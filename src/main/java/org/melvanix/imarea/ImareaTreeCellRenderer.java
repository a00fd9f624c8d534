/*
 * Renders each tree node with the default label and selection look, then swaps in an icon by node
 * kind and sets a tooltip with the node's name and value.
 */
package org.melvanix.imarea;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ImareaTreeCellRenderer extends DefaultTreeCellRenderer {
	final ImageIcon TEXTICON = new ImageIcon("images/annotationTextIcon.png");
	final ImageIcon IMAGEICON = new ImageIcon("images/imageIcon.png");
	final ImageIcon ANNOTATIONICON = new ImageIcon("images/annotationIcon.png");


	public Component getTreeCellRendererComponent(
			JTree tree,
			Object value,
			boolean sel,
			boolean expanded,
			boolean leaf,
			int row,
			boolean hasFocus ) {
		
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		// Every value in the tree must be an AdapterNode, or this cast throws.
		AdapterNode node = (AdapterNode) value;
		String nodeName = node.getNodeName();

		//fixate icons upon the nodes
		if (node.isContainerNode()){
			setIcon(IMAGEICON);
		}
		if (node.isHasAnnotationNode()){
			setIcon(ANNOTATIONICON);
		}
		// The checks are not exclusive, so a later match wins: a node that is both a container and
		// a text node gets the text icon.
		if (node.isTextNode()){
			setIcon(TEXTICON);
		}
				
		setToolTipText ("Name: " + nodeName + " - Value: " + value);
		return this;
	}
	
	public static void main(String[] args) {
	}
}
