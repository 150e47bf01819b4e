/*
 * Draws a sorted set of graphics components into an offscreen foreground image, on top of a
 * background image, and shows that image when Swing paints the panel. init sizes the panel and
 * creates the three images, lets the subclass draw the blank background through setBg, and
 * initialises every component. paintFrame rebuilds a frame by copying the current background and
 * painting each visible component relative to ptOrigin. Once setComponentFunction installs the
 * private adapter, mouse points are shifted into origin-relative coordinates and checked against
 * component hotspots, and EEvents are fired to registered listeners, the display among them.
 * resetDisplay and reinitGraphics need init to have run first, because they use the offscreen
 * graphics that init creates.
 */
package lppp.display.base;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Area;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.event.MouseInputAdapter;

import lppp.display.formula.base.CFormula;
import lppp.display.graph.base.CHistogram;
import lppp.instruct.base.IInstructable;
import lppp.instruct.components.CTextBox;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.main.IListener;

/**
 * Registers itself as a listener in the constructor, so events it fires from hotspot checks also
 * reach its own eventOccurred.
 */
public abstract class CGraphicsDisplay extends JPanel implements IInstructable, IListener {
// Class Variables
	public static final int NONE = 0;
	/**
	 * These values are matched by switch statements. Any other value leaves a component's flags as
	 * they were in addGraphicsComponent, and leaves both display flags off with no adapter in
	 * setComponentFunction.
	 */
	public static final int HOTSPOT = 1;
	public static final int DRAGGABLE = 2;
	public static final int ALL = 3;
	/**
	 * Holds the value copied from iFunctionState by saveFunctionState and reapplied by
	 * restoreFunctionState.
	 */
	protected int iSavedFunctionState = NONE;
	protected int iFunctionState = NONE;
	/**
	 * Holds the finished frame. paintComponent scales it to the panel.
	 */
	protected BufferedImage bimgFg;
	/**
	 * Receives what the subclass draws in setBg. It is copied into bimgCurrentBg at init and on
	 * resetDisplay.
	 */
	protected BufferedImage bimgBlankBg;
	/**
	 * Copied under the components at the start of every frame, which erases the previous frame.
	 */
	protected BufferedImage bimgCurrentBg;
	protected boolean bSimEnd = true;
	protected boolean bResetDisplay = true;
// Instance References
	public CLPPPReferences cLPPPReferences;
// Instance Variables
	private boolean bDraggableFlag = true;
	private boolean bHotspotsActiveFlag = false;
	/**
	 * Set when a press lands on a draggable component. Cleared when a release lands on a droppable
	 * one.
	 */
	private CGraphicsComponent cDraggableComponent;
	public Cursor cursCurrent;
	public double dScaleUnit;
//Listener Variables
	protected EventListenerList listenerList = new EventListenerList();

//Graphics Variables
	protected Graphics2D offscreenFg;
	protected Graphics2D offscreenBg;
	/**
	 * Component coordinates are relative to this point. init moves it to the panel centre.
	 */
	public Point2D ptOrigin = new Point2D.Double(0.0, 0.0);
	private boolean running = false;
	/**
	 * While a frame is being drawn this is false, so a nested paintFrame call, such as one made
	 * from inside a component's paint, is rejected.
	 */
	private boolean bRepaint = true;
	private boolean restorebg = false;

	/**
	 * Paint order and hotspot checks follow the set's sort order. A component that compares equal
	 * to one already held is not added.
	 */
	protected TreeSet graphicObjects = new TreeSet();

  protected Area arClipLast = new Area();

	public static final String NULL = "NULL";
	public int iBaseSize;

	/**
	 * The exit handler moves the point far off the panel, so no hotspot contains it. For example,
	 * (5,5) becomes (10005,10005), so checkMouseMoveEvent clears every hover state and restores
	 * the default cursor. This handler is not a MouseEventAdapter, so removeMouseAdapter keeps it.
	 */
	public CGraphicsDisplay(CLPPPReferences cLPPPReferences) {
		this.cLPPPReferences = cLPPPReferences;
		setVisible(true);
		setLayout(null);
		addEventListener(this);
		addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent e) {
				// no events outside of applet
				e.translatePoint(10000, 10000);
				checkMouseMoveEvent(e);
			}
		});
	}

	public void forceSetVisible(boolean bVisible) {
	}

	/**
	 * The parent must be set before init, since the component may read the display during init.
	 */
	public void addGraphicsComponent(CGraphicsComponent cGraphicsComponent) {
		graphicObjects.add(cGraphicsComponent);
		cGraphicsComponent.setParentDisplay(this);
		cGraphicsComponent.init();
	}

	public void addGraphicsComponent(CGraphicsComponent cGraphicsComponent,
																	 int iFunction) {
		graphicObjects.add(cGraphicsComponent);
		switch (iFunction) {
			case NONE:
				cGraphicsComponent.setHotspot(false);
				cGraphicsComponent.setDraggable(false);
				break;
			case HOTSPOT:
				cGraphicsComponent.setHotspot(true);
				cGraphicsComponent.setDraggable(false);
				break;
			case DRAGGABLE:
				cGraphicsComponent.setHotspot(false);
				cGraphicsComponent.setDraggable(true);
				break;
			case ALL:
				cGraphicsComponent.setHotspot(true);
				cGraphicsComponent.setDraggable(true);
				break;
		}
		cGraphicsComponent.setParentDisplay(this);
		cGraphicsComponent.init();
	}

//Get and Set methods
	public Graphics2D getOffscreenFg() {
		return offscreenFg;
	}

	public Point2D getOrigin() {
		return ptOrigin;
	}

	public double getScaleUnit() {
		return dScaleUnit;
	}

	/**
	 * Keeps the panel's size, but places it in the coordinate space of the layout manager
	 * component.
	 */
	public Rectangle getTargetBounds() {
		Rectangle rBounds = getBounds();
		rBounds.setLocation(SwingUtilities.convertPoint
												(this, 0, 0, cLPPPReferences.cLayoutManager));
		return rBounds;
	}

	public void init() {

		// Panels whose direct superclass is CFormula, and panels of exactly the CHistogram class,
		// keep their own size.
		if (getParent() != null&&
		    getClass().getSuperclass() != CFormula.class &&
		    getClass() != CHistogram.class)
			setSize(getParent().getSize());
		setVisible(true);
		cursCurrent = getCursor();
		// Integer division truncates, so a 401x300 panel gets origin (200,150).
		ptOrigin = new Point2D.Double(getWidth() / 2, getHeight() / 2);
		setDimensions();

		Dimension diSize = getSize();
		// getGraphicsConfiguration returns null until the panel is in a displayable hierarchy, and
		// the resulting exception selects the ARGB fallback. Either branch needs a positive width
		// and height.
		try {
			bimgBlankBg = getGraphicsConfiguration().createCompatibleImage(diSize.width,
					diSize.height);
			bimgCurrentBg = getGraphicsConfiguration().createCompatibleImage(diSize.width,
					diSize.height);
			bimgFg = getGraphicsConfiguration().createCompatibleImage(diSize.width,
					diSize.height);

		}
		catch (java.lang.NullPointerException npe) {
			// no graphics configuration available yet
			bimgFg = new BufferedImage(diSize.width, diSize.height,
																 BufferedImage.TYPE_INT_ARGB);
			bimgBlankBg = new BufferedImage(diSize.width, diSize.height,
																			BufferedImage.TYPE_INT_ARGB);
			bimgCurrentBg = new BufferedImage(diSize.width, diSize.height,
																				BufferedImage.TYPE_INT_ARGB);
		}

		// setBg runs before the copy, so the current background starts as whatever the subclass
		// drew into the blank image.
		setBg();
		offscreenBg = bimgCurrentBg.createGraphics();
		offscreenBg.drawImage(bimgBlankBg, 0, 0, this);
		offscreenFg = bimgFg.createGraphics();

		offscreenFg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
																 RenderingHints.VALUE_ANTIALIAS_ON);

		// A copy is iterated, so a component's init can add or remove components without breaking
		// the iteration.
		Iterator itGraphicsObjects = ( (TreeSet)  graphicObjects.clone()).iterator();
		while (itGraphicsObjects.hasNext()) {
			( (CGraphicsComponent) itGraphicsObjects.next()).init();
		}
	}

	/**
	 * Replaces the foreground graphics, which discards any transform, clip or hint changes made on
	 * the old one, then restores antialiasing.
	 */
	public void reinitGraphics() {
		offscreenFg.dispose();
		offscreenFg = bimgFg.createGraphics();
		offscreenFg.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
																 RenderingHints.VALUE_ANTIALIAS_ON);
	}

	public boolean isBSimEnd() {
		return bSimEnd;
	}

	/**
	 * Does nothing before init creates bimgFg. Otherwise it stretches the whole frame over the
	 * panel's current size.
	 */
	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;

		if (g2d == null||bimgFg==null)
			return;

		g2d.drawImage(bimgFg,0,0,getWidth(),getHeight(),this
						);

	}

	public void paintFrame() {
	if (bRepaint) {
			bRepaint = false;
			if (offscreenFg != null) {
				// Copying the background first erases the previous frame.
				offscreenFg.drawImage(bimgCurrentBg, 0, 0, this);
				// Components draw relative to the origin. The casts truncate, so an origin of
				// (200.7,150.2) shifts by (200,150).
				offscreenFg.translate( (int) ptOrigin.getX(), (int) ptOrigin.getY());
				Object[] aryGC = graphicObjects.toArray();
				for (int i = 0; i < aryGC.length; i++) {
					CGraphicsComponent gc = (CGraphicsComponent) aryGC[i];
					if (gc.isVisible()) {
						gc.paintComponent(offscreenFg);
					}
				}
				// Undoing the shift keeps the next frame, and other users of offscreenFg,
				// untranslated.
				offscreenFg.translate( -(int) ptOrigin.getX(), -(int) ptOrigin.getY());
			}
			bRepaint = true;
			// Only queues a Swing repaint. The image reaches the screen later, through
			// paintComponent.
			repaint(1);}
		else {
			System.out.println("pf call rejected");
		} ;
	}

	public void update(Graphics g) {
		paint(g);

	}

	/**
	 * Matches by prefix or suffix, so "instruction" removes both "instruction" and
	 * "myinstruction". A copy is iterated because removal changes the set.
	 */
	public void removeGraphicsComponent(String strGC) {
		Iterator i = ( (TreeSet) graphicObjects.clone()).iterator();
		while (i.hasNext()) {
			CGraphicsComponent cComponent = (CGraphicsComponent) i.next();
			if (cComponent.getName().startsWith(strGC) ||
					cComponent.getName().endsWith(strGC)) {
				removeGraphicsComponent(cComponent);

			}
		}
	}

	/**
	 * Clears both flags and the parent link, so the component no longer responds to mouse checks
	 * even if it is kept elsewhere.
	 */
	public void removeGraphicsComponent(CGraphicsComponent cGraphicsComponent) {
		graphicObjects.remove(cGraphicsComponent);
		cGraphicsComponent.setDraggable(false);
		cGraphicsComponent.setHotspot(false);
		cGraphicsComponent.setParentDisplay(null);

	}

	/**
	 * Leaves an empty frame showing the blank background.
	 */
	public void resetDisplay() {
		Object[] aryGC = graphicObjects.toArray();
		for (int i = 0; i < aryGC.length; i++) {
			removeGraphicsComponent( (CGraphicsComponent) aryGC[i]);
		}
		offscreenBg.drawImage(bimgBlankBg, 0, 0, this);
		paintFrame();
	}

	protected abstract void setBg();

	public void setBSimEnd(boolean simEnd) {

		bSimEnd = simEnd;
	}

	/**
	 * Takes the smaller side, so 400x300 gives 300.
	 */
	protected void setDimensions() {
		if (getWidth() > getHeight()) {
			iBaseSize = getHeight();
		}
		else {
			iBaseSize = getWidth();
		}
	}

	public void setupSimEnd() {
		setRunning(false);
		setBSimEnd(true);
	}

	/**
	 * Starting a run drops every component from the display.
	 */
	public void setupSimStart() {
		setRunning(true);
		setBSimEnd(false);
		resetDisplay();
	}

	public BufferedImage getImgFg() {
		return bimgFg;
	}

	/**
	 * The adapter is always removed first, so NONE or an unknown value leaves no adapter
	 * installed. The value is recorded either way.
	 */
	public void setComponentFunction(int iFunction) {
		removeMouseAdapter();
		bHotspotsActiveFlag = false;
		bDraggableFlag = false;
		switch (iFunction) {
			case HOTSPOT:
				bHotspotsActiveFlag = true;
				addMouseAdapter();
				break;
			case DRAGGABLE:
				bDraggableFlag = true;
				addMouseAdapter();
				break;
			case ALL:
				bHotspotsActiveFlag = true;
				bDraggableFlag = true;
				addMouseAdapter();
				break;
		}
		iFunctionState = iFunction;
	}

	/**
	 * Only mouse listeners are scanned. The same adapter is registered for motion too, so finding
	 * it here means both registrations exist.
	 */
	private void addMouseAdapter() {

	  boolean bAddedAlread=false;
		MouseListener[] m = getMouseListeners();
		for (int i=0;i< m.length; i++)
		if (m[i].getClass()==MouseEventAdapter.class)
		  bAddedAlread=true;
		if (! bAddedAlread) {
		   MouseEventAdapter mea=new MouseEventAdapter(this);
			addMouseListener(mea);
			addMouseMotionListener(mea);
		}
	}

  /**
   * Shifts each event into origin-relative coordinates before the checks, then shifts it back,
   * because the same event object goes on to other listeners. With origin (200,150), a click at
   * (210,160) is checked as (10,10).
   */
  private static class MouseEventAdapter extends MouseInputAdapter {

	  final CGraphicsDisplay display;

	  MouseEventAdapter(CGraphicsDisplay display) {
		  this.display = display;
	  }

	  public void mouseMoved(MouseEvent mouseEvent){
		  if (display.bHotspotsActiveFlag) {
			  mouseEvent.translatePoint( -(int) display.ptOrigin.getX(), -(int) display.ptOrigin.getY());
			  display.checkMouseMoveEvent(mouseEvent);
			  mouseEvent.translatePoint( (int) display.ptOrigin.getX(), (int) display.ptOrigin.getY());
		  }
	  }
	  public void mouseClicked(MouseEvent mouseEvent) {
		  if (display.bHotspotsActiveFlag) {
			  mouseEvent.translatePoint(-(int) display.ptOrigin.getX(), -(int) display.ptOrigin.getY());
			  display.checkMouseClickEvent(mouseEvent);
			  mouseEvent.translatePoint( (int) display.ptOrigin.getX(), (int) display.ptOrigin.getY());
		  }
	  }

	  public void mousePressed(MouseEvent mouseEvent) {
		  if (display.bDraggableFlag) {
			  mouseEvent.translatePoint( -(int) display.ptOrigin.getX(), -(int) display.ptOrigin.getY());
			  display.checkMousePressedEvent(mouseEvent);
			  mouseEvent.translatePoint( (int) display.ptOrigin.getX(), (int) display.ptOrigin.getY());
		  }
	  }

	  /**
	   * The dragged component is taken out of the set before drop targets are checked. If no
	   * droppable component contains the point, it stays out of the set and stays the draggable
	   * component.
	   */
	  public void mouseReleased(MouseEvent mouseEvent) {
		  if (display.bDraggableFlag && display.cDraggableComponent != null) {
			  display.removeGraphicsComponent(display.cDraggableComponent);
			  mouseEvent.translatePoint( -(int) display.ptOrigin.getX(), -(int) display.ptOrigin.getY());
			  display.checkMouseReleasedEvent(mouseEvent);
			  mouseEvent.translatePoint( (int) display.ptOrigin.getX(), (int) display.ptOrigin.getY());
		  }
	  }

	  /**
	   * Every drag step redraws the whole frame so the moved component is shown at once.
	   */
	  public void mouseDragged(MouseEvent mouseEvent) {
		  if (display.bDraggableFlag) {
			  mouseEvent.translatePoint( -(int) display.ptOrigin.getX(), -(int) display.ptOrigin.getY());
			  display.checkMouseDragEvent(mouseEvent);
			  mouseEvent.translatePoint( (int) display.ptOrigin.getX(), (int) display.ptOrigin.getY());
			  display.paintFrame();
		  }
	  }

  }

	/**
	 * Removes adapter instances from both the mouse and the motion listener lists, and leaves
	 * other listeners in place.
	 */
	private void removeMouseAdapter() {
	  if (getMouseListeners().length!=0) {
		 MouseListener[] m = getMouseListeners();
		 for (int i=0;i< getMouseListeners().length;i++)
			 if (m[i].getClass()==MouseEventAdapter.class)
				 removeMouseListener(m[i]);
	  }
	  if (getMouseMotionListeners().length!=0) {
			MouseMotionListener[] m = getMouseMotionListeners();
			for (int i=0;i< getMouseMotionListeners().length;i++)
				if (m[i].getClass()==MouseEventAdapter.class)
					removeMouseMotionListener(m[i]);
		}

	}

	public int getFunctionState() {
		return iFunctionState;
	}

	public void saveFunctionState() {
		iSavedFunctionState = iFunctionState;
	}

	public void restoreFunctionState() {
		setComponentFunction(iSavedFunctionState);
	}

	public CGraphicsComponent getDraggableComponent() {
		return cDraggableComponent;
	}

	public void setDraggableComponent(CGraphicsComponent draggableComponent) {
		this.cDraggableComponent = draggableComponent;
	}

	/**
	 * Only components whose class is exactly CTextBox are removed; subclasses stay.
	 */
	private void resetInstructions() {
		Iterator iterator = ( (TreeSet) graphicObjects.clone()).iterator();
		while (iterator.hasNext()) {
			CGraphicsComponent cGraphicsComponent = ( (CGraphicsComponent) iterator.
																								next());
			if (cGraphicsComponent.getClass() == CTextBox.class) this.
					removeGraphicsComponent(cGraphicsComponent);
		}
		this.paintFrame();
	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	//cGC behaves as if it is drawn at <0,0>
	private void checkMouseClickEvent(MouseEvent mouseEvent) {
		// Every hotspot that contains the point fires a click, so overlapping hotspots all
		// respond. A click on an instruction box comes back through eventOccurred, which removes
		// that box.
		Iterator i = ( (TreeSet) graphicObjects.clone()).iterator();
		while (i.hasNext()) {
			CGraphicsComponent cComponent = (CGraphicsComponent) i.next();
			if (cComponent.isHotspot()) {
				if (cComponent.getShapeHotspot().contains(mouseEvent.getPoint())) {
					this.fireEvent(new EEvent(cComponent, //source
																		cComponent.getTarget(), //target
																		EEvent.MOUSE_CLICK, //type
																		0, //action
																		cComponent.getOValue(), //value
																		null //(object)instructable
							));
					cComponent.mouseClicked();
				}
			}
		}
	}

	//cGC behaves as if it is drawn at <0,0>
	private void checkMouseDragEvent(MouseEvent mouseEvent) {
		if (cDraggableComponent != null)
			cDraggableComponent.mouseDragged(mouseEvent.getPoint());
	}

	//cGC behaves as if it is drawn at <0,0>

	final boolean checkMouseMoveEvent(MouseEvent mouseEvent) {
		// hotspotEnabled records hover state, so ENTER and EXIT fire once per crossing rather than
		// on every move. The hand cursor is shown while any hotspot contains the point. Otherwise
		// the tooltip is cleared and the default cursor is restored.
		boolean bHotspotActive = false;
		Iterator i = graphicObjects.iterator();
		while (i.hasNext()) {
			CGraphicsComponent cComponent = (CGraphicsComponent) i.next();
			if (cComponent.isHotspot()) {
				if (cComponent.getShapeHotspot().contains(mouseEvent.getPoint())) {

					cLPPPReferences.jApplet.setCursor(new Cursor(Cursor.HAND_CURSOR));
					bHotspotActive = true;

					if (!cComponent.isHotspotEnabled()) {
						cComponent.setHotspotEnabled(true);
						this.fireEvent(new EEvent(cComponent, //source
																			null, //target
																			EEvent.MOUSE_ENTER, //type
																			0, //action
																			null, //value
																			null)); //(object)instructable
						paintFrame();

						if (cComponent.isTooltipEnable())
							setToolTipText(cComponent.getTooltip());
					}
				}
				else {
					if (cComponent.isHotspotEnabled()) {
						cComponent.setHotspotEnabled(false);
						this.fireEvent(new EEvent(cComponent, //source
																			null, //target
																			EEvent.MOUSE_EXIT, //type
																			0, //action
																			null, //value
																			null)); //(object)instructable
						paintFrame();
					}
				}
			}
		}

		if (!bHotspotActive) {
			if (getToolTipText() != null)
				setToolTipText(null);
		}
		if (!bHotspotActive) {
			cLPPPReferences.jApplet.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		return bHotspotActive;
	}

	//cGC behaves as if it is drawn at <0,0>
	private void checkMousePressedEvent(MouseEvent mouseEvent) {
		// Each matching draggable component gets mousePressed, but the last match in set order
		// becomes the dragged component.
		Iterator i = ( (TreeSet) graphicObjects.clone()).iterator();
		while (i.hasNext()) {
			CGraphicsComponent cComponent = (CGraphicsComponent) i.next();
			if (cComponent.isDraggable()) {
				if (cComponent.getShapeHotspot().contains(mouseEvent.getPoint())) {
					cDraggableComponent = cComponent;
					cComponent.mousePressed();
				}
			}
		}
	}

	//cGC behaves as if it is drawn at <0,0>
	private void checkMouseReleasedEvent(MouseEvent mouseEvent) {
		// Only the first droppable match receives the dragged component. The field is then null,
		// so any later match receives null.
		Iterator i = ( (TreeSet) graphicObjects.clone()).iterator();
		while (i.hasNext()) {
			CGraphicsComponent cComponent = (CGraphicsComponent) i.next();
			if (cComponent.getShapeHotspot().contains(mouseEvent.getPoint()) &&
					cComponent.isDroppable()) {
				cComponent.mouseReleased(cDraggableComponent);
				cDraggableComponent = null;
				paintFrame();
			}
		}
	}

	public void addEventListener(IListener listener) {
		listenerList.add(IListener.class, listener);
	}

	public void removeEventListener(IListener listener) {
		listenerList.remove(IListener.class, listener);
	}

	/**
	 * An INSTRUCTION event replaces old instruction boxes with a new hotspot box named
	 * "instruction". If the event value is not an IInstructable, no box is added, but the frame is
	 * still redrawn. A click whose event name ends with "instruction" removes its source.
	 */
	public void eventOccurred(EEvent eEvent) {
		if (eEvent.getAction() == EEvent.CLEAR_INSTRUCTIONS) {
			resetInstructions();
			return;
		}
		if (eEvent.getInstruction() != null &&
				eEvent.getAction() == EEvent.INSTRUCTION) {
			this.resetInstructions();
			try {
				CTextBox cInstruct = new CTextBox("instruction",
																					(IInstructable) eEvent.getValue(),
						eEvent.getInstruction());
				this.addGraphicsComponent(cInstruct, HOTSPOT);
			}
			catch (ClassCastException cce) {
			}
			this.paintFrame();
		}
		if (eEvent.getAction() == EEvent.REPAINT) {
			this.repaint();
		}
		if (eEvent.getName().endsWith("instruction") &&
				eEvent.getType() == EEvent.MOUSE_CLICK) {
			removeGraphicsComponent( (CGraphicsComponent) eEvent.getSource());
			this.paintFrame();
		}
	}

	/**
	 * The listener array alternates class keys and listeners, hence the step of two. Listeners run
	 * one after another on the caller's thread.
	 */
	public void fireEvent(EEvent eEvent) {
		Object[] listeners = listenerList.getListenerList();
		for (int i = 0; i < listeners.length; i += 2) {
			if (listeners[i] == IListener.class)
				( (IListener) listeners[i + 1]).eventOccurred(eEvent);
		}
	}

	public boolean isRestorebg() {
		return restorebg;
	}

	public void setRestorebg(boolean restorebg) {
		this.restorebg = restorebg;
	}

	public void setInstruction(CTextBox cInstruction) {
	}

	/**
	 * Changes the given point and returns that same object. With origin (200,150), (210,160)
	 * becomes (10,10).
	 */
	public Point convertToDisplay(Point pLocation) {
		pLocation.x = (int) (pLocation.x - this.getOrigin().getX());
		pLocation.y = (int) (pLocation.y - this.getOrigin().getY());
		return pLocation;
	}

	/**
	 * Reverses convertToDisplay, also in place, so (10,10) goes back to (210,160).
	 */
	public Point convertToScreen(Point pLocation) {
		pLocation.x = (int) (pLocation.x + this.getOrigin().getX());
		pLocation.y = (int) (pLocation.y + this.getOrigin().getY());
		return pLocation;
	}

	public BufferedImage getCurrentBg() {
		return bimgCurrentBg;
	}

	public BufferedImage getFg() {
		return bimgFg;
	}

	public Graphics2D getOffscreenBg() {
		return offscreenBg;
	}

	/**
	 * Returns the live set, so changes made through it affect the next frame and the mouse checks.
	 */
	public TreeSet getGraphicObjects() {
		return graphicObjects;
	}

}
