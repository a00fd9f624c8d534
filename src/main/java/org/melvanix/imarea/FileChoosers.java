/*
 * Shows modal open or save dialogs limited to one file type and returns the chosen file, or null
 * when the user cancels.
 */
package org.melvanix.imarea;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class FileChoosers {

    /**
     * Restricts the list to image files, removes the accept-all filter and adds a preview
     * accessory bound to the chooser. The open flag picks the dialog type and the button text.
     */
    public static File createImageFileChooser(boolean open) {

        JFileChooser fc = new JFileChooser();

        if( open ) {
            fc.setDialogType(JFileChooser.OPEN_DIALOG);
        }
        else {
            fc.setDialogType(JFileChooser.SAVE_DIALOG);
        }

        fc.addChoosableFileFilter( new ImageFileFilter() );
        fc.setAcceptAllFileFilterUsed(false);

        fc.setAccessory( new ImageFilePreview(fc) );

        int returnval = 0;

        if( open ) {
            returnval = fc.showDialog(new JPanel(), "Open");
        }
        else {
            returnval = fc.showDialog(new JPanel(), "Save");
        }

        if( returnval == JFileChooser.APPROVE_OPTION ) {

            return fc.getSelectedFile();
        }
        else {
            return null;
        }
    }

    /**
     * Same flow as for images, but filtered for annotation files and without a preview accessory.
     */
    public static File createAnnotationFileChooser(boolean open) {

        JFileChooser fc = new JFileChooser();

        if( open ) {
            fc.setDialogType(JFileChooser.OPEN_DIALOG);
        }
        else {
            fc.setDialogType(JFileChooser.SAVE_DIALOG);
        }

        fc.addChoosableFileFilter( new AnnotationFileFilter() );
        fc.setAcceptAllFileFilterUsed(false);

        int returnval = 0;

        if( open ) {
            returnval = fc.showDialog(new JPanel(), "Open");
        }
        else {
            returnval = fc.showDialog(new JPanel(), "Save");
        }

        if( returnval == JFileChooser.APPROVE_OPTION ) {

            return fc.getSelectedFile();
        }
        else {
            return null;
        }
    }
}
