/*
 * Builds the Swing actions for an image-annotation editor and turns them into a menu bar and a
 * tool bar. The constructor creates one action object per command, each holding the frame passed
 * in, and createMenu and createToolBar wrap those same action instances in menu items and buttons,
 * so a command's name, icon, tooltip and mnemonic are set in one place. Several file actions take
 * the tree's selection path, look at its third component (the node two levels below the root) and
 * act only when that node reports being a container node. The three tool actions install a lazily
 * created area selector on the frame's canvas, and changeSelected keeps the last pressed tool
 * control disabled.
 */
package org.melvanix.imarea;

import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The action classes below are non-static inner classes, so the tool actions can reach this
 * instance's selectors and its list of pressed controls.
 */
public class ImareaActions {

	private Action rectangleToolAction;
	private Action polygonToolAction;
	private Action freehandToolAction;
	private Action ellipseToolAction;
	private Action openAction;
	private Action saveAction;
	private Action saveAsAction;
	private Action closeAction;
	private Action exitAction;
	private Action importRdfAction;
	private Action exportRdfAction;
	private Action copyAction;
	private Action pasteAction;
	private Action cutAction;
	private Action deleteAction;
	private Action aboutAction;
	/**
	 * Left null when the constructor receives null; every action is built with this value, and
	 * several of them then skip their work.
	 */
	private ImareaFrame imareaFrame;
	private JButton button;
	
	// The selectors
	private PolygonSelector ps;
	/**
	 * Each selector is created by its tool action on first use and reused afterwards, so switching
	 * back to a tool reinstalls the same instance.
	 */
	private RectangleSelector rs;
	private FreehandSelector fs;
	
	// Overseeing the click of the selectors
	private LinkedList list = new LinkedList();
	
	/**
	 * Shown by aboutAction, with IMAREA_ABOUT_HEADER as the dialog title.
	 */
	private static final String IMAREA_ABOUT_TEXT = 
	"Imarea version 1.0" + "\n\n" +
	"A tool for annotating bitmap images" +"\n\n" +
	"This tool comes with absolutely no warranty." ;
	
	private static final String IMAREA_ABOUT_HEADER = "Imarea 1.0" ;
	
	/**
	 * Icons are loaded once here, so menu items and buttons built later share them through their
	 * action; a missing image yields a null icon, which createMenu and createToolBar both cope
	 * with.
	 */
	public ImareaActions (ImareaFrame imf) {
		if (imf != null) {
			imareaFrame = imf;
		}
		button = null;
		// new Integer('O') boxes the char code 79, which equals KeyEvent.VK_O because letter key
		// codes match the uppercase ASCII values; Save As gets no mnemonic, and About reuses 'I'
		// like Import RDF.
		openAction = new openAction("Open image", createButtonIcon("open"),
									  "Open an image for annotations", new Integer('O'), imareaFrame);
		saveAction = new saveAction("Save image", createButtonIcon("save"),
									  "Save image", new Integer('S'), imareaFrame);
		saveAsAction = new saveAsAction("Save image as", createButtonIcon("saveAs"),
								"Save image As", null, imareaFrame);
		exitAction = new exitAction("Exit", createButtonIcon("exit"),
									  "Exit", new Integer('Q'));
		closeAction = new closeAction("Close", createButtonIcon("close"),
									  "Close", new Integer('W'), imareaFrame);
		importRdfAction = new importRdfAction("Import RDF", createButtonIcon("import"),
									 "Import RDF", new Integer('I'), imareaFrame);
		exportRdfAction = new exportRdfAction("Export RDF", createButtonIcon("export"),
									  "Export RDF", new Integer('E'), imareaFrame);							  
		aboutAction = new aboutAction("About", createButtonIcon("about"),
									  "About Imarea", new Integer('I'));
		// Button actions
		rectangleToolAction = new rectangleToolAction("Rectangle Tool", createButtonIcon("rectangle"),
									 "This selects the rectangle tool", new Integer('R'), imareaFrame);
		polygonToolAction = new polygonToolAction("Polygon Tool", createButtonIcon("polygon"),
									  "This selects the polygon tool", new Integer('P'), imareaFrame);
		freehandToolAction = new freehandToolAction("Freehand Tool", createButtonIcon("freehand"),
									  "This selects the freehand tool", new Integer('F'), imareaFrame);		
		copyAction = new copyAction("Copy", createButtonIcon("copy"),
									  "Copy current selection", new Integer('C'), imareaFrame);
		cutAction = new cutAction("Cut", createButtonIcon("cut"),
									  "Cut current selection", new Integer('X'), imareaFrame);
		pasteAction = new pasteAction("Paste", createButtonIcon("paste"),
									  "Paste", new Integer('V'), imareaFrame);
		deleteAction = new deleteAction("Delete", createButtonIcon("delete"),
									  "Delete selected node", new Integer('D'), imareaFrame);
			
	}

	private static ImageIcon createButtonIcon (String imgName) {
		// For the name "open" this builds "images/openIcon.png", looked up beside this class on
		// the class path.
		String imgLoc = "images/"
								  + imgName
								  + "Icon.png";
		// A relative name passed to Class.getResource resolves against this class's package, so
		// "images/openIcon.png" is looked up under org/melvanix/imarea/.
		URL imgURL = ImareaActions.class.getResource(imgLoc);
		// A missing resource is only logged and returns null, so callers must accept a null icon
		// rather than expect an exception.
		if (imgURL == null) {
			System.out.println("Resource not found: "
												   + imgLoc);
			return null;
		} else {
			System.out.println("Resource found: "
										  + imgLoc);
			return new ImageIcon(imgURL);
		}
	}
	
	
	/**
	 * @return a menu ready for use in a frame.
	 */
	protected JMenuBar createMenu() {
		JMenuItem menuItem = null;
		JMenuBar menuBar = new JMenuBar();
		
		// File menu
		JMenu mainMenu = new JMenu("File");
		// The array order fixes the menu order, and the separator indexes below depend on it.
		Action[] actions = {openAction, saveAction, saveAsAction, importRdfAction, exportRdfAction, closeAction, exitAction};
        for (int i = 0; i < actions.length; i++) {
			// Index 3 is Import RDF and index 5 is Close, giving the groups Open/Save/Save as,
			// Import/Export and Close/Exit; reordering the array moves these breaks.
			if (i == 3 || i == 5)
				mainMenu.addSeparator();
			menuItem = new JMenuItem(actions[i]);
			// A JMenuItem built from an action takes the action's icon, so clearing it keeps the
			// menus text-only while the tool bar keeps the icons.
			menuItem.setIcon(null);
			mainMenu.add(menuItem);
        }
		// Add the menu to the menubar
		menuBar.add(mainMenu);
		
		// Edit menu
		JMenu editMenu = new JMenu("Edit");
		Action[] editActions = {copyAction, cutAction, pasteAction, deleteAction};
        for (int i = 0; i < editActions.length; i++) {
			menuItem = new JMenuItem(editActions[i]);
			menuItem.setIcon(null);
			editMenu.add(menuItem);
        }
		// Add the menu to the menubar
		menuBar.add(editMenu);
		
		// Tools menu
		JMenu toolMenu = new JMenu("Tools");
		// The tools here run rectangle, polygon, freehand, while the tool bar places freehand
		// before polygon.
		Action[] toolActions = {rectangleToolAction, polygonToolAction, freehandToolAction};
		for (int i = 0; i < toolActions.length; i++) {
			menuItem = new JMenuItem(toolActions[i]);
			menuItem.setIcon(null);
			toolMenu.add(menuItem);
		}
		menuBar.add(toolMenu);
		
		// About menu
		JMenu aboutMenu = new JMenu("About");
		// The About menu holds a single item, so it is added without a loop.
		menuItem = new JMenuItem(aboutAction);
		menuItem.setIcon(null);
		aboutMenu.add(menuItem);
		
		menuBar.add(aboutMenu);
		
		return menuBar;
	}
	
	/**
	 * The local button hides the field of the same name, so this method never changes the field.
	 */
	protected JToolBar createToolBar() {
		JButton button = null;
		JToolBar toolBar = new JToolBar();
		// A non-floatable tool bar cannot be dragged out of the frame.
		toolBar.setFloatable(false);
		// File
		button = new JButton(openAction);
		// Invented(read: hack) this bit to get rid of button labels
		if (button.getIcon() != null) {
			// The text is cleared only when an icon was found, so a button whose image is missing
			// still shows its label instead of going blank.
			button.setText("");
		}
		toolBar.add(button);
		button = new JButton(saveAction);
		// Invented(read: hack) this bit to get rid of button labels
		if (button.getIcon() != null) {
			button.setText("");
		}
		toolBar.add(button);
		button = new JButton(saveAsAction);
		// Invented(read: hack) this bit to get rid of button labels
		if (button.getIcon() != null) {
			button.setText("");
		}
		toolBar.add(button);
		button = new JButton(closeAction);
		// Invented(read: hack) this bit to get rid of button labels
		if (button.getIcon() != null) {
			button.setText("");
		}
		toolBar.add(button);
		// Separators split the tool bar into file, RDF, edit and annotation groups.
		toolBar.addSeparator();
		button = new JButton(importRdfAction);
		// Invented(read: hack) this bit to get rid of button labels
		if (button.getIcon() != null) {
			button.setText("");
		}
		toolBar.add(button);
		button = new JButton(exportRdfAction);
		// Invented(read: hack) this bit to get rid of button labels
		if (button.getIcon() != null) {
			button.setText("");
		}
		toolBar.add(button);
		toolBar.addSeparator();
		// Edit
		button = new JButton(copyAction);
		// Invented(read: hack) this bit to get rid of button labels
		if (button.getIcon() != null) {
			button.setText("");
		}
		toolBar.add(button);
		button = new JButton(cutAction);
		// Invented(read: hack) this bit to get rid of button labels
		if (button.getIcon() != null) {
			button.setText("");
		}
		toolBar.add(button);
		button = new JButton(pasteAction);
		// Invented(read: hack) this bit to get rid of button labels
		if (button.getIcon() != null) {
			button.setText("");
		}
		toolBar.add(button);
		button = new JButton(deleteAction);
		// Invented(read: hack) this bit to get rid of button labels
		if (button.getIcon() != null) {
			button.setText("");
		}
		toolBar.add(button);
		
		toolBar.addSeparator();
		
		// Annotation
		button = new JButton(rectangleToolAction);
		// Invented(read: hack) this bit to get rid of button labels
		if (button.getIcon() != null) {
			button.setText("");
		}
		// The pressed and selected icons come from separate "Disabled" images; if one is missing,
		// createButtonIcon returns null and the button keeps its default look for that state.
		button.setPressedIcon(createButtonIcon("rectangleDisabled"));
		button.setSelectedIcon(createButtonIcon("rectangleDisabled"));
		toolBar.add(button);
		button = new JButton(freehandToolAction);
		// Invented(read: hack) this bit to get rid of button labels
		if (button.getIcon() != null) {
			button.setText("");
		}
		button.setPressedIcon(createButtonIcon("freehandDisabled"));
		button.setSelectedIcon(createButtonIcon("freehandDisabled"));
		toolBar.add(button);
		button = new JButton(polygonToolAction);
		// Invented(read: hack) this bit to get rid of button labels
		if (button.getIcon() != null) {
			button.setText("");
		}
		button.setPressedIcon(createButtonIcon("polygonDisabled"));
		button.setSelectedIcon(createButtonIcon("polygonDisabled"));
		toolBar.add(button);
		return toolBar;
	}	
	
	public class rectangleToolAction extends AbstractAction {
		private ImareaFrame imareaFrame;
		public rectangleToolAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic, ImareaFrame imf) {
			super(text, icon);
			imareaFrame = imf;
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
		}

		/**
		 * The source is cast to AbstractButton, which covers both the JButton on the tool bar and
		 * the JMenuItem in the Tools menu.
		 */
		public void actionPerformed(ActionEvent e) {
			System.out.println("Rectangle tool Selected: " + e);
			AbstractButton pressed = (AbstractButton) e.getSource();
			// The pressed control is disabled and the previous tool control re-enabled before the
			// selector is installed.
			changeSelected(pressed);
			if (rs == null) {
				rs = new RectangleSelector();
			}
			// The listener is set on every selection, not only on creation, so the selector always
			// reports to the canvas the frame holds at that moment.
			rs.setAreaSelectorListener(imareaFrame.getCanvas());
			imareaFrame.getCanvas().setAreaSelector(rs);
		}
	}

	public class polygonToolAction extends AbstractAction {
		private ImareaFrame imareaFrame;
		public polygonToolAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic, ImareaFrame imf) {
			super(text, icon);
			imareaFrame = imf;
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println("Polygon tool Selected: " + e);
			AbstractButton pressed = (AbstractButton) e.getSource();
			changeSelected(pressed);
			// Only this tool action also logs the source control.
			System.out.println("Source: " + pressed);
			if (ps == null) {
				ps = new PolygonSelector();
			}
			ps.setAreaSelectorListener(imareaFrame.getCanvas());
			imareaFrame.getCanvas().setAreaSelector(ps);
		}
	}
	
	public class freehandToolAction extends AbstractAction {
		private ImareaFrame imareaFrame;
		public freehandToolAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic, ImareaFrame imf) {
			super(text, icon);
			imareaFrame = imf;
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println("Freehand tool Selected: " + e);
			AbstractButton pressed = (AbstractButton) e.getSource();
			changeSelected(pressed);
			// Same lazy creation as the rectangle tool: the first freehand selection builds fs,
			// later ones reuse it.
			if (fs == null) {
				fs = new FreehandSelector();
			}
			fs.setAreaSelectorListener(imareaFrame.getCanvas());
			imareaFrame.getCanvas().setAreaSelector(fs);
		}
	}

	/**
	 * A tricky but convenient method to keep track of which button has
	 * been pressed.
	 */
	private void changeSelected(AbstractButton button) {
		// The button should be last in the queue
		list.addLast(button);
		
		// Set this button disabled
		button.setEnabled(false);
		
		// If this is not the first button to be pushed
		if (list.size() > 1) {
			// Remove the first element and enable it
			AbstractButton old = (AbstractButton) list.removeFirst();
			// Trace: pressing the rectangle button first gives list [R], R is disabled, and size 1
			// skips this branch; pressing the polygon button then gives [R, P], P is disabled, R
			// is removed and re-enabled, leaving [P]. So from the second call on, the list holds
			// exactly the control pressed last and only that one stays disabled. The control may
			// be a menu item when the tool is picked from the Tools menu.
			old.setEnabled(true);
			
		}	
	}		
	
	public class ellipseToolAction extends AbstractAction {
		public ellipseToolAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic) {
			super(text, icon);
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
		}

		public void actionPerformed(ActionEvent e) {
			// Only logs the event; no selector is installed on the canvas.
			System.out.println("Ellipse tool Selected: " + e);
		}
	}

	/**
	 * Opening a file and setting the image to be visualized.
	 */
	public class openAction extends AbstractAction {
		
		private ImareaFrame imareaFrame;
		public openAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic, ImareaFrame imf) {
			super(text, icon);
		    imareaFrame = imf;
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
		}
		
		public void actionPerformed(ActionEvent e) {
			System.out.println("Open selected: " + e);
			
			// With no frame there is no tree or document to work on, so the action does nothing.
			if (imareaFrame != null) {
				// The check reads the path of the tree row at pixel (0,0), the top row, and
				// requires its second component to be an AdapterNode that reports being the fake
				// root node.
				try {
					// Check if the imareaTree is not broken
					if (imareaFrame.getTree().getPathForLocation(0,0).getPathComponent(1) != null &&
								   ((AdapterNode) imareaFrame.getTree().getPathForLocation(0, 0).getPathComponent(1)).isFakeRootNode()) {
					
						// That top-row path is selected before FileHandler is asked to open a
						// file.
						imareaFrame.getTree().setSelectionPath(imareaFrame.getTree().getPathForLocation(0,0));
						// FileHandler builds the new subtree against the frame's document; a null
						// result inserts nothing, but the tree is still refreshed below.
						Node subTreeRoot = FileHandler.openImageFile(imareaFrame.document);
						if (subTreeRoot != null) {
							imareaFrame.getTreeHandler().insertNode(subTreeRoot);
						}
						imareaFrame.getTreeHandler().invokeTree();
					} else {
						// A tree that fails the check is only logged, with no dialog to the user.
						System.out.println("Error in opening image file: imareaTree is broken.");
					}
				} catch (IllegalStateException ise) {
					// An IllegalStateException raised while opening is treated as bad image
					// metadata and reported with a warning dialog instead of ending the action
					// with an exception.
					System.out.println("Error with metadata in the image.");
					ise.printStackTrace();
					JOptionPane.showMessageDialog(null, "The metadata in this image is invalid.\n" +
							"No new metadata can be embedded into this image.", "Warning: Errors with metadata", JOptionPane.WARNING_MESSAGE);
				}
			}
		}
	}
	
	/**
	 * Saving the changes made to the original file.
	 */
	public class saveAction extends AbstractAction {
		private ImareaFrame imareaFrame;
		public saveAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic, ImareaFrame imf) {
			super(text, icon);
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
			imareaFrame = imf;
		}
		
		public void actionPerformed (ActionEvent e) {
			System.out.println("Save selected: " + e);
			if (imareaFrame != null) {
				AdapterNode containerNode = null;
				// An image must had to have been loaded before being able to save it
				try {
					// With nothing selected the user gets a warning and nothing is saved.
					if (imareaFrame.getTree().getSelectionPath() == null) {
						JOptionPane.showMessageDialog(null, "Warning: No image is selected, cannot save.",
													"Save failed.", JOptionPane.WARNING_MESSAGE);
						return;
					}
					// TreePath.getPathComponent throws IllegalArgumentException when the path has
					// fewer than three components, which the catch below turns into the same
					// warning. Example: selecting a child of the root gives a path of length 2, so
					// index 2 fails; selecting a node deep inside an image entry resolves to its
					// depth-2 ancestor, so the whole container is saved.
					containerNode = (AdapterNode) imareaFrame.getTree().getSelectionPath().getPathComponent(2);
					if (!containerNode.isContainerNode()) {
						// Warning the intended limitation that the save method currently handles only container nodes
						System.out.println("Save aborted, no valid containernode (or its subNode) selected.");
						JOptionPane.showMessageDialog(null, "Warning: No image is selected, cannot save.",
													"Save aborted.", JOptionPane.WARNING_MESSAGE);
						return;
					}
				} catch (IllegalArgumentException ille) {
					JOptionPane.showMessageDialog(null, "Warning: No image is selected, cannot save.",
													"Save failed.", JOptionPane.WARNING_MESSAGE);
					return;
				}
				// The save result is only printed; a false return shows no dialog, unlike
				// exportRdfAction.
				System.out.println("Did the saving succeed: " + 
								   FileHandler.saveImageFile(containerNode.domNode.getOwnerDocument(), containerNode));
			}
		}
	}
	
	/**
	 * Saving the changes made to the original file. (Writes to a new file)
	 */
	public class saveAsAction extends AbstractAction {
		private ImareaFrame imareaFrame;
		public saveAsAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic, ImareaFrame imf) {
			super(text, icon);
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
			imareaFrame = imf;
		}
		
		public void actionPerformed (ActionEvent e) {
			System.out.println("Save As selected: " + e);
			
			if (imareaFrame != null) {
				AdapterNode containerNode = null;
				// An image must had to have been loaded before being able to save it
				try {
					if (imareaFrame.getTree().getSelectionPath() == null) {
						JOptionPane.showMessageDialog(null, "Warning: No image is selected, cannot save.",
													"Save failed.", JOptionPane.WARNING_MESSAGE);
						return;
					}
					// As in saveAction, index 2 picks the depth-2 ancestor of the selection, and a
					// shorter path throws IllegalArgumentException.
					containerNode = (AdapterNode) imareaFrame.getTree().getSelectionPath().getPathComponent(2);
					System.out.println("Trying to write node " + containerNode.domNode);
					if (containerNode.isContainerNode()) {
						// A null return from FileHandler leaves the tree unchanged.
						Node newContainerNode = FileHandler.saveAsImageFile(imareaFrame.getTreeHandler().document, containerNode);
						if (newContainerNode != null) {
							// Closing(read removing) the original node
							containerNode.domNode.getParentNode().appendChild(newContainerNode);
							imareaFrame.getTreeHandler().deleteNode(containerNode.domNode);
							// The tree is refreshed only after both the append and the delete, so
							// it shows the replaced node at once.
							imareaFrame.getTreeHandler().invokeTree();
						}
					} else {
						// Warning the intended limitation that the save method currently handles only container nodes
						System.out.println("Save As aborted, no image selected");
						JOptionPane.showMessageDialog(null, "Warning: Saving did not succeed. No image is selected.",
													"Save As aborted.", JOptionPane.WARNING_MESSAGE);
						return;
					}
				} catch (IllegalArgumentException ille) {
					JOptionPane.showMessageDialog(null, "Warning: No image is selected. No image is saved.",
													"Save As aborted.", JOptionPane.WARNING_MESSAGE);
					System.out.println("Save As aborted, no image selected");
					return;
				}
				
			}
		}
	}
	
	public class exitAction extends AbstractAction {
		public exitAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic) {
			super(text, icon);
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println("Exit selected: " + e);
			System.exit(0);
		}
	}
	
	public class importRdfAction extends AbstractAction {
		private ImareaFrame imareaFrame;
		public importRdfAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic, ImareaFrame imf) {
			super(text, icon);
			imareaFrame = imf;
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println("Import RDF selected: " + e);
			
			if (imareaFrame != null) {
				AdapterNode containerNode = null;
				// There is no null check on the selection here: a null path throws
				// NullPointerException and a path shorter than three throws
				// IllegalArgumentException, and both are caught below with the same warning.
				try {
					// If the path is invalid, it should throw an IllegalArgumentException
					containerNode = (AdapterNode)
									   imareaFrame.getTree().getSelectionPath().getPathComponent(2);
					if (containerNode.isContainerNode()) {
						// The imported nodes come from FileHandler working on the frame's
						// document; a null list appends nothing but the tree is still refreshed.
						NodeList list = FileHandler.importMetadata(imareaFrame.document);
						if (list != null) {
							// The length is read once before the loop, and each non-null item is
							// appended under the selected container's DOM node.
							int count = list.getLength();
							for (int i=0; i<count; i++) {
								if (list.item(i) != null) {
									containerNode.domNode.appendChild(list.item(i));
								}
							}
						}
						imareaFrame.getTreeHandler().invokeTree();
					} else {
						System.out.println("Import aborted, no valid containernode (or its subNode) selected.");
						JOptionPane.showMessageDialog(null, "Warning: No image is selected. Cannot import.",
													"Import aborted.", JOptionPane.WARNING_MESSAGE);
						return;
					}
				} catch (IllegalArgumentException ille) {
					JOptionPane.showMessageDialog(null, "Warning: No image is selected. Cannot import.",
													"Import aborted.", JOptionPane.WARNING_MESSAGE);
					System.out.println("Import aborted, no image selected");
					return;
				} catch (NullPointerException nulle) {
					JOptionPane.showMessageDialog(null, "Warning: No image is selected. Cannot import.",
													"Import aborted.", JOptionPane.WARNING_MESSAGE);
					System.out.println("Import aborted, no image selected");
					return;
				}
				
			}
		}
	}
	
	public class exportRdfAction extends AbstractAction {
		private ImareaFrame imareaFrame;
		public exportRdfAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic, ImareaFrame imf) {
			super(text, icon);
			imareaFrame = imf;
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
		}

		public void actionPerformed(ActionEvent e) {
			System.out.println("Export RDF selected: " + e);
			if (imareaFrame != null) {
				AdapterNode containerNode = null;
				try {
					if (imareaFrame.getTree().getSelectionPath() == null) {
						JOptionPane.showMessageDialog(null, "Warning: No image is selected, cannot export.",
													"Save failed.", JOptionPane.WARNING_MESSAGE);
						return;
					}
					// If the path is invalid, it should throw an IllegalArgumentException
					containerNode = (AdapterNode)
									   imareaFrame.getTree().getSelectionPath().getPathComponent(2);
					// Only a container node at depth 2 can be exported; any other selection is
					// refused with a warning.
					if (!containerNode.isContainerNode()) {
						System.out.println("Export aborted, no valid containerNode (or its subNode) selected. " + containerNode);
						JOptionPane.showMessageDialog(null, "Warning: No image is selected. Export failed.",
													"Export aborted.", JOptionPane.WARNING_MESSAGE);
						return;
					}
				} catch (IllegalArgumentException ille) {
					JOptionPane.showMessageDialog(null, "Warning: No image is selected. Export failed.",
													"Export aborted.", JOptionPane.WARNING_MESSAGE);
					System.out.println("No image selected");
					return;
				}
				// The export runs outside the try, once the selection checks have passed; a false
				// return is reported with a warning dialog.
				if (!FileHandler.exportMetadata(containerNode)) {
					JOptionPane.showMessageDialog(null, "Warning: Export failed.", "Export aborted.", JOptionPane.WARNING_MESSAGE);
				}
			}
			
		}
	}
	
	public class aboutAction extends AbstractAction {
		
		public aboutAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic) {
			super(text, icon);
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
		}
		
		public void actionPerformed(ActionEvent e) {
			System.out.println("About selected: " + e);
			// The dialog's parent is the outer frame field; if it is null, JOptionPane centres the
			// dialog on a default frame.
			JOptionPane.showMessageDialog(imareaFrame, IMAREA_ABOUT_TEXT, IMAREA_ABOUT_HEADER, JOptionPane.INFORMATION_MESSAGE);
		}		
	}
	
	public class closeAction extends AbstractAction {
		private ImareaFrame imareaFrame;
		public closeAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic, ImareaFrame imf) {
			super(text, icon);
			imareaFrame = imf;
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
		}
		
		public void actionPerformed(ActionEvent e) {
			if (imareaFrame != null) {
				AdapterNode containerNode = null;
				try {
					if (imareaFrame.getTree().getSelectionPath() == null) {
						JOptionPane.showMessageDialog(null, "Warning: No image is selected, cannot close.",
													"Close failed.", JOptionPane.WARNING_MESSAGE);
						return;
					}
					containerNode = (AdapterNode) imareaFrame.getTree().getSelectionPath().getPathComponent(2);
					System.out.println("Trying to close node " + containerNode.domNode);
					// A selection that resolves to a non-container node closes nothing and shows
					// no message.
					if (containerNode.isContainerNode()) {
						System.out.println("Closing? ");
						// The node is removed before row 1 (the second visible row) is collapsed
						// and the tree refreshed, so the collapse acts on the tree without the
						// closed image.
						imareaFrame.getTreeHandler().deleteNode(containerNode.domNode);
						// Collapse the root node to leave some feedback of the closing
						// and invoke the tree
						imareaFrame.getTree().collapseRow(1);
						imareaFrame.getTreeHandler().invokeTree();
					}
				} catch (IllegalArgumentException ille) {
					JOptionPane.showMessageDialog(null, "Warning: No image is selected. Cannot close.",
													"Close aborted.", JOptionPane.WARNING_MESSAGE);
					System.out.println("No image selected");
					return;
				}
				
			}
		}
	}
	
	public class copyAction extends AbstractAction {
		private ImareaFrame imareaFrame;
		public copyAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic, ImareaFrame imf) {
			super(text, icon);
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
			imareaFrame = imf;
		}
		
		public void actionPerformed(ActionEvent e) {
			if (imareaFrame == null) {
				return;
			}
			
			AdapterNode node = null;
			try {
				if (imareaFrame.getTree().getSelectionPath() == null) {
					return;
				}
				// Unlike the file actions, this uses the selected node itself rather than its
				// depth-2 ancestor.
				node = (AdapterNode) imareaFrame.getTree().getSelectionPath().getLastPathComponent();
				// The fake root, container and image nodes cannot be copied; only nodes below them
				// can, and every refusal returns silently.
				if (node.isFakeRootNode() || node.isContainerNode() || node.isImageNode()) {
					return;
				}
			} catch (IllegalArgumentException ille) {
				return;
			}
			
			// Once the selection passes the checks, the copy itself is left to the tree handler.
			imareaFrame.getTreeHandler().copy();
		}
	}

	public class cutAction extends AbstractAction {
		private ImareaFrame imareaFrame;
		public cutAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic, ImareaFrame imf) {
			super(text, icon);
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
			imareaFrame = imf;
		}
		
		public void actionPerformed(ActionEvent e) {
			if (imareaFrame == null) {
				return;
			}
			
			AdapterNode node = null;
			try {
				if (imareaFrame.getTree().getSelectionPath() == null) {
					return;
				}
				node = (AdapterNode) imareaFrame.getTree().getSelectionPath().getLastPathComponent();
				// Cut applies the same rules as copy, refusing the fake root, container and image
				// nodes without any message.
				if (node.isFakeRootNode() || node.isContainerNode() || node.isImageNode()) {
					return;
				}
			} catch (IllegalArgumentException ille) {
				return;
			}
			
			imareaFrame.getTreeHandler().cut();
		}
	}	
	
	public class pasteAction extends AbstractAction {
		private ImareaFrame imareaFrame;
		public pasteAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic, ImareaFrame imf) {
			super(text, icon);
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
			imareaFrame = imf;
		}
		
		public void actionPerformed(ActionEvent e) {
			if (imareaFrame == null) {
				return;
			}
			
			// Nothing to paste
			if (imareaFrame.getTreeHandler().getBuffer() == null) {
				return;
			}
			
			AdapterNode node = null;
			try {
				// Using an easy check
				if (imareaFrame.getTree().getSelectionPath() == null) {
					return;
				}			
				node = (AdapterNode) imareaFrame.getTree().getSelectionPath().getLastPathComponent();
				// Container nodes are accepted as paste targets here, unlike in copy and cut; only
				// image nodes and the fake root are refused.
				if (node.isImageNode() || node.isFakeRootNode()) {
					return;
				}
			} catch (IllegalArgumentException ille) {
				return;
			}

			imareaFrame.getTreeHandler().paste();
		}
	}	
	
	public class deleteAction extends AbstractAction {
		private ImareaFrame imareaFrame;
		public deleteAction (String text, ImageIcon icon,
						  String desc, Integer mnemonic, ImareaFrame imf) {
			super(text, icon);
			putValue(SHORT_DESCRIPTION, desc);
			putValue(MNEMONIC_KEY, mnemonic);
			imareaFrame = imf;
		}
		
		public void actionPerformed(ActionEvent e) {
			System.out.println("Delete selected: " + e);
			// Unlike copy, cut and paste, this makes no frame or selection check before passing
			// the deletion to the tree handler.
			imareaFrame.getTreeHandler().deleteNode();
		}		
	}	
}
