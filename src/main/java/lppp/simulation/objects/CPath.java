package lppp.simulation.objects;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import lppp.display.base.CGraphicsComponent;
import lppp.simulation.utils.CMaths;
import lppp.simulation.utils.CVector;

/**
 * CPath is the graphics object of the simulation that permanently updates a visible line
 * based on the particle's motion. It extends <b>CGraphicsComponent</b> and thus
 * <b>CGraphicsObject</b>, thus it is unmoved and it is drawn in the background layer.
 */
public class CPath extends CGraphicsComponent {

	/** A local stroke for the path */
	private Stroke thisStroke;
	/** The particle the path is associated with */
	private CParticle cParticle;
	/** The colour of the path */
	private Color thisColor;
	/** The <i>Point2D</i> points of the curve */
	private ArrayList aryPoints = new ArrayList(100);
	/** A bool to explain whether the path has been closed */
	private boolean bPathEnd;
	/** The value explaining whether the path has been drawn since its last update */
	private boolean bPathDrawn;
	/** The GeneralPath object used to draw the line */
	private GeneralPath thisLine;
	/** The particle's current position on the screen */
	private Point2D ptPartPos;
	/** Holds the paricle's <i>initialization position</i> on the screen*/
	private Point2D ptInitPoint;
	
	
	/**
	 * A <b>CPath</b> draws a line that follows the given particle. The type of path
	 * chooses the stroke: 1 draws a thin line, 2 a thin dashed line and any other value
	 * a default line.<br>
	 * @param strName the name of the path, which is used to identify the component
	 * @param cParticle The <i>CParticle</i> particle object to follow
	 * @param iPathType <i>int</i> value to differentiate between the type of path required
	 */
	public CPath(String strName, CParticle cParticle, int iPathType) {
		// Paint priority 2.
		super(strName, 2);

		this.cParticle = cParticle;
		
		switch (iPathType) {
		case 1:
			//Draw the line with a certain line width
			thisStroke = new BasicStroke(0.1f);
			break;
		case 2:
			//Draw the path as a dotted line. Initialise the arrays
			float dash[] = {10.0f};
			// A single dash entry means dashes and gaps are both 10 units long, starting with a
			// dash.
			thisStroke = new BasicStroke(0.1f,
								BasicStroke.CAP_BUTT,
								BasicStroke.JOIN_ROUND,
								10.0f, dash, 0.0f);
			break;
		default:
			//Draw the line with the default line width
			thisStroke = new BasicStroke(0.5f);
			break;
		}
		
		// The colour is read once, one shade darker than the particle's.
		thisColor = cParticle.getThisPartCol().darker();
		
		//Initialise the general path
		thisLine = new GeneralPath();

		ptInitPoint = new Point2D.Double();
		ptPartPos = new Point2D.Double();
	}
	
	public Rectangle getTargetBounds(){
		// The line is in origin-relative pixels, so the location is converted to screen
		// coordinates. Needs cParent to be set.
		Rectangle rBounds = thisLine.getBounds2D().getBounds();
		rBounds.setLocation(cParent.convertToScreen(rBounds.getLocation()));
		
		return rBounds;
	}
	
	/**
	 * Tell the path where to start. In particular if stopping and restarting a simulation Point2D
	 * in the path might be missing. The start point is curcial.
	 */
	public void init() {

		/* Actually delete the previous path during an init phase. It should be drawn
		 * out for every refresh cycle, so setting the bPathDrawn is valid still
		 */	
		thisLine.reset();
		
		//Find out the initial start/restart time from the particle, and move to this point:
		ptInitPoint.setLocation(getPixelPosition(cParticle.getPosition()));

		// The path starts at the particle's position at init time, whether that is a start or a
		// restart.
		thisLine.moveTo((float)ptInitPoint.getX(), (float)ptInitPoint.getY());

		bPathEnd = false;
		
		//Now create a link from the array to the general path
		aryPoints.clear();
		
		// After init the list always holds at least this one point.
		aryPoints.add(ptInitPoint);
		
		super.init();

		// updatePath continues from the start point until the particle moves.
		ptPartPos.setLocation(ptInitPoint);
	}
	
	/**
	 * Compute and return the radius of the path assuming it comprises of circles. The radius
	 * is found by using three points along the path.
	 * @return The radius
	 */
	public double getRadius(){
		
		
		aryPoints.trimToSize();
		// Needs at least one point, so init must have run first. With 7 points the indexes used
		// are 0, 3 and 6; with one point all three are the same.
		int iArySize = aryPoints.size();
		
		//Start at the beginning, the mid-way and the end
		Point2D p1 = (Point2D)aryPoints.get(0);
		Point2D p2 = (Point2D)aryPoints.get(iArySize / 2);
		Point2D p3 = (Point2D)aryPoints.get(iArySize - 1);
		
		return CMaths.getRadius(new CVector(p1), new CVector(p2), new CVector(p3));
	}
	
	/**
	 * Update the general path to the particle's new position. Once the particle is detected
	 * the path ends at the detected position.
	 */
	public void updatePath(){
		
		//If the path has been drawn, start a new line from the last position:
		if (bPathDrawn){
			
			// Earlier segments are already drawn on the background image, so the line restarts at
			// the last position and each paint only adds the new segment.
			bPathDrawn = false;
			thisLine.reset();
			
			thisLine.moveTo((float)ptPartPos.getX(), (float)ptPartPos.getY());
		}
		
		//Progress along the path
		ptPartPos.setLocation(getPixelPosition(cParticle.getPosition()));
		
		//Add the value to the collection of points
		aryPoints.add(ptPartPos.clone());
		
		// Once detected, the line ends at the detected position and later calls add no segments,
		// but points are still appended to aryPoints.
		if(!bPathEnd){
			if (cParticle.isBDetected()){
				thisLine.lineTo((float)getPixelPosition(cParticle.getVDetectedPos()).getX(), (float)getPixelPosition(cParticle.getVDetectedPos()).getY());
				bPathEnd = true;
			}
			else{
				thisLine.lineTo((float)ptPartPos.getX(), (float)ptPartPos.getY());
			}
		}

	}

	/**
	 * Draws the path onto the parent's current background image and marks the path
	 * as drawn.
	 * @param g2D A Graphics2D object for rendering the component
	 */
	public void paintComponent(Graphics2D g2D) {
		
		//Draw onto a background image only:
		g2D = cParent.getCurrentBg().createGraphics();
		
		g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Shifts drawing by the display origin, because the path points are origin-relative
		// pixels.
		g2D.translate((int)cParent.getOrigin().getX(), (int)cParent.getOrigin().getY());
		
		//Draw the line
		g2D.setStroke(thisStroke);
		g2D.setPaint(thisColor);
		g2D.draw(thisLine);
		g2D.dispose();
		
		g2D = cParent.getFg().createGraphics();
		g2D.dispose();

		//Update the flags
		bPathDrawn = true;
		
	}
	
	/**
	 * Gets the rectangular Shape around the path such that it is the boundary which
	 * causes the graphics to be refreshed.
	 * @return A Shape object that outlines the graphics boundary
	 */
	public Shape getShapeClip() {

		//Make the selection the same size as the shape:
		Rectangle rBounds = thisLine.getBounds();
		// The bounds are origin-relative, not shifted to screen coordinates as in getTargetBounds.
		return rBounds;
	}

	/**
	 * Returns the <i>ArrayList</i> of points which the path forms, which can be used
	 * to compute data about the path.
	 * @return <i>ArrayList</i> of <i>Point2D</i>s which describe the curve of this path
	 * in the particle's layer
	 */
	public ArrayList getAryPoints(){
		// Returns the path's own list, so changes to it affect getRadius.
		return aryPoints;
	}
		
} //end class
