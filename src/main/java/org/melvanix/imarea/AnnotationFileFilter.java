package org.melvanix.imarea;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Filefilter that accepts only *.rdf files and directories.
*/
  public class AnnotationFileFilter extends FileFilter {

	/** True if the filename extension equals 'rdf', false otherwise.*/
	public boolean accept( File f ) {
	  // Directories pass so the user can navigate into them.
	  if( f.isDirectory() ) {
		 return true;
	  }
	  String extension = ImageFiledialogUtils.getExtension(f);
	  if( extension != null ) {
		// Exact, case-sensitive match on the extension; a null extension is rejected.
		if( extension.equals("rdf")  ) {
		  return true;
		} else {
		  return false;
		}
	  }
	  return false;
	}
  
	/** @return a String describing the filter. */
	public String getDescription() {
	  return "Annotation files";
	}

  }
