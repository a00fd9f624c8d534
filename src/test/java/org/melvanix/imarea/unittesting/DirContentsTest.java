package org.melvanix.imarea.unittesting;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.LinkedList;

import junit.framework.TestCase;

import org.melvanix.imarea.DirContents;

/**
 * JUnit test cases for methods in the DirContents class.
 *  
 */
public class DirContentsTest extends TestCase {

    /**
     * setUp rebuilds both objects before every test method. dc1 only ever gets the ".txt" filename
     * filter and dc2 only the directory file filter, so each test sees one kind of filter per
     * object.
     */
    private DirContents dc1, dc2; // Two DirContents objects, one for listing
                                  // files and another for directories
    private FilenameFilter fnf; // Filename filter for text files
    private FileFilter ff; // File filter for directories
    private String testDir; // Directory of a few files, one of them .html, and a subdirectory
    
    /**
     * Runs this suite through the JUnit text runner when started as a plain program.
     */
    public static void main(String[] args) {
        junit.textui.TestRunner.run(DirContentsTest.class);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception {
        
        // Create the DirContents objects
        dc1 = new DirContents();
        dc2 = new DirContents();
        assertNotNull(dc1);
        assertNotNull(dc2);
        
        // Make the directory every test below reads
        File dir = java.nio.file.Files.createTempDirectory("dircontents").toFile();
        new File(dir, "readme.txt").createNewFile();
        new File(dir, "index.html").createNewFile();
        new File(dir, "scheme.xml").createNewFile();
        new File(dir, "sub").mkdir();
        testDir = dir.getPath();
        // This runs before dc2 has a file filter, so the listing is unfiltered. Its result is
        // discarded and nothing checks it.
        dc2.getFilenames(testDir);
        
        // Create a FilenameFilter that matches text files, ".txt"
        fnf = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                // endsWith is case-sensitive, so a name such as "README.TXT" is rejected.
                return (name.endsWith(".txt"));
            }
        };      
        
        // Set filename filter
        dc1.setFilenameFilter(fnf);
        
        // Create a FileFilter that matches directories
        ff = new FileFilter() {
            public boolean accept(File pathname) {
                // Regular files are rejected, so dc2 can list only directories.
                return pathname.isDirectory();
            }
          
        };
        
        // Set the file filter
        dc2.setFileFilter(ff);
        
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        // setUp assigns both fields again before the next test, so this only drops the references
        // early.
        dc1 = null;
        dc2 = null;
    }

    /*
     * Test method for 'org.melvanix.imarea.DirContents.getFilenames(String)'
     */
    public void testGetFilenames() {
        
        // Test if returns not null when a proper directory string is used.
        assertNotNull (dc1.getFilenames (testDir));             
        
        // Test if returns null when null string is used.
        assertNull (dc1.getFilenames (null));      

    }

    /*
     * Test method for
     * 'org.melvanix.imarea.DirContents.getSubdirectories(File)'
     */
    public void testGetSubdirectories() {
        
        // Create a File object for the test directory
        File f = new File(testDir);
                
        // Test that returns an empty list when filename filter is in use
        assertNotNull (dc1.getSubdirectories (f));
        assertEquals  (dc1.getSubdirectories (f).size (), 0);
        
        // Test that the one subdirectory is listed once, also on a second call, when file filter is in use
        assertNotNull (dc2.getSubdirectories (f));
        assertEquals (1, dc2.getSubdirectories (f).size ());
        
    }

    /*
     * Test method for
     * 'org.melvanix.imarea.DirContents.setFilenameFilter(FilenameFilter)'
     */
    public void testSetFilenameFilter() {
        
        // Create and set a filename filter for HTML files
        fnf = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return (name.endsWith(".html"));
            }
        };
        
        // Replaces the ".txt" filter from setUp. The assertion below needs the ".html" name in the
        // listing of the test directory.
        dc1.setFilenameFilter(fnf);
        
        // Creates a LinkedList for the files in the test directory and stores the list in an object LinkedList ll
        LinkedList ll = dc1.getFilenames (testDir);
        
        // Creates a StringBuffer object that includes the String object ".html files: " and the contents of the linked list ll
        System.out.println (new StringBuffer(".html files: ").append (ll.toString ()));
        
        // Check that the number of files in the list is > 0
        assertTrue (dc1.getFilenames (testDir).size () > 0);
        
    }

    /*
     * Test method for 'org.melvanix.imarea.DirContents.setFileFilter(FileFilter)'
     */
    public void testSetFileFilter() {
        
        // Create and set a file filter that matches directories
        ff = new FileFilter() {
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
          
        };
        
        // This is the same directory filter setUp installs. Setting it here keeps the test
        // independent of setUp's choice.
        dc2.setFileFilter(ff);
        
        // Creates a LinkedList for the subfolders in the test directory and stores the list in an object LinkedList ll
        LinkedList ll = dc2.getSubdirectories(new File(testDir));
        
        // Creates a StringBuffer object that includes the String object "directories: " and the contents of the linked list ll
        System.out.println (new StringBuffer("directories: ").append(ll.toString ()));
        
        // Check that the filtered list holds just the subdirectory
        assertEquals(1, ll.size());
    }

}
