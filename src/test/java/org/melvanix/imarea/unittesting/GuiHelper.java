package org.melvanix.imarea.unittesting;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.melvanix.imarea.AdapterNode;
import org.melvanix.imarea.ImareaFrame;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Drives the running program in the tests as a user would: finds its windows, buttons and menu
 * items, answers its file choosers and dialogs, and clicks on tree rows.
 */
public class GuiHelper {

    /** The first component of the given type under c whose text or action name is name; menus
     * are looked into, not matched. */
    public static Component find(Container c, Class type, String name) {
        Component[] children = (c instanceof JMenu) ? ((JMenu) c).getMenuComponents() : c.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component child = children[i];
            if (type.isInstance(child) && !(child instanceof JMenu) && (name == null || name.equals(nameOf(child)))) {
                return child;
            }
            if (child instanceof Container) {
                Component found = find((Container) child, type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first showing component of the given type in any window. */
    public static Component findShowing(Class type, String name) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i].isShowing()) {
                Component found = find(windows[i], type, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String nameOf(Component c) {
        if (c instanceof AbstractButton) {
            AbstractButton b = (AbstractButton) c;
            return b.getAction() != null ? (String) b.getAction().getValue(Action.NAME) : b.getText();
        }
        return c.getName();
    }

    /** Clicks the button or menu item of the frame's window that carries the action name. */
    public static void click(Class type, String name) {
        ((AbstractButton) findShowing(type, name)).doClick();
    }

    /**
     * Answers the next file chooser that shows: approves file, or cancels for null. Call it
     * before the action that opens the chooser.
     */
    public static void chooseFile(final File file) {
        new Thread() {
            public void run() {
                final JFileChooser fc = (JFileChooser) waitFor(JFileChooser.class);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (file == null) {
                            fc.cancelSelection();
                        } else {
                            fc.setSelectedFile(file);
                            fc.approveSelection();
                        }
                    }
                });
            }
        }.start();
    }

    /** The message of the last dialog closed by closeMessage. */
    public static volatile String message;

    /** Closes the next message dialog that shows, keeping its text in message. */
    public static void closeMessage() {
        message = null;
        new Thread() {
            public void run() {
                JOptionPane pane = (JOptionPane) waitFor(JOptionPane.class);
                message = String.valueOf(pane.getMessage());
                SwingUtilities.getWindowAncestor(pane).dispose();
            }
        }.start();
    }

    /** The first showing component of the given type, waited for up to ten seconds. */
    public static Component waitFor(Class type) {
        for (int i = 0; i < 100; i++) {
            Component c = findShowing(type, null);
            if (c != null) {
                return c;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return null;
            }
        }
        throw new IllegalStateException("No " + type.getName() + " showed");
    }

    /** The path of the first visible tree row whose node has the given name. */
    public static TreePath row(JTree tree, String nodeName) {
        for (int i = 0; i < tree.getRowCount(); i++) {
            TreePath path = tree.getPathForRow(i);
            if (((AdapterNode) path.getLastPathComponent()).getNodeName().equals(nodeName)) {
                return path;
            }
        }
        throw new IllegalStateException("No row " + nodeName);
    }

    /** Selects the row of nodeName, expanding it, and returns its path. */
    public static TreePath select(JTree tree, String nodeName) {
        TreePath path = row(tree, nodeName);
        tree.setSelectionPath(path);
        tree.expandPath(path);
        return path;
    }

    /** Right-clicks the row of nodeName, which opens the tree popup on it. */
    public static void rightClick(JTree tree, String nodeName) {
        Rectangle r = tree.getPathBounds(row(tree, nodeName));
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
    }

    /** Opens the image file through File > Open image of the frame. */
    public static void openImage(File file) {
        chooseFile(file);
        click(JMenuItem.class, "Open image");
    }

    /** The main window, with its annotation document at hand. */
    public static class Frame extends ImareaFrame {
        public Document document() {
            return document;
        }
    }

    /** The number of elements of the given name in the document or under the element. */
    public static int count(Node node, String name) {
        return (node instanceof Document ? ((Document) node).getDocumentElement() : (Element) node)
                .getElementsByTagName(name).getLength();
    }

    /** Closes every window the test left showing. */
    public static void disposeWindows() {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i].isShowing()) {
                windows[i].dispose();
            }
        }
    }

    /** A new 40x30 image file of the given name, in a new temporary directory. */
    public static File image(String name) throws Exception {
        File file = new File(Files.createTempDirectory("imarea").toFile(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), name.substring(name.indexOf('.') + 1), file);
        return file;
    }
}
