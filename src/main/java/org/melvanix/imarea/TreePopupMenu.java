/*
 * Builds the right-click menu for the document tree and turns its choices into calls on a
 * TreeHandler. The constructor adds fixed edit items, then one item or submenu per entry of the
 * namespace definition list. Every item reports back to actionPerformed, which dispatches on the
 * item's text. Any text that is not one of the fixed labels is taken as an element name to create
 * and insert under the selection. setTreeHandler has to be called with a handler for the same tree
 * before any choice has an effect.
 */
package org.melvanix.imarea;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;

import org.w3c.dom.Node;

/**
 * This class is used to create <code>PopupMenu</code> for JTree <br>
 * Used parameters: <code>treeHandler</code> and <code>popup</code>
 *
 */

public class TreePopupMenu implements ActionListener {

  JPopupMenu popup = new JPopupMenu();

  static final String COPYITEM = "Copy node";

  static final String PASTEITEM = "Paste node";

  static final String CUTITEM = "Cut node";

  static final String DELETEITEM = "Delete node";

  static final String HASANNOTATIONITEM = "im:hasAnnotation";

  static final String ANNOTATIONITEM = "im:Annotation";

  static final String ADDANNOTATION = "Add New Annotation";

  /**
   * Target of all menu actions; null until setTreeHandler is called.
   */
  private TreeHandler treeHandler;

  /**
   * Creates a <code>PopupMenu</code> for use in JTree objects.
   * @param namespaceDefList, <code>List</code> of additional namespace definitions.
   */
  public TreePopupMenu(List namespaceDefList) {
    JMenuItem menuItem = new JMenuItem(ADDANNOTATION);
    menuItem.addActionListener(this);
    menuItem.setName(ADDANNOTATION);
    popup.add(menuItem);

    popup.addSeparator();

    menuItem = new JMenuItem(COPYITEM);
    menuItem.addActionListener(this);
    menuItem.setName(COPYITEM);
    popup.add(menuItem);

    menuItem = new JMenuItem(PASTEITEM);
    menuItem.addActionListener(this);
    menuItem.setName(PASTEITEM);
    popup.add(menuItem);

    menuItem = new JMenuItem(CUTITEM);
    menuItem.addActionListener(this);
    menuItem.setName(CUTITEM);
    popup.add(menuItem);

    menuItem = new JMenuItem(DELETEITEM);
    menuItem.addActionListener(this);
    menuItem.setName(DELETEITEM);
    popup.add(menuItem);

    popup.addSeparator();

    JMenu submenu = null;
    JMenuItem submenuItem = null;

    // Entries of any type other than SchemeDefinition or String are skipped.
    ListIterator iter = namespaceDefList.listIterator();
    while (iter.hasNext()) {
      Object obj = iter.next();

      if (obj instanceof SchemeDefinition) { //handled in submenues
        SchemeDefinition sd = (SchemeDefinition) obj;
        // A SchemeDefinition with a null element list adds no submenu; one with an empty list adds
        // an empty submenu.
        if (sd.getSchemeElements() != null) { // only if elements exist
          submenu = new JMenu(sd.getName());
          submenu.setName(sd.getName());
          ListIterator subIter = sd.getSchemeElements().listIterator();
          while (subIter.hasNext()) {
            Object subobj = subIter.next();
            submenuItem = null;
            if (subobj instanceof String) {
              // A special case; Node name must contain a namespace.
              submenuItem = new JMenuItem(sd.getNamespace() + ":" + subobj);
              submenuItem.addActionListener(this);
              submenu.add(submenuItem);
            }
          }
          popup.add(submenu);
        }

      } else if (obj instanceof String) { //already constructed namespace menu item
        menuItem = new JMenuItem((String) obj);
        menuItem.addActionListener(this);
        menuItem.setName((String) obj);
        popup.add(menuItem);
      }
    }
  }

  public void actionPerformed(ActionEvent e) {
    JMenuItem source = (JMenuItem) (e.getSource());

    // Only a popup raised on a JTree is handled; choices from any other invoker are ignored.
    if (popup.getInvoker() instanceof JTree) {
      JTree jt = (JTree) popup.getInvoker();
      AdapterNode anode = (AdapterNode) jt.getLastSelectedPathComponent();

      System.out.println("popup and mouselisteners "
          + jt.getMouseListeners());

      String request = source.getText();

      // The handler must operate on the very tree the popup was raised on, because it edits that
      // tree's selection and model.
      if (treeHandler == null || !treeHandler.jtree.equals(jt)) {
        System.out
            .println("Popup treepoking error: No can do, since popup has a defective treeHandler.");
        return;
      }
      if (request.equals(COPYITEM)) {
        treeHandler.copy();

      } else if (request.equals(PASTEITEM)) {
        treeHandler.paste();

      } else if (request.equals(CUTITEM)) {
        // Cut is done as a copy into the handler's buffer followed by deleting the selection; both
        // steps refuse the fake root, so it is neither buffered nor removed.
        treeHandler.copy();
        treeHandler.deleteNode();

      } else if (request.equals(DELETEITEM)) {
        treeHandler.deleteNode();

      } else if (request.equals(ADDANNOTATION)) {
        Node newNode = treeHandler.createNewAnnotation();
        System.out.println("Popup, inserting annotation: " + newNode);
        // createNewAnnotation returns null when nothing is selected or no container node lies on
        // the selected path, in which case only the refresh happens.
        treeHandler.invokeTree();
        
      } else {
        // The new element and its placeholder text node are created in the selected node's own
        // document so insertNode can attach them there; insertNode replaces a selected text node
        // or appends to any other node.
        Node newNode = anode.domNode
            .getOwnerDocument().createElement(
            source.getText());
        Node newTextNode = anode.domNode.getOwnerDocument()
            .createTextNode("Insert text here");

        newNode.appendChild(newTextNode);
        treeHandler.insertNode(newNode);
      }
    }
  }

  /**
   * Sets a <code>TreeHandler</code> for use in the callback functions
   */
  public void setTreeHandler(TreeHandler newTreeHandler) {
    this.treeHandler = newTreeHandler;
  }

  public JPopupMenu getPopup() {
    return popup;
  }
}
