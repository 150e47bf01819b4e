/*
 * Maps graph values to screen pixels for a graph drawn inside rPixelGraphArea. Callers set the
 * value range in rGraphArea and the step sizes in pScale. They then call setAxisUpperLower to
 * widen the range to whole steps, setPixelScale to get pixels per unit, and setAxisZero, which
 * reads pPixelScale and so must come after it. pixelPosition then converts values to screen points
 * with the y axis flipped.
 */
package lppp.display.graph.components;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import lppp.simulation.utils.CMaths;

public class CGraphScale {
    public Point2D.Double pPixelScale = new Point2D.Double(0,0);//number of screen pixels per unit length
    public Point pPixelZero = new Point(0,0);
    public Point2D.Double pScale = new Point2D.Double(0,0);
    public Rectangle2D.Double rGraphArea = new Rectangle2D.Double(0,0,0,0);
    public Rectangle rPixelGraphArea;
    
    /**
     * The magnitude loses its remainder modulo the step and gains one full step, then the sign is
     * put back. A magnitude of 7.3 with step 2 becomes 8, and an exact 8 still becomes 10.
     */
    private double findAxisHieght(double dAxisEnd, double dAxisScale){
        int iSign = (int)(dAxisEnd/CMaths.modulous(dAxisEnd));
        dAxisEnd = CMaths.modulous(dAxisEnd);
        double dRest = dAxisEnd%dAxisScale;
        return (dAxisEnd - dRest + dAxisScale)*iSign;
    }
    public double getXMax(){
        return this.rGraphArea.x+this.rGraphArea.width;
    }
    public double getYMax(){
        return this.rGraphArea.y + this.rGraphArea.height;
    }
    public Point pixelPosition(double x, double y){
        Point pPoint = pixelSize(x,y);
        pPoint.x = this.pPixelZero.x + pPoint.x + this.rPixelGraphArea.x;
        // Screen y grows downward, so the value offset is measured up from the bottom edge of the
        // pixel area.
        pPoint.y = this.rPixelGraphArea.height + this.rPixelGraphArea.y - (this.pPixelZero.y + pPoint.y);
        return pPoint;
    }
    public Point pixelSize(double x, double y){
        Point pPoint = new Point(0,0);
        pPoint.x = (int)(x * this.pPixelScale.x);
        pPoint.y = (int)(y * this.pPixelScale.y);
        return pPoint;
    }
    public void setAxisUpperLower(){
        double dXMax = getXMax(), dYMax = getYMax(); // the upper ends before the lower ones move
        rGraphArea.x = findAxisHieght(rGraphArea.x, this.pScale.x);
        rGraphArea.y = findAxisHieght(rGraphArea.y, this.pScale.y);
        rGraphArea.width = findAxisHieght(dXMax, this.pScale.x) - rGraphArea.x;
        rGraphArea.height = findAxisHieght(dYMax, this.pScale.y) - rGraphArea.y;   
    }
    public void setAxisZero(){
        // Gives the pixel offset of value zero from the area's left and bottom edges: an x range
        // starting at -2 with 10 pixels per unit gives 20.
        this.pPixelZero.x = (int)(- this.rGraphArea.x * this.pPixelScale.x);
        this.pPixelZero.y = (int)(- this.rGraphArea.y * this.pPixelScale.y);
    }

    public void setPixelScale(){//find pixels per unit value
        // The pixel sizes are ints and the range sizes are doubles, so this divides in floating
        // point; a zero range width gives infinity.
        pPixelScale.x = rPixelGraphArea.width/rGraphArea.width;
        pPixelScale.y = rPixelGraphArea.height/rGraphArea.height;
    }
    
    /**
     * Returns the x value where the vertical axis is drawn: zero when the range spans it,
     * otherwise the range end nearest zero.
     */
    public double yAxis(){
        if(rGraphArea.x < 0){
            if(rGraphArea.x + rGraphArea.width < 0){
                return rGraphArea.x + rGraphArea.width;
            }else{
                return 0;
            }
        }else{
            return rGraphArea.x;
        }
    }
}
