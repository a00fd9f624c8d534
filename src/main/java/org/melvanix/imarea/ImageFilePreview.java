package org.melvanix.imarea;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Accessory of an image file chooser: shows a thumbnail of the selected image file.
 */
public class ImageFilePreview extends JComponent implements PropertyChangeListener {

	final int THUMBNAILWIDTH = 100;

	ImageIcon thumbnail = null;
	File file = null;

	public ImageFilePreview(JFileChooser fc) {
		setPreferredSize(new Dimension(THUMBNAILWIDTH + 10, THUMBNAILWIDTH));
		fc.addPropertyChangeListener(this);
	}

	/**
	 * Loads the selected file, scaled down to the thumbnail width when it is wider.
	 */
	public void loadImage() {
		if (file == null) {
			thumbnail = null;
			return;
		}
		ImageIcon icon = new ImageIcon(file.getPath());
		if (icon.getIconWidth() > THUMBNAILWIDTH) {
			icon = new ImageIcon(icon.getImage().getScaledInstance(THUMBNAILWIDTH, -1, Image.SCALE_DEFAULT));
		}
		thumbnail = icon;
	}

	/**
	 * A new selection replaces the thumbnail; changing the directory clears it.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		String property = e.getPropertyName();
		if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(property)) {
			file = null;
		} else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(property)) {
			file = (File) e.getNewValue();
		} else {
			return;
		}
		thumbnail = null;
		repaint();
	}

	/**
	 * Paints the thumbnail in the middle of the component, loading it first when needed.
	 */
	protected void paintComponent(Graphics g) {
		if (thumbnail == null) {
			loadImage();
		}
		if (thumbnail != null) {
			int x = Math.max(0, (getWidth() - thumbnail.getIconWidth()) / 2);
			int y = Math.max(0, (getHeight() - thumbnail.getIconHeight()) / 2);
			thumbnail.paintIcon(this, g, x, y);
		}
	}
}
