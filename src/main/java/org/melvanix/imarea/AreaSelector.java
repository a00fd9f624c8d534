package org.melvanix.imarea;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/** AreaSelector provides user interaction with an image for the purpose of
	 selecting image regions.
	 @see AreaSelectorListener
*/
public interface AreaSelector extends MouseListener, MouseMotionListener {

  /**
   * These redeclare the MouseListener and MouseMotionListener methods, so one implementation can
   * be registered for both click and motion events.
   */
  public void mouseClicked( MouseEvent e );
  public void mouseExited( MouseEvent e );
  public void mouseEntered( MouseEvent e );
  public void mousePressed( MouseEvent e );
  public void mouseReleased( MouseEvent e );
  public void mouseDragged( MouseEvent e );
  public void mouseMoved( MouseEvent e);
  /** Store AreaSelector listener. Notify the listener when an region of 
	  interest has been selected by the user.
   */
  public void setAreaSelectorListener( AreaSelectorListener listener );
  /**
   * Draws the selector's own state using the given Graphics.
   */
  public void paint( Graphics g );
};
