package org.melvanix.imarea;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.MouseEvent;

/**
 * Selects a freehand area, sends its contents as an SVG polygon
 * to the AreaSelectorListener
 *
 */
public class FreehandSelector extends PolygonSelector{

	/**
	 * The left button starts a new area at the pointer.
	 */
	public void mousePressed(MouseEvent e){
		if (e.getButton() == MouseEvent.BUTTON1){
			p = new Polygon();
			p.addPoint(e.getX(), e.getY());
		}
	}
	
	/**
	 * Dragging adds the pointer's points to the area being drawn.
	 */
	public void mouseDragged(MouseEvent e){
		if (p != null){
			p.addPoint(e.getX(), e.getY());
		}
	}
	
	/**
	 * Releasing closes the area and hands it to the listener.
	 */
	public void mouseReleased(MouseEvent e){
		if (p == null){
			return;
		}
		if (asl != null){
			asl.areaReady(doElement(p));
		}
		p = null;
	}
	
	public void paint(Graphics g){
		// Only the area still being drawn is painted, as an open line along the pointer's path.
		if (p == null){
			return;
		}
		Graphics2D g2 = (Graphics2D)g;
		g2.setColor(Color.RED);
		g2.drawPolyline(p.xpoints, p.ypoints, p.npoints);
	}

}
