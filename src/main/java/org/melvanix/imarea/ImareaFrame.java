/*
 * Builds and shows the main window: an empty DOM document is wrapped in a tree model and shown in
 * a JTree on the left of a split pane, with an SVG canvas on the right. The constructor wires the
 * pieces in a fixed order because later parts read earlier ones: the tree needs the model, and the
 * canvas needs the tree and its handler. On window close, the document is written to an XML file
 * and the process exits.
 */
package org.melvanix.imarea;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

public class ImareaFrame extends JFrame implements ActionListener, WindowListener {
	
	/**
	 * This is the window that is actually displayed; this class is a JFrame itself but lays out
	 * and shows this separate instance instead.
	 */
	private JFrame frame;
	protected Document document;
	private JTree tree;
	private DomToTreeModelAdapter dttma;
	private TreeHandler treeHandler;

	private JSplitPane splitPane;
	private JScrollPane treePane;
	private JPanel imagePanel;
	
	private JMenuBar menuBar;
	private JToolBar toolBar;
	
	private ImareaCanvas canvas;
	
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
	
	private Action aboutAction;
	
	final String WINDOWHEADER = "Imarea - v1.0";
	
	final int IMAGEWIDTH = 600;
	final int WINDOWHEIGHT = 600;
	final int TREEWIDTH = 200;
	
	final String MENU1 = "File";
	final String MENU1ITEM1 = "Open image";
	final String MENU1ITEM2 = "Import RDF file";
	final String MENU1ITEM3 = "Export RDF file";
	final String MENU1ITEM4 = "Save";
	final String MENU1ITEM5 = "Close";
	
	final String BUTTON1IMAGE = "images/rectangle.png";
	final String BUTTON1TOOLTIP = "Rectangle selection tool";
	final String BUTTON2IMAGE = "images/polygon.png";
	final String BUTTON2TOOLTIP = "Polygon selection tool";
	final String BUTTON3IMAGE = "images/freehand.png";
	final String BUTTON3TOOLTIP = "Freehand selection tool";
	
	final String ROOTNAME = "Imarea";

	final String LOGOIMAGE = "../Images/imarealogo.png";
	
	final String POPUPITEMSFILEFOLDER = "XMLSchemas/";
	
	/**
	 * 	Constructor which assembles all the component in the Frame
	 */
	
	public ImareaFrame() {
		JFrame.setDefaultLookAndFeelDecorated(true);
		frame = new JFrame(WINDOWHEADER);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		// Creating a document
		
		document = createDocument();
		// The document must exist before createJTree runs, because that method hands the document
		// field to the cell editor listener.
		dttma = new DomToTreeModelAdapter(document);
		dttma.addTreeModelListener(new ImareaTreeModelListener(document));
		tree = createJTree(dttma);
		treeHandler = new TreeHandler(tree, document);
		
		// Creating the popup menu of the tree
		PopUpDriver d = new PopUpDriver(POPUPITEMSFILEFOLDER);
		// The popup's items come from the list the driver builds from the schema folder path, and
		// the popup is attached to the tree through a mouse listener.
		TreePopupMenu p = new TreePopupMenu(d.getList());
		p.setTreeHandler(treeHandler);
		PopupListener pl = new PopupListener(p.getPopup());
		tree.addMouseListener(pl);
		
		// Creating a scroll pane of the tree
		treePane = createJTreePane();
		
		// Creating the actions:
		ImareaActions actions = new ImareaActions(this);
		menuBar = actions.createMenu();
		toolBar = actions.createToolBar();
		
		// Creating the canvas
		
		canvas = new ImareaCanvas(tree, IMAGEWIDTH, WINDOWHEIGHT, treeHandler);
		tree.addTreeSelectionListener(new ImareaTreeSelectionListener(canvas));
		
		// Creating the scrollpane of the canvas
		
		JScrollPane imagePane = new JScrollPane(canvas);
		
		splitPane = createSplitPane(treePane, imagePane);
		
		// A vertical BoxLayout stacks the menu bar, toolbar and split pane; each gets left
		// alignment so that they line up along the left edge instead of being centred.
		frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS));
		
		menuBar.setAlignmentX(Component.LEFT_ALIGNMENT);
		frame.getContentPane().add(menuBar);
		
		toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
		frame.getContentPane().add(toolBar);
		
		splitPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		frame.getContentPane().add(splitPane);
		
		frame.pack();
		
		// Enforces a minimum size after pack: a packed height under 600 becomes 700, and a width
		// under 800 (image 600 plus tree 200) becomes 800. For example, a packed 500 by 450 window
		// ends up 800 by 700.
		if((frame.getSize().height < WINDOWHEIGHT))
			frame.setSize(new Dimension(frame.getSize().width, WINDOWHEIGHT + 100));
		if((frame.getSize().width < (IMAGEWIDTH + TREEWIDTH)))
			frame.setSize(new Dimension((IMAGEWIDTH + TREEWIDTH), frame.getSize().height));
		frame.addWindowListener(this);
		frame.setVisible(true);
		
		return;
	}
	
	public void actionPerformed(ActionEvent e) {
	}

	
	/** 	
	 * 	Handles the window events
	 */
	
	public void windowOpened(WindowEvent e) {}
	public void windowClosing(WindowEvent e) {
		// Saves the annotation document to a fixed relative path before exiting, so edits made in
		// the tree are kept after the window closes.
		FileHandler.writeXmlFile(document, "../ImareaTestingLog.xml");
		setVisible(false);      // hide the Frame
		dispose();              // free the system resources
		System.exit(0);         // close the application
	}
	public void windowClosed(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}

	/**
	 * 	Runs the ImareaFrame
	 */
	
	public static void main(String[] args) {
		ImareaFrame imf = new ImareaFrame();
	}
	
	// Function to return the image canvas
	
	public ImareaCanvas getCanvas() {
		return canvas;
	}
	
	/**
	 * 	Returns the tree
	 */
	public JTree getTree() {
		return tree;
	}
	
	/**
	 * 	Return the TreeHandler
	 */
	public TreeHandler getTreeHandler() {
		return treeHandler;
	}

	/**
	 * Builds an empty, namespace-less DOM document whose root element is named Imarea.
	 */
	protected Document createDocument() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException pe) {
			System.out.println ("Failed to create a DocumentBuilder: " + pe);
		}
		DOMImplementation impl = builder.getDOMImplementation();
		return impl.createDocument(null, ROOTNAME, null);
	}
	
	private JTree createJTree(DomToTreeModelAdapter dttma) {
		JTree tree = new JTree(dttma);
		// The editor is given its own renderer instance, separate from the one set for display
		// below.
		DefaultTreeCellEditor ce = new DefaultTreeCellEditor(tree, new ImareaTreeCellRenderer());
		tree.setCellRenderer(new ImareaTreeCellRenderer());
		ToolTipManager.sharedInstance().registerComponent(tree);
		tree.setSelectionPath(tree.getPathForLocation(0, 0));
		tree.setCellEditor(ce);
		tree.getCellEditor().addCellEditorListener(new ImareaCellEditorListener(document, tree, ce));
		tree.setEditable(true);
		// The root row is expanded before being hidden, so its children appear as the tree's top
		// level.
		tree.expandRow(0);
		tree.putClientProperty("JTree.lineStyle", "Angled");
		tree.setRootVisible(false);
		return tree;
	}

	private JSplitPane createSplitPane(JComponent left, JComponent right) {
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
		splitPane.setOneTouchExpandable(true);
		// The divider starts at the tree width, which leaves the rest of the frame to the canvas
		// pane.
		splitPane.setDividerLocation(TREEWIDTH);
		return splitPane;
	}

	private JScrollPane createJTreePane() {
		JScrollPane treePane = new JScrollPane(tree);
		// The minimum size keeps the split pane from squeezing the tree below 200 by 600.
		treePane.setMinimumSize(new Dimension(TREEWIDTH, WINDOWHEIGHT));
		return treePane;
	}
}
