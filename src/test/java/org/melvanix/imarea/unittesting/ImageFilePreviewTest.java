/*
 * Checks the image chooser of File > Open image and its preview. It writes a solid red 200 by 100
 * PNG and opens the chooser on a second thread. It checks the single filter, selects the file and
 * paints the preview into an offscreen image to read its centre pixel. Then it approves the
 * selection and joins to compare the returned file.
 */
package org.melvanix.imarea.unittesting;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

import junit.framework.TestCase;

import org.melvanix.imarea.FileChoosers;

/**
 * The image chooser of File > Open image and its preview of the selected file.
 */
public class ImageFilePreviewTest extends TestCase {

    private File chosen;

    public ImageFilePreviewTest(String arg0) {
        super(arg0);
    }

    public static void main(String[] args) {
        junit.textui.TestRunner.run(ImageFilePreviewTest.class);
    }

    protected void tearDown() throws Exception {
        GuiHelper.disposeWindows();
    }

    /** Selecting an image in the chooser shows it in the preview beside the list. */
    public void testPreviewOfSelectedImage() throws Exception {
        File image = GuiHelper.image("red.png");
        // The whole picture is red, so any part of it the preview shows is red, however it is
        // scaled.
        BufferedImage red = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics g = red.getGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 200, 100);
        ImageIO.write(red, "png", image);

        // The chooser call returns only after the dialog closes, so it runs here while this thread
        // drives the dialog.
        Thread chooser = new Thread() {
            public void run() {
                chosen = FileChoosers.createImageFileChooser(true);
            }
        };
        chooser.start();
        JFileChooser fc = (JFileChooser) GuiHelper.waitFor(JFileChooser.class);
        assertEquals("Just images", fc.getFileFilter().getDescription());
        assertEquals(1, fc.getChoosableFileFilters().length);

        fc.setSelectedFile(image);
        // The preview is painted into a buffer of its own size rather than read from the screen;
        // the centre pixel must fall on the picture for the check to pass.
        BufferedImage preview = new BufferedImage(fc.getAccessory().getWidth(), fc.getAccessory().getHeight(), BufferedImage.TYPE_INT_RGB);
        fc.getAccessory().paint(preview.getGraphics());
        assertEquals(Color.RED.getRGB(), preview.getRGB(preview.getWidth() / 2, preview.getHeight() / 2));

        fc.approveSelection();
        chooser.join();
        assertEquals(image, chosen);
    }
}
