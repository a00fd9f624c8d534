/*
 * Turns two mouse presses into a rectangle and hands it on as an SVG element. The first press
 * starts a zero-size rectangle at the pointer. The second stretches it to include the new point,
 * converts it through the Batik generator, sends it to the registered listener and clears it.
 * paint outlines the pending rectangle, which stays zero-size until completed.
 */
package org.melvanix.imarea;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.apache.batik.svggen.SVGGeneratorContext;
import org.apache.batik.svggen.SVGRectangle;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Selects a rectangle, sends its contents as an SVG fragment
 * to the AreaSelectorListener
 *
 */
public class RectangleSelector  implements AreaSelector{

	AreaSelectorListener asl = null;
	Rectangle r = null;
	Object dispatch = new Object();
	SVGRectangle svgRectangle = null;
	
	public RectangleSelector() {
		//create a document to hold data
		DOMImplementation impl = SVGDOMImplementation.getDOMImplementation();
		String svgNS = "http://www.w3.org/2000/svg";
		Document doc = impl.createDocument(svgNS, "svg", null);
	
		//create the svg rect, to convert the things that have been drawn
		SVGGeneratorContext sgc = SVGGeneratorContext.createDefault(doc);
		svgRectangle = new SVGRectangle(sgc);
	}
		
	public void mouseClicked(MouseEvent e){
	}

	public void mouseExited(MouseEvent e){
	}

	public void mouseEntered(MouseEvent e){
	}
	
	public void mousePressed(MouseEvent e){
		// Press handling is serialized on this lock, so the start-or-finish decision and the reset
		// happen together.
		synchronized(dispatch){
			if (r == null){
				//starts the rectangle at the first click
				r = new Rectangle(e.getX(),e.getY(),0,0);
			} else {
				// add grows the rectangle to cover both corners in any direction: presses at
				// (10,20) then (40,5) give x=10, y=5, width 30, height 15.
				r.add(new Point(e.getX(),e.getY()));
				System.out.println("Rectangle: width=" + r.width + " height=" + r.height);
				if (asl != null){
					asl.areaReady(doElement(r));
				}
				r = null;
			}
		}
	}
	
	private Element doElement(Rectangle r){
		Element e = svgRectangle.toSVG(r);
		e.setAttributeNS(null,"fill","none");
		e.setAttributeNS(null,"stroke","red");
		e.setAttributeNS(null,"stroke-width","1");
		return e;
	}
	
	
	public void mouseReleased(MouseEvent e){
	}
		
	public void mouseDragged(MouseEvent e){
	}
	
	public void mouseMoved(MouseEvent e){
	}
	
	public void setAreaSelectorListener(AreaSelectorListener asl){
		this.asl = asl;
	}
	
	public void paint(Graphics g){
		if (r == null){
			return;
		}
		Graphics2D g2 = (Graphics2D)g;
		g2.draw(r);
	}

}
