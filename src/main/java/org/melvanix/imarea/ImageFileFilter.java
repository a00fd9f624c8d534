package org.melvanix.imarea;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Filefilter that accepts directories and the image files Imarea handles: jpg, jpeg and png.
*/
public class ImageFileFilter extends FileFilter {

	public boolean accept(File f) {
		if (f == null) {
			return false;
		}
		// Directories pass so the user can navigate into them.
		if (f.isDirectory()) {
			return true;
		}
		String extension = ImageFiledialogUtils.getExtension(f);
		return "jpg".equals(extension) || "jpeg".equals(extension) || "png".equals(extension);
	}

	/** @return a String describing the filter. */
	public String getDescription() {
		return "Just images";
	}
}
