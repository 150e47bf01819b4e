/*
 * Draws an instruction as a gradient box of word-wrapped text with an arrow to a target component,
 * placed beside one corner of the target. Each paint runs drawTextBox: getSize measures the
 * wrapped text, findOptimumLocation picks the corner, the box and text are drawn, then drawArrow
 * joins the box to the target. iPosition and fontFont are shared state set while painting and read
 * by getCornerPoint, getSize and getShapeHotspot, so the hotspot follows the last paint. The
 * constructor forces the target visible and remove hides it again.
 */
package lppp.instruct.components;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.GeneralPath;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.TreeMap;

import lppp.display.base.CGraphicsComponent;
import lppp.display.utils.CGraphicsUtils;
import lppp.instruct.base.IInstructable;
import lppp.layout.base.CStyle;
import lppp.simulation.utils.CVector;

public class CTextBox extends CGraphicsComponent {
    
    private int iPosition = 0;//0 top left, 1 top right, 2 bottom left, 3 bottom right
    private IInstructable iTarget;
    /**
     * This is the wrapping width including both borders, so text breaks at 180 pixels.
     */
    private int iWidth = 200;
    private String sComment;
    /**
     * The counter is shared by all boxes; its value is prefixed to each box's name and then
     * incremented, so boxes given the same strName still get different names.
     */
    private static int inumberOfBoxes;
    private String sComponent;
    private int iBorder = 10;
    private int iLineSpacing = 4;
    private int iSeperation = 30;
    /**
     * Typed as Object for the FONT attribute. getSize measures with fLARGENORMAL until the first
     * paint stores the paint font here.
     */
    private Object fontFont = CStyle.fLARGENORMAL;
        
    public CTextBox(String strName, IInstructable iTarget, String sInstruction){
        super(""+inumberOfBoxes+strName, 9);
        inumberOfBoxes ++;
        this.iTarget = iTarget;
        if(iTarget != null){
            // remove undoes this by forcing the target hidden.
            this.iTarget.forceSetVisible(true);
        }
        this.sComment = sInstruction;
        strTooltip = "Click here to close the instruction";
    }
    private void drawArrow(Graphics2D g2D, Point pStartPoint, Dimension diTextSize){
        //wherever the text is the start point must be further in depending on the text's size
        Point pEndPoint = getArrowEnd();
        switch(iPosition){
            // pStartPoint arrives as the box's top-left, and each case moves it to the box corner
            // facing the target. For example, position 0 puts the box above and left of the
            // target, so the start becomes the box's bottom-right.
            case 0: pStartPoint.x += diTextSize.width; pStartPoint.y += diTextSize.height; break;
            case 1: pStartPoint.y += diTextSize.height; break;
            case 2: pStartPoint.x += diTextSize.width; break;
            case 3: break;
        }

        // The head length is 2.5% of the parent's base size, so 10 pixels for 400. The
        // start-to-end direction turns the head so its tip sits on the target corner.
        float fArrowSize = (float)(0.025*cParent.iBaseSize);
        CVector cLine = new CVector(pEndPoint).subtract(new CVector(pStartPoint));
        GeneralPath gpArrowHead = CGraphicsUtils.constructArrowHead(pEndPoint,cLine,fArrowSize,0);
        g2D.setStroke(new BasicStroke(0.5f));

        g2D.fill(gpArrowHead);
        g2D.setStroke(new BasicStroke(2));
        g2D.drawLine(pStartPoint.x, pStartPoint.y, pEndPoint.x, pEndPoint.y);
    }
    private void drawString(Graphics2D g, Point pPosition, int iMaxWidth, Font fontFont){
        AttributedString ASmsg = new AttributedString(sComment);
        ASmsg.addAttribute(TextAttribute.FONT, fontFont);
        AttributedCharacterIterator parParagraph = ASmsg.getIterator();
        int iParagraphStart = parParagraph.getBeginIndex();
        int iParagraphEnd = parParagraph.getEndIndex();
        FontRenderContext frc = new FontRenderContext(null, false, false);
        LineBreakMeasurer lmLineMeasurer = new LineBreakMeasurer(parParagraph, frc);
        int iDrawPosY = pPosition.y;
        lmLineMeasurer.setPosition(iParagraphStart);
        while (lmLineMeasurer.getPosition() < iParagraphEnd) {
            TextLayout tlLayout = lmLineMeasurer.nextLayout(iMaxWidth);
            // The baseline advances by ascent plus spacing before each draw, matching the height
            // sum in getSize so the text fills the measured box.
            iDrawPosY += tlLayout.getAscent() + iLineSpacing;
            tlLayout.draw(g, pPosition.x, iDrawPosY);
        }
    }
    private void drawTextBox(Graphics2D g2D, Color colBackground, Font fontFont){
        // getSize, called next, reads this field, so the box is measured with the same font the
        // text is drawn in.
        this.fontFont = fontFont;
        Dimension dTextSize = getSize();

        //position
        Point pCornerPoint = new Point();
        if(this.iTarget != null){
            findOptimumLocation(dTextSize);
            pCornerPoint = getCornerPoint(dTextSize);
        }else{
            // Without a target the box is centred on the origin. drawArrow still runs and reaches
            // getTargetRectangle with a null target; the paint methods swallow the
            // NullPointerException, so only the box and text appear.
            pCornerPoint.x = (int)( - (dTextSize.getWidth())/2d);
            pCornerPoint.y = (int)( - (dTextSize.getHeight())/2d) ;
        }

        Point pTextPosition = (Point)pCornerPoint.clone();
        Rectangle rBounds = new Rectangle(pCornerPoint, dTextSize);

        // Only x is inset: the first line's ascent plus spacing moves the first baseline down from
        // the top edge.
        pTextPosition.x += iBorder;
        Point pGradientTo = (Point)rBounds.getLocation().clone();
        pGradientTo.translate(0, dTextSize.height);
        // The gradient runs vertically from the given colour at the top edge to the panel base
        // colour at the bottom.
        GradientPaint gradFill = new GradientPaint(rBounds.getLocation(), colBackground, pGradientTo, CStyle.PANEL_BASE);

        g2D.setPaint(gradFill);
        g2D.fill(rBounds);
        g2D.setPaint(Color.black);
        g2D.setStroke(new BasicStroke(1));
        // Wraps to the measured box width less both borders, which is the widest line found by
        // getSize.
        drawString(g2D, pTextPosition, rBounds.width-2* iBorder, fontFont);

        drawArrow(g2D,pCornerPoint,dTextSize);
    }
    /**
     * Scores the four corner placements and leaves the winner in iPosition, using iPosition itself
     * as the loop counter until then. A placement lying fully inside the display wins, fewest
     * overlaps first. If none fits, the placement with the most area on screen is kept.
     */
    private void findOptimumLocation(Dimension diTextSize){//find the cleverest message position
        boolean[] arrbOnscreen = new boolean[4];
        int[] arriOverlaps = new int[4];
        int[] arriOnscreenArea = new int[4];
        

        Rectangle rLocationRectangle = getLocationRectangle();
        Point pPoint = new Point(rLocationRectangle.getLocation());
        this.iPosition = 0;

        //area the message has to stay inside to remain on the screen
        Rectangle rCheckRectangle = cParent.cLPPPReferences.cGraphicsDisplay.getBounds();
        // The display bounds are moved into the same display coordinates as the converted target
        // bounds.
        rCheckRectangle.setLocation(cParent.convertToDisplay(rCheckRectangle.getLocation()));
        Object[] arrGraphicsObjects = cParent.getGraphicObjects().toArray();
        Rectangle rBounds = new Rectangle(rCheckRectangle.getLocation().x - 1, rCheckRectangle.getLocation().y - 1, 1, 1);
        while (this.iPosition<4){
            Point pNewPoint = (Point)pPoint.clone();
            switch(this.iPosition){
                //get location point
                case 0: pNewPoint.x -= diTextSize.width; pNewPoint.y -= diTextSize.height; break;
                case 1: pNewPoint.x += rLocationRectangle.width; pNewPoint.y -= diTextSize.height; break;
                case 2: pNewPoint.y += rLocationRectangle.height; pNewPoint.x -= diTextSize.width; break;
                case 3: pNewPoint.x += rLocationRectangle.width; pNewPoint.y += rLocationRectangle.height; break;
            }

            rBounds = new Rectangle(pNewPoint, diTextSize);
            //count overlaps with other objects (prefer least overlaps)
            for (int i = 0; i < arrGraphicsObjects.length; i++) {
                Rectangle rComponentBounds = ((CGraphicsComponent)arrGraphicsObjects[i]).getBounds();
                    if(rComponentBounds.intersects(rBounds)){
                        arriOverlaps[this.iPosition] ++;
                    }
            }
            //record whether the message would stay visible in this position
            arrbOnscreen[this.iPosition]=rCheckRectangle.contains(rBounds);
            Rectangle rOnscreen = rCheckRectangle.intersection(rBounds);
            arriOnscreenArea[this.iPosition] = rOnscreen.isEmpty() ? 0 : rOnscreen.width * rOnscreen.height;
            this.iPosition ++;
        }

        //if no position keeps the whole message on screen, take the one showing most of it
        this.iPosition = 0;
        // The strict comparison keeps the lowest index when areas tie.
        for (int j = 1; j < 4; j++)
            if (arriOnscreenArea[j] > arriOnscreenArea[this.iPosition]) this.iPosition = j;

        int[] iMinOverlapIndex = new int[4];
        int iMinOverlap = 100;
        int iLastMinOverlap = 0;
        TreeMap orderedByOverLaps = new TreeMap();
        for (int j = 0; j < arriOverlaps.length; j++) {
            // MyInteger never compares equal, so equal counts keep separate entries, ordered from
            // most overlaps to fewest and, among ties, by insertion. Overlaps 2,0,0,1 give the
            // values 0,3,1,2.
            orderedByOverLaps.put(new MyInteger(arriOverlaps[j]),new MyInteger(j));
        }
        //lowest overlap count is put last
        Object[] vIteration = orderedByOverLaps.values().toArray();
        // Walking backwards visits the fewest overlaps first and, among ties, the higher index.
        // With 0,3,1,2 the order is 2,1,3,0, and the first fully visible placement wins.
        for(int i=vIteration.length-1;i>-1;i--){
            MyInteger position = (MyInteger)vIteration[i];
            if (arrbOnscreen[position.intValue()]){
                this.iPosition = position.intValue();
                break;
            }
        }
    }
    private Point getCornerPoint(Dimension diTextSize){
        // Matches the centred placement in drawTextBox, so the hotspot covers the box drawn
        // without a target.
        if(iTarget == null){
            Point pCornerPoint = new Point();
            pCornerPoint.x = (int)( - (diTextSize.getWidth())/2d);
            pCornerPoint.y = (int)( - (diTextSize.getHeight())/2d) ;
            return pCornerPoint;
        }else{
            // Uses the iPosition left by the last findOptimumLocation, so before any paint the box
            // goes at position 0.
            Rectangle rLocationRectangle = getLocationRectangle();
            Point pPoint = new Point(rLocationRectangle.getLocation());
            switch(iPosition){
                case 0: pPoint.x -= diTextSize.width; pPoint.y -= diTextSize.height; break;
                case 1: pPoint.x += rLocationRectangle.width; pPoint.y -= diTextSize.height; break;
                case 2: pPoint.y += rLocationRectangle.height; pPoint.x -= diTextSize.width; break;
                case 3: pPoint.x += rLocationRectangle.width; pPoint.y += rLocationRectangle.height; break;
            }
            return pPoint;
        }
    }
    private Rectangle getLocationRectangle(){
        Rectangle rTargetComponent = getTargetRectangle();
        //keep the message iSeperation pixels clear of the target
        rTargetComponent.grow(iSeperation, iSeperation);
        return rTargetComponent;
    }
    /**
     * The click area is the box where it would be painted now, using the stored font and corner.
     */
    public Shape getShapeHotspot(){
        Dimension dTextSize = getSize();
        return new Rectangle(getCornerPoint(dTextSize), dTextSize);
    }
    /**
     * Measures the message wrapped at iWidth less both borders, using the stored font. Width is
     * the widest line's advance plus both borders; height is the sum of each line's ascent plus
     * spacing, plus one bottom border. Two lines of ascent 12 with a widest advance of 150 give
     * 170 by 42. An empty message makes addAttribute throw IllegalArgumentException.
     */
    public Dimension getSize(){
        Point pPosition = new Point();
        AttributedString ASmsg = new AttributedString(sComment);
        ASmsg.addAttribute(TextAttribute.FONT, fontFont);
        AttributedCharacterIterator paragraph = ASmsg.getIterator();
        int paragraphStart = paragraph.getBeginIndex();
        int paragraphEnd = paragraph.getEndIndex();
        FontRenderContext frc = new FontRenderContext(null, false, false);
        LineBreakMeasurer lineMeasurer = new LineBreakMeasurer(paragraph, frc);
        int formatWidth = iWidth - 2* iBorder;
        
        int drawPosY = pPosition.y;
        lineMeasurer.setPosition(paragraphStart);
        int iMaxWidth = 0;
        while (lineMeasurer.getPosition() < paragraphEnd) {
            TextLayout layout = lineMeasurer.nextLayout(formatWidth);
            // The compound add truncates to int on each line, so fractional ascents are dropped
            // line by line.
            drawPosY += layout.getAscent() + iLineSpacing;
            
            if(iMaxWidth < layout.getAdvance())iMaxWidth = (int)layout.getAdvance();
        }

        return new Dimension(iMaxWidth+(2* iBorder),drawPosY+iBorder);
    }
    private Rectangle getTargetRectangle(){
        Rectangle targetRectangle = iTarget.getTargetBounds();
        // The target bounds are converted into display coordinates and padded by 3 pixels; both
        // placement and the arrow end use this rectangle.
        targetRectangle.setLocation(this.cParent.convertToDisplay(targetRectangle.getLocation()));
        targetRectangle.grow(3, 3);
        return targetRectangle;
    }
    /**
     * Active and inactive paints differ only in the top gradient colour. Both swallow
     * NullPointerException, so a failed paint leaves whatever it had drawn so far.
     */
    protected void paintHotspotActive(Graphics2D g2D, Point ptPaintPosition){
        try{
            Color colFill = CStyle.PARENTPANEL_BACKGROUND_TRANS;
            Font fontFont = CStyle.fBOLD;
            drawTextBox(g2D, colFill, fontFont);
        }catch(NullPointerException e){}
    }
    protected void paintHotspotInActive(Graphics2D g2D, Point ptPaintPosition){
        try{
            Color colFill = CStyle.INSTRUCTIONS;
            Font fontFont = CStyle.fBOLD;
            drawTextBox(g2D, colFill, fontFont);
        }catch(NullPointerException e){}
    }
    /**
     * Reverses the visibility forced in the constructor.
     */
    public void remove(){
        if(this.iTarget != null)this.iTarget.forceSetVisible(false);
    }
    private class MyInteger implements Comparable {
        private int i;

        public MyInteger(int i) {
            this.i = i;
        }
        /**
         * Never returns 0: larger values sort first, and an equal value places the new key after
         * the existing one, so a TreeMap keeps duplicates apart.
         */
        public int compareTo(Object other) {
            MyInteger compared = (MyInteger) other;
            return i > compared.intValue() ? -1 : 1;
        }
        public int intValue() {
            return this.i;
        }
    }
    /**
     * The arrow ends on the target corner nearest the chosen box position, inside the 30-pixel
     * gap; position 3 uses the bottom-right corner.
     */
    private Point getArrowEnd(){
        Rectangle rTargetComponent = getTargetRectangle();
        Point pPoint = rTargetComponent.getLocation();

        switch(iPosition){
            case 0: break;
            case 1: pPoint.x += rTargetComponent.width; break;
            case 2: pPoint.y += rTargetComponent.height; break;
            case 3: pPoint.x += rTargetComponent.width; pPoint.y += rTargetComponent.height; break;
        }
        return pPoint;
    }


}
