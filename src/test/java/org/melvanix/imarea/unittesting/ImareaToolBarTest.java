package org.melvanix.imarea.unittesting;

import javax.swing.JButton;
import javax.swing.JTextArea;

import junit.framework.TestCase;

import org.melvanix.imarea.ImareaToolBar;

/**
 * The toolbar demo frame: each button logs its label.
 */
public class ImareaToolBarTest extends TestCase {

    public static void main(String[] args) {
        junit.textui.TestRunner.run(ImareaToolBarTest.class);
    }

    public void testButtonsLogTheirLabels() {
        ImareaToolBar frame = new ImareaToolBar();
        // The first bar: open, save, save as, a separator, then the rectangle tool.
        JButton open = (JButton) GuiHelper.find(frame.getContentPane(), JButton.class, null);
        open.doClick();
        ((JButton) open.getParent().getComponent(4)).doClick();
        assertEquals("Open button\nRectangle tool\n", ((JTextArea) GuiHelper.find(frame.getContentPane(), JTextArea.class, null)).getText());
        frame.dispose();
    }
}
