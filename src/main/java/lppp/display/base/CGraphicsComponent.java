package lppp.display.base;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;

import lppp.instruct.base.IInstructable;
import lppp.instruct.components.CTextBox;
import lppp.simulation.utils.CVector;

/**
 * Components are ordered by strID, so sorting follows the string, not the numeric paint priority;
 * for example "10Box3" sorts before "2Ball5" because '1' precedes '2'.
 */
public abstract class CGraphicsComponent implements Comparable,
                                                    IInstructable {
    public static final int ALL_OFF = 0;
    public static final int HOTSPOT_ON = 1;
    public static final int DRAG_ON = 2;

    /**
     * Shared by every instance and bumped once per construction, so its value at construction time
     * is appended to strID to tell apart components built with the same priority and name.
     */
    private static int iInstanceCount = 0;

    protected boolean bDraggableActive=false;
    protected boolean bDroppable = false;
    protected boolean bHotspotActive = false;
    protected boolean bHotspotEnabled = false;
    protected boolean bStateChangedFlag = false;
    protected boolean bTooltipFlag = true;
    protected boolean bVisible = true;

    protected CGraphicsComponent cHotSpotComponent;
    protected CGraphicsDisplay cParent;

    private int iPaintCount = 0;
    protected int iPaintPriority;
    protected int iState = 0;

    private long lPaintCompTotal = 0;

    protected Object oValue;

    protected Point ptPaintPosition;
    /**
     * Starts as an empty Rectangle, so getBounds and getShapeClip return a zero-size area until
     * setShapeHotspot builds a real shape.
     */
    protected Shape shapeHotspot = new Rectangle();
    protected String sTarget = "";
    protected String strID;
    protected String strName;
    protected String strTooltip;
    protected CVector vPosition;
    protected CVector vOldPosition;

    protected final int XPOS = 0, YPOS =1;

    public CGraphicsComponent(String strName, int iPaintPriority) {
        this.strName=strName;
        this.iPaintPriority=iPaintPriority;
        vPosition=new CVector();
        vOldPosition=new CVector();
        ptPaintPosition = new Point();
        // The ID joins priority, name and instance count as text; a component with priority 2,
        // name "Ball" and count 5 gets "2Ball5".
        strID=new String(iPaintPriority+strName+iInstanceCount);
        iInstanceCount++;
    }

    /* (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Object o) {
        // Any argument that is not a CGraphicsComponent makes this cast throw ClassCastException.
        CGraphicsComponent n=(CGraphicsComponent)o;
        int lastCmp = strID.compareTo(n.strID);
        return (lastCmp);
    }

    public void forceSetVisible(boolean bVisible) {

    }

    public double getAvgPaintTime() {
        double d;
        try {
            // Both operands are integers, so the division truncates before widening to double;
            // with no paints recorded the divide by zero throws, and the catch turns that into 0.
            d = lPaintCompTotal/iPaintCount;
        } catch (Exception e) {
            d = 0;
        }
        return d;
    }

    public Rectangle getBounds() {
        return getShapeHotspot().getBounds();
    }

    public CGraphicsComponent getHotSpotTracker() {
        return cHotSpotComponent;
    }

    /**
     * Gets the location of the point in the input vector converted to screen
     * coordinates.
     * @param vPoint point vector to be converted
     * @return Point in screen coordinates.
     */
    protected Point getIntPixelPosition(CVector vPoint) {
        // World units are scaled by the parent's dScaleUnit and Y is negated because screen Y
        // grows downward; with scale 20, (1.5, 2) becomes (30, -40). The cast truncates toward
        // zero before negation, and cParent must be set.
        return new Point((int)(vPoint.getX()*cParent.dScaleUnit),
                         -(int)(vPoint.getY()*cParent.dScaleUnit)); //WARNING invert Y of actual position
    }

    public Point getLocation() {
        return getIntPixelPosition(vPosition);
    }

    public String getName() {
        return strName;
    }

    public Point getOldLocation() {
        return getIntPixelPosition(vOldPosition);
    }

    public CVector getOldPosition() {
        return vOldPosition;
    }

    public Object getOValue() {
        return oValue;
    }

    public int getPaintPriority() {
        return iPaintPriority;
    }

    public CGraphicsDisplay getParentDisplay() {
        return cParent;
    }

    protected Point2D getPixelPosition(CVector vPoint) {
        return new Point2D.Double(vPoint.getX()*cParent.dScaleUnit,
                                  -(vPoint.getY()*cParent.dScaleUnit));  //WARNING invert Y of actual position
    }

    protected Point2D getPixelPosition(Point2D pPoint) {
        return new Point2D.Double(pPoint.getX() * cParent.dScaleUnit,
                                  -(pPoint.getY() * cParent.dScaleUnit));//WARNING invert Y of actual position
    }

    public CVector getPosition() {
        return vPosition;
    }

    public Shape getShapeClip() {
        return getShapeHotspot();
    }

    public Shape getShapeHotspot() {
        return shapeHotspot;
    }

    public String getTarget() {
        return sTarget;
    }

    public Rectangle getTargetBounds() {
        // Only the location is converted to screen coordinates by the parent; width and height
        // stay as computed from the hotspot.
        Rectangle rBounds = getShapeHotspot().getBounds2D().getBounds();
        rBounds.setLocation(cParent.convertToScreen(rBounds.getLocation()));
        return rBounds;
    }

    public String getTooltip() {
        if (strTooltip == null) {
            // A null tooltip is passed through unwrapped; otherwise the text is wrapped in html
            // tags so Swing renders it as HTML.
            return strTooltip;
        } else {
            return new StringBuffer("<html>").append(strTooltip).append(
                    "</html>").toString();
        }
    }

    public void init() {
        // Passing vPosition to itself copies it into vOldPosition and leaves it unchanged, but
        // refreshes ptPaintPosition; that refresh only happens if cParent is set, so call this
        // after setParentDisplay.
        setPosition(vPosition);
        setShapeHotspot();
    }

    public boolean isAdded() {
        if (cParent != null) {
            return true;
        }
        return false;
    }

    public boolean isDraggable() {
        return bDraggableActive;
    }

    public boolean isDroppable() {
        return bDroppable;
    }

    public boolean isHotspot() {
        // The names cross over: isHotspot reads bHotspotEnabled, while isHotspotEnabled reads
        // bHotspotActive, the flag paintComponent uses.
        return bHotspotEnabled;
    }

    public boolean isHotspotEnabled() {
        return bHotspotActive;
    }

    public boolean isTooltipEnable() {
        return bTooltipFlag;
    }

    public boolean isVisible() {
        return bVisible;
    }

    public void mouseClicked() {
    }

    public void mouseDragged(Point mousePoint) {
        // Dragging moves the component so its position follows the mouse point, converted back to
        // world units by setLocation.
        setLocation(mousePoint);
    }

    public void mousePressed() {

    }

    public void mouseReleased(CGraphicsComponent gc) {
    }

    public void paintComponent(Graphics2D g) {
        // The choice between the two paint hooks rests on bHotspotActive, set through
        // setHotspotEnabled, not on bHotspotEnabled.
        if (bHotspotActive == false) {
            paintHotspotInActive(g, ptPaintPosition);
        } else {
            paintHotspotActive(g, ptPaintPosition);
        }
    }

    protected void paintHotspotActive(Graphics2D g, Point ptPaintPosition) {
    }

    protected void paintHotspotInActive(Graphics2D g, Point ptPaintPosition) {
    }

    protected int scaleLength(double l) {
        return (int)(l*cParent.dScaleUnit);
    }

    public void setDraggable(boolean draggableActive) {
        this.bDraggableActive = draggableActive;
    }

    public void setDroppable(boolean droppable) {
        this.bDroppable = droppable;
    }

    public void setHotspot(boolean bEnabled) {
        bHotspotEnabled = bEnabled;
    }

    public void setHotspotEnabled(boolean hotspotActive) {
        this.bHotspotActive = hotspotActive;
        if (getHotSpotTracker() != null) {
            // The inequality check stops the update from bouncing forever when two components
            // track each other, since the second call finds the states already equal. The tracker
            // must have a parent display, which is then made visible.
            if (getHotSpotTracker().isHotspotEnabled() != hotspotActive) {
                getHotSpotTracker().setHotspotEnabled(hotspotActive);
                getHotSpotTracker().getParentDisplay().setVisible(true);
            }
        }
    }

    public void setHotSpotTracker(CGraphicsComponent hotSpotTracker) {
        this.cHotSpotComponent = hotSpotTracker;
    }

    public void setInstruction(CTextBox cInstruction) {
    }

    public void setLocation(Point p) {
        // This inverts getIntPixelPosition: with scale 20, screen point (30, -40) becomes world
        // (1.5, 2, 0). The hotspot shape is then rebuilt to match the new position.
        setPosition(new CVector(p.getX()/cParent.dScaleUnit,
                                -p.getY()/cParent.dScaleUnit, //WARNING invert Y back to world position
                                0)); //World units
        setShapeHotspot();
    }

    public void setOValue(Object value) {
        oValue = value;
    }

    public void setPaintPriority(int paintPriority) {
        this.iPaintPriority = paintPriority;
    }

    public void setParentDisplay(CGraphicsDisplay parent) {
        cParent=parent;
    }

    /**
     * Sets both the position to input vector position,
     * and the old position to the current position.
     * @param position new position
     */
    public void setPosition(CVector position) {
        // The old position must be copied before the current one is overwritten, or both would
        // hold the new value and the previous location would be lost.
        vOldPosition.equiv(vPosition);
        vPosition.equiv(position);
        // Without a parent there is no scale, so the paint position keeps its last value until
        // setPosition or init runs again after attachment.
        if (cParent != null) {
            ptPaintPosition.setLocation(getIntPixelPosition(vPosition));
        }
    }

    protected void setShapeHotspot() {
    }

    public void setState(int iState) {
        // The changed flag is raised only on a real change and is never cleared here, so it stays
        // set until something else resets it.
        if (this.iState != iState) {
            this.iState = iState;
            bStateChangedFlag = true;
        }
    }

    public void setTarget(String sTarget) {
        this.sTarget = sTarget;
    }

    public void setTooltip(boolean tooltipFlag) {
        this.bTooltipFlag = tooltipFlag;
    }

    public void setTooltipText(String strTooltip) {
        this.strTooltip = strTooltip;
    }

    public void setVisible(boolean visible) {
        this.bVisible = visible;
    }
}
