/*
 * Builds a window with two toolbars of icon buttons around a scrolling text area and logs each
 * button click as a line of text. The constructor fills both toolbars through addButtons and
 * addButtons2, then places them above and below the text area. Every button's listener calls
 * displayResult with its own fixed label, so the text area is the only state the buttons share.
 * Closing the window ends the program, and main sizes the frame from its content before showing
 * it.
 */
package org.melvanix.imarea;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

public class ImareaToolBar extends JFrame {
	/**
	 * Output log for every button. It is assigned after the buttons are built, which works because
	 * the listeners only read it when a click happens.
	 */
	protected JTextArea textArea;
	/**
	 * Appended after each label so every click lands on its own line.
	 */
	protected String newline = "\n";

	public ImareaToolBar() {
		super("ToolBarDemo");
		//Create the window listener to close the window
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Ends the JVM rather than just hiding the frame, so closing this window stops
				// everything else running in the same process.
				System.exit(0);
			}
		});
				
		// Create the toolbar.
		JToolBar toolBar = new JToolBar();
		// Top toolbar: file actions, a separator, then drawing tools.
		addButtons(toolBar);

		// Create the second toolbar.
		JToolBar toolBar2 = new JToolBar();
		// Bottom toolbar: one button per annotation, image or shape kind.
		addButtons2(toolBar2);

		//Create the text area used for output.
		textArea = new JTextArea(5, 30);
		// The text area is 5 rows by 30 columns, and the scroll pane lets the log grow past that.
		JScrollPane scrollPane = new JScrollPane(textArea);
		
        //Lay out the content pane.
        JPanel contentPane = new JPanel();
        contentPane.setLayout(new BorderLayout());
	    // This preferred size is what pack uses, so the frame opens with about 400 by 100 pixels
	    // of content plus its decorations.
	    contentPane.setPreferredSize(new Dimension(400, 100));
		contentPane.add(toolBar, BorderLayout.NORTH);
		contentPane.add(toolBar2, BorderLayout.SOUTH);
		// BorderLayout gives the center all space left between the two toolbars, so the log takes
		// any extra height when the window is resized.
		contentPane.add(scrollPane, BorderLayout.CENTER);
		setContentPane(contentPane);
	}

	//second toolbar
	protected void addButtons2(JToolBar toolBar) {
		// One variable is reused for each button. Each listener holds its own constant label, so
		// reassigning the variable does not affect earlier buttons.
		JButton button = null;

		//Icon for annotation
		button = new JButton(new ImageIcon("../images/annotationIcon.png"));
		button.setToolTipText("Icon for annotation");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayResult("Annotation Icon");
			}
		});
		toolBar.add(button);

		//Icon for annotation text
		button = new JButton(new ImageIcon("../images/annotationTextIcon.png"));
		button.setToolTipText("Icon for annotation text");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayResult("Annotation Text Icon");
			}
		});
		toolBar.add(button);
		
		//Icon for image
		button = new JButton(new ImageIcon("../images/imageIcon.png"));
		button.setToolTipText("Icon for the image");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayResult("Image Icon");
			}
		});
		toolBar.add(button);
		
		//Icon for polygon
		button = new JButton(new ImageIcon("../images/polygonIcon.png"));
		button.setToolTipText("Icon for polygon");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayResult("Polygon Icon");
			}
		});
		toolBar.add(button);
		
		//Icon for freehand
		button = new JButton(new ImageIcon("../images/freehandIcon.png"));
		button.setToolTipText("Icon for freehand");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayResult("Freehand Icon");
			}
		});
		toolBar.add(button);
		
		//Icon for ellipse
		button = new JButton(new ImageIcon("../images/ellipseIcon.png"));
		button.setToolTipText("Icon for ellipse");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayResult("Ellipse Icon");
			}
		});
		toolBar.add(button);
		
		//Icon for rectangle
		button = new JButton(new ImageIcon("../images/rectangleIcon.png"));
		button.setToolTipText("Icon for rectangle");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayResult("Rectangle Icon");
			}
		});
		toolBar.add(button);

	}
	
	
	protected void addButtons(JToolBar toolBar) {
		JButton button = null;

		//first button
		button = new JButton(new ImageIcon("../images/openIcon.png"));
		button.setToolTipText("Open a new file");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayResult("Open button");
			}
		});
		toolBar.add(button);
		
		//second button
		button = new JButton(new ImageIcon("../images/saveIcon.png"));
		button.setToolTipText("Save");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayResult("Save button");
			}
		});
		toolBar.add(button);
		
		//third button
		button = new JButton(new ImageIcon("../images/saveAsIcon.png"));
		button.setToolTipText("Save as");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayResult("Save As button");
			}
		});
		toolBar.add(button);
		
		//get a bar line
		toolBar.addSeparator();
	
		//forth button, draws the rectangle
		button = new JButton(new ImageIcon("../images/rectangleIcon.png"));
		button.setToolTipText("Rectangle");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayResult("Rectangle tool");
			}
		});
		toolBar.add(button);
		
		//fifth button, draws the polygon 
		button = new JButton(new ImageIcon("../images/polygonIcon.png"));
		button.setToolTipText("Polygon");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayResult("Polygon tool");
			}
		});
		toolBar.add(button);
		
		//sixth button, draws the curves, freehand
		button = new JButton(new ImageIcon("../images/freehandIcon.png"));
		button.setToolTipText("Freehand");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayResult("Freehand tool");
			}
		});
		toolBar.add(button);
		
		//seventh button, draws the ellipse
		button = new JButton(new ImageIcon("../images/ellipseIcon.png"));
		button.setToolTipText("Ellipse");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				displayResult("Ellipse tool");
			}
		});
		toolBar.add(button);

	}

	/**
	 * Appends rather than replaces, so the log keeps every click in order; for example, Save then
	 * Ellipse yields the lines "Save button" and "Ellipse tool".
	 */
	protected void displayResult(String actionDescription) {
		textArea.append(actionDescription + newline);
	}

	public static void main(String[] args) {
		//create the toolbar, display it
		ImareaToolBar frame = new ImareaToolBar();
		// Sizes the frame from the content pane's preferred size before it is shown; without it
		// the frame would open at its default size.
		frame.pack();
		frame.setVisible(true);
	}
}
