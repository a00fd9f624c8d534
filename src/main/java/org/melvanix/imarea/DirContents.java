package org.melvanix.imarea;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.LinkedList;
import java.util.ListIterator;

/**
Class for listing the contents of a directory, optionally with a filename
filter. */
public class DirContents {

	public DirContents ( ) { }

	/** @param dir String with a absolute or relative path to the directory. */
	public LinkedList getFilenames( String dir ) {
		// A null path gives null, not an empty list, so callers must check.
		if( dir == null ) { return null; }

		directory = new File( dir );
		// Each call builds a fresh list, so a list returned earlier is not changed later.
		filenames = new LinkedList();

		// List the contents of the directory, and apply the filter.
		files = directory.list( filenameFilter );
		// list() gives null when the path is not a readable directory; the list is then empty.
		// With no filter set, every entry is listed.
		if( ok() ) {
			for( int i=0; i<files.length; i++ ) {
				filenames.addLast( files[i] );
			}
		}
		return filenames;
	}

	/** Filter the contents of a directory. 
	 * @param directory the File to filter. */
	public LinkedList getSubdirectories( File directory ) {
		// Each call builds a fresh list. With no filter set, nothing is listed.
		subdirectories = new LinkedList();
		File[] files = directory.listFiles( fileFilter );
		if( files != null && fileFilter != null ) {
			for( int i=0; i<files.length; i++ ) {
				subdirectories.addLast( files[i] );		 
			} 
		}
		return subdirectories;
	}

	/** Store a filename-filter to be applied on the contents of the 
	 * directory to be listed.
	 * @param ff definition of the filter to be applied.
	*/
	public void setFilenameFilter( FilenameFilter ff ) {
		filenameFilter = ff;
	}

	/** Store a file-filter to be applied on the contents of the directory to be 
	 * listed.
	 * @param ff definition of the filter to be applied.
	 */
	public void setFileFilter( FileFilter ff ) {
		fileFilter = ff;
	}

	/** True if the directory listing of the last getFilenames return was OK. */
	private boolean ok() {
		// Reflects only the most recent getFilenames call.
		if( files != null ) { return true; }
		return false;
	}

	/** Debuggig tool. 
	 * @param args args[0] is the directory to list
	 */
	public static void main( String[] args ) {
		if( args.length==0 ) return;
		DirContents myDir = new DirContents();
		LinkedList names = myDir.getFilenames( args[0] );

		FilenameFilter filter = new FilenameFilter() {
				public boolean accept( File directory, String filename) {
					return filename.endsWith(".xml");
				}
			};

		// The filter applies from the next getFilenames call on.
		myDir.setFilenameFilter( filter );
		names = myDir.getFilenames(args[0]);
		System.out.println("files:\n------");
		ListIterator listiter = names.listIterator(0);
		while( listiter.hasNext() ) {
			System.out.println( listiter.next() );
		}
  	
		FileFilter filefilter = new FileFilter() { 
				public boolean accept( File file ) {
					return file.isDirectory();
				}
			};
		
		myDir.setFileFilter( filefilter );
		System.out.println("\n\ndirectories:\n-----------");
		LinkedList dirs = myDir.getSubdirectories( new File(args[0]) );
		
		listiter = dirs.listIterator(0);
		while( listiter.hasNext() ) {
			System.out.println( listiter.next() );
		}
	}

	private LinkedList filenames = new LinkedList();
	private LinkedList subdirectories = new LinkedList();
	private String[] files;
	private FilenameFilter filenameFilter;
	private FileFilter fileFilter;
	private File directory;
	
}
