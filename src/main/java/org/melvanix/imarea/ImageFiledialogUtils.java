package org.melvanix.imarea;

import java.io.File;

/**
 * Helpers shared by the file filters of the file dialogs.
 */
public class ImageFiledialogUtils {

	/**
	 * @return the text after the last dot of the file's name, in lower case, or null for a null
	 * file and a name without an extension.
	 */
	public static String getExtension(File f) {
		if (f == null) {
			return null;
		}
		String name = f.getName();
		int i = name.lastIndexOf('.');
		if (i > 0 && i < name.length() - 1) {
			return name.substring(i + 1).toLowerCase();
		}
		return null;
	}
}
