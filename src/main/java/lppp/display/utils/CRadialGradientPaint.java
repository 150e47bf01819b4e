package lppp.display.utils;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.RadialGradientPaint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * A radial gradient: the centre colour at the centre point, fading to the edge colour
 * at the distance of the radius point from the origin and beyond.
 */
public class CRadialGradientPaint implements Paint {

    private RadialGradientPaint rgPaint;

    public CRadialGradientPaint(Point2D pCentre, Color cCentre, Point2D pRadius, Color cEdge){
        // The radius is the distance of pRadius from (0,0), not from the centre, e.g. pRadius
        // (3,4) gives 5. Outside that radius the edge colour continues.
        rgPaint = new RadialGradientPaint(pCentre, (float)pRadius.distance(0, 0),
                new float[] {0f, 1f}, new Color[] {cCentre, cEdge});
    }

    public PaintContext createContext(ColorModel cm, Rectangle rDeviceBounds, Rectangle2D rUserBounds,
            AffineTransform afTransform, RenderingHints hints){
        return rgPaint.createContext(cm, rDeviceBounds, rUserBounds, afTransform, hints);
    }

    public int getTransparency(){
        return rgPaint.getTransparency();
    }
}
