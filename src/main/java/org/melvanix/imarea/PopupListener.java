/*
 * Shows a shared popup menu on the platform's popup gesture and, over a tree, tailors it to the
 * node clicked. For a tree the row under the pointer is selected, then showTreePopup enables or
 * disables menu items by their component names according to the node's kind. Other components get
 * the menu as it was last left, and clicks outside any tree row are caught and only logged.
 */
package org.melvanix.imarea;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;

/**
 * Class for poping up the menus on various screen locations
 *
 */
public class PopupListener extends MouseAdapter{

	JPopupMenu popup;

	/**
	* The constructor, sets the popup menu
	* @param pop that is the popup menu to be shown
	*/
	PopupListener(JPopupMenu pop){
		popup = pop;
	}

	/**
	 * Both press and release are checked because platforms differ on which of them is the popup
	 * trigger.
	 */
	public void mousePressed(MouseEvent e){
		showPopup(e);
	}

	public void mouseReleased(MouseEvent e){
		showPopup(e);
	}

	private void showPopup(MouseEvent e){
		if (e.isPopupTrigger()){
			if (e.getComponent() instanceof JTree){
				JTree jt = (JTree)(e.getComponent());
				try {
					// getPathForLocation returns null off any row, making this line throw the
					// NullPointerException caught below.
					AdapterNode node = (AdapterNode)jt.getPathForLocation(e.getX(), e.getY()).getLastPathComponent();
					// Moves the selection to the clicked row before the menu appears.
					jt.setSelectionPath(jt.getPathForLocation(e.getX(), e.getY()));
					showTreePopup(node, jt, e.getX(), e.getY());
				} catch (NullPointerException nulle){
					System.out.println("PopupListener, catched an error: The user tries to get a popup menu, though is not klicking the tree");
				}
			} else {
				popup.show(e.getComponent(), e.getX(), e.getY());
			}
		}
	}
	
	
	private void showTreePopup(AdapterNode node, JTree tree, int x, int y) {
		// Kinds are tested in order and the first match wins; fake root nodes, image nodes and
		// nodes of no listed kind show no menu.
		if (node.isFakeRootNode()){
			//show nothing
		} else if (node.isAnnotationNode()){
			// Every item is set in each branch, so states left by an earlier node kind never carry
			// over.
			int num = popup.getComponentCount();
			for (int i = 0; i < num; i++){
				//deactivates these total 3 buttons
				if ((null != popup.getComponent(i).getName()) && (popup.getComponent(i).getName().equals("Add New Annotation") || popup.getComponent(i).getName().equals("Cut node") || popup.getComponent(i).getName().equals("Copy node"))){
					popup.getComponent(i).setEnabled(false);
				} else {
					popup.getComponent(i).setEnabled(true);
				}
			}
			popup.show(tree, x, y);
		} else if (node.isContainerNode()){
			int num = popup.getComponentCount();
			for (int i = 0; i < num; i++){
				//deactivates 2 buttons: copy and cuts buttons
				if ((null != popup.getComponent(i).getName()) && (popup.getComponent(i).getName().equals("Copy node") || (popup.getComponent(i).getName().equals("Cut node")))){
					popup.getComponent(i).setEnabled(false);
				} else {
					popup.getComponent(i).setEnabled(true);
				}
			}
			popup.show(tree, x, y);
		} else if (node.isImageNode()){
			//show nothing
		} else if (node.isHasAnnotationNode()){
			int num = popup.getComponentCount();
			for (int i = 0; i < num; i++){
				//activates only the delete, copy and cut buttons
				if ((null != popup.getComponent(i).getName()) && ((popup.getComponent(i).getName().equals("Delete node") || (popup.getComponent(i).getName().equals("Copy node") || (popup.getComponent(i).getName().equals("Cut node"))) ))){
					popup.getComponent(i).setEnabled(true);
				} else {
					popup.getComponent(i).setEnabled(false);
				}
			}
			popup.show(tree, x, y);
		} else if (node.isAreaNode()){
			int num = popup.getComponentCount();
			for (int i = 0; i < num; i++){
				//activates only the copy, delete and cut buttons
				if ((null != popup.getComponent(i).getName()) && (popup.getComponent(i).getName().equals("Copy node") || (popup.getComponent(i).getName().equals("Delete node") || (popup.getComponent(i).getName().equals("Cut node"))) ) ){
					popup.getComponent(i).setEnabled(true);
				} else {
					popup.getComponent(i).setEnabled(false);
				}
			}
			popup.show(tree, x, y);
		} else if (node.isBranchNode()){
			int num = popup.getComponentCount();
			for (int i = 0; i < num; i++){
				//deactivates the add new annotation button
				if ((null != popup.getComponent(i).getName()) && (popup.getComponent(i).getName().equals("Add New Annotation"))){
					popup.getComponent(i).setEnabled(false);
				} else {
					popup.getComponent(i).setEnabled(true);
				}
			}
			popup.show(tree, x, y);
		}
		return;
	}

}
