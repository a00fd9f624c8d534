/*
 * Checks the annotation file chooser from File > Export RDF and Import RDF. It opens the chooser
 * on a second thread, finds the dialog, checks its filter and button text, then selects and
 * approves a file and compares it with what the call returned.
 */
package org.melvanix.imarea.unittesting;

import java.io.File;

import javax.swing.JFileChooser;

import junit.framework.TestCase;

import org.melvanix.imarea.FileChoosers;

/**
 * The chooser of File > Export RDF and Import RDF.
 */
public class FileChoosersTest extends TestCase {

    /**
     * Written by the chooser thread and read only after join, which makes that write visible here.
     */
    private File chosen;

    public FileChoosersTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        junit.textui.TestRunner.run(FileChoosersTest.class);
    }

    protected void tearDown() throws Exception {
        GuiHelper.disposeWindows();
    }

    /** It offers annotation files alone, and gives the approved file. */
    public void testCreateAnnotationFileChooser() throws Exception {
        Thread chooser = new Thread() {
            public void run() {
                chosen = FileChoosers.createAnnotationFileChooser(false);
            }
        };
        chooser.start();
        JFileChooser fc = (JFileChooser) GuiHelper.waitFor(JFileChooser.class);
        assertEquals("Annotation files", fc.getFileFilter().getDescription());
        assertEquals(1, fc.getChoosableFileFilters().length);
        assertEquals("Save", fc.getApproveButtonText());

        // File.equals compares path strings, so the expected file is made absolute; a relative
        // path would not equal an absolute one for the same file.
        File file = new File("notes.rdf").getAbsoluteFile();
        fc.setSelectedFile(file);
        fc.approveSelection();
        chooser.join();
        assertEquals(file, chosen);
    }
}
