/*
 * Static drawing helpers: colour shifts by a fixed step, a close icon path and arrowhead paths.
 * darker and lighter go through adjustColour with minus or plus 50. constructArrowHead builds a
 * head at the origin pointing along +y, then moves and turns it onto the requested point and
 * direction.
 */
package lppp.display.utils;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import lppp.simulation.utils.CVector;

public class CGraphicsUtils implements IIcon{

    private static int iDarkerLighterConstant = 50;
    
    public CGraphicsUtils(){

    }
    
    public static Color darker(Color cColor){
        return adjustColour(cColor, -iDarkerLighterConstant);
    }
    public static Color lighter(Color cColor){
        return adjustColour(cColor, iDarkerLighterConstant);
    }
    
    public static GeneralPath getIcon(int iType){
        GeneralPath gpIcon = new GeneralPath();
        switch(iType){
            case CLOSE:
                gpIcon.append(RSMALLICON.getPathIterator(new AffineTransform()), false);
                // RSMALLICON is a shared constant, so only the copy takes the -3 inset; the cross
                // then runs between (3,3) and (7,7) inside the 10-pixel frame.
                Rectangle rBounds = (Rectangle)RSMALLICON.clone();
                rBounds.grow(-3, -3);
                gpIcon.moveTo(rBounds.x, rBounds.y);
                gpIcon.lineTo(rBounds.x + rBounds.width, rBounds.y+ rBounds.height);
                gpIcon.moveTo(rBounds.x, rBounds.y + rBounds.height);
                gpIcon.lineTo(rBounds.x +rBounds.width, rBounds.y);
                break;
        }
        return gpIcon;
    }
    
    /**
     * The green and blue reads are held in swapped variables, but the constructor also takes them
     * in swapped order, so each channel keeps its place. Each channel ends clamped to 0..255: red
     * 230 plus 50 becomes 255.
     */
    public static Color adjustColour(Color cColor, int iAdjustment){
        int iRed = cColor.getRed()+iAdjustment;
        int iGreen = cColor.getBlue()+iAdjustment;
        int iBlue = cColor.getGreen()+iAdjustment;

        if(iRed > 255){
            iRed = 255;
        }
        if(iGreen > 255){
            iGreen = 255;
        }
        if(iBlue > 255){
            iBlue = 255;
        }
        if(iRed < 0){
            iRed = 0;
        }
        if(iGreen < 0){
            iGreen = 0;
        }
        if(iBlue < 0){
            iBlue = 0;
        }
        
        return new Color(iRed, iBlue, iGreen, cColor.getAlpha());
    }
    
    public static GeneralPath constructArrowHead(Point pLocation, CVector vDirection, float fLength, int iArrowHeadType){
        // The base is 0.6 of the length. Type 0 has a curved base, type 1 a notch at 0.9 of the
        // length, and type 2 is an open V of two strokes; any other type leaves the path empty.
        float fWidth = fLength * 0.6f;
        GeneralPath gpArrowHead = new GeneralPath();

        switch(iArrowHeadType){
            case 0:
                gpArrowHead.moveTo(0, 0);
                gpArrowHead.lineTo(fWidth / 2, -fLength);
                gpArrowHead.curveTo(0, -fLength*0.8f, 0, -fLength*0.8f, -fWidth / 2f, -fLength);
                gpArrowHead.lineTo(0, 0);
                break;
            case 1:
                gpArrowHead.moveTo(0, 0);
                gpArrowHead.lineTo(fWidth / 2, -fLength);
                gpArrowHead.lineTo(0, -fLength*0.9f);
                gpArrowHead.lineTo(-fWidth / 2, -fLength);
                gpArrowHead.lineTo(0, 0);
                break;
            case 2:
                gpArrowHead.moveTo(0, 0);
                gpArrowHead.lineTo(fWidth / 2, -fLength);
                gpArrowHead.moveTo(0, 0);
                gpArrowHead.lineTo(-fWidth / 2, -fLength);
                break;
        }

        //move and rotate this object
        AffineTransform afTransform = new AffineTransform();
        afTransform.translate(pLocation.x, pLocation.y);
        // atan2 with x and y swapped measures the angle from the +y axis. Direction (0,1) leaves
        // the shape unturned, and (1,0) turns it by -90 degrees so the tip leads along +x. The
        // rotation applies to the points before the translation.
        double angle = Math.atan2(vDirection.getX(), vDirection.getY());
        afTransform.rotate(-angle);
        gpArrowHead.transform(afTransform);
        return gpArrowHead;
    }
}
