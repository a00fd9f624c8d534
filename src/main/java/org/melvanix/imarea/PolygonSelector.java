/*
 * Builds a polygon from mouse presses on a canvas and hands it on as an SVG element. Left presses
 * add vertices to a polygon kept between events. A right press converts it through the Batik
 * generator, sends it to the registered listener, then clears it, while paint draws the unfinished
 * outline in red.
 */
package org.melvanix.imarea;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.MouseEvent;

import org.apache.batik.dom.svg.SVGDOMImplementation;
import org.apache.batik.svggen.SVGGeneratorContext;
import org.apache.batik.svggen.SVGPolygon;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Selects a polygon, sends its contents as an SVG fragment
 * to the AreaSelectorListener
 *
 */
public class PolygonSelector implements AreaSelector{

	AreaSelectorListener asl = null;
	Polygon p = null;
	Object dispatch = new Object();
	SVGPolygon svgPolygon = null;
	
	public PolygonSelector() {
		//create a document to hold data
		DOMImplementation impl = SVGDOMImplementation.getDOMImplementation();
		String svgNS = "http://www.w3.org/2000/svg";
		Document doc = impl.createDocument(svgNS, "svg", null);
	
		//create the svg polygon, to convert the things that have been drawn
		SVGGeneratorContext sgc = SVGGeneratorContext.createDefault(doc);
		svgPolygon = new SVGPolygon(sgc);
	}
	
	public void mouseClicked(MouseEvent e){
	}

	public void mouseExited(MouseEvent e){
	}

	public void mouseEntered(MouseEvent e){
	}
	
	public void mousePressed(MouseEvent e){

		if (e.getButton() == MouseEvent.BUTTON1){
			if (p == null){
				p = new Polygon();
			}
			// For example, left presses at (10,10), (50,10) and (30,40) followed by a right press
			// send one triangle.
			p.addPoint(e.getX(), e.getY());
			
		} else if (e.getButton() == MouseEvent.BUTTON3){
			if (p == null){
				// A right press with no points started sends nothing.
				return;
			}
			if (asl != null){
				asl.areaReady(doElement(p));
			}
			// Cleared even without a listener, so the next left press starts a new polygon.
			p = null;
		}
	}
	
	Element doElement(Polygon p){
		Element e = svgPolygon.toSVG(p);
		// Outline-only red styling, matching what paint draws while the polygon is being built.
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
		if (p == null){
			return;
		}
		Graphics2D g2 = (Graphics2D)g;
		g2.setColor(Color.RED);
		g2.drawPolygon(p);
	}

}
