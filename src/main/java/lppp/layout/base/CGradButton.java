/*
 * Paints a JButton as a gradient-filled shape, either a plain rectangle or a rectangle with one
 * corner cut off according to its position. Its own mouse listener records hover and press state,
 * which selects the fill colour and font. paint and update both go straight to drawButton, so the
 * look-and-feel painting is bypassed. A static CLPPPReferences, shared by all buttons, lets
 * getTargetBounds express the button's bounds in the graphics display's coordinates.
 */
package lppp.layout.base;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import lppp.display.utils.IIcon;
import lppp.instruct.base.IInstructable;
import lppp.instruct.components.CTextBox;
import lppp.main.CLPPPReferences;

public class CGradButton extends JButton implements MouseListener, IIcon, IInstructable {
	/**
	 * Shared by every instance; setCLPPPReferences must be called before any getTargetBounds call,
	 * which dereferences it.
	 */
	private static CLPPPReferences cLPPPReferences;

	public static void setCLPPPReferences(CLPPPReferences cLPPPReferences) {
		CGradButton.cLPPPReferences = cLPPPReferences;
	}

	/**
	 * An identity transform, so the rectangle's path iterator yields its outline unchanged.
	 */
	private static AffineTransform afNothingTransform = new AffineTransform();

	// statics
	public final static int BLOCK = 0;
	public final static int NOTCH = 1;

	protected boolean bHover = false;
	protected boolean bPressed = false;
	private GeneralPath gpBorder;

	private int iNotch = 5;
	/**
	 * Read only for NOTCH buttons; it keeps its default value unless the four-argument constructor
	 * sets it.
	 */
	private int iPosition;

	private int iType = BLOCK;

	private Dimension diSize;

	public CGradButton(String sName, String strCaption) {
		this(sName, strCaption, BLOCK);
	}

	public CGradButton(String sName, String strCaption, int iType) {
		super(strCaption);
		setName(sName);
		setBackground(CStyle.PARENTPANEL_BACKGROUND);
		addMouseListener(this);
		this.iType = iType;
		// Left non-opaque because painting fills only the border path, which leaves a NOTCH
		// button's cut corner unpainted.
		setOpaque(false);
	}

	public CGradButton(String sName, String strCaption, int iType, int iPosition) {
		this(sName, strCaption, iType);
		this.iPosition = iPosition;
	}

	private boolean bPinned = false;

	// custom painting
	protected void drawButton(Graphics2D g2D) {
		setupFontAndColour(g2D);
		// setupFontAndColour must run first, because the gradient's top colour is read back from
		// g2D; the fill fades to CStyle.BUTTON_BASE at the bottom edge.
		GradientPaint gradientFill = new GradientPaint(0.0f, 0.0f, g2D.getColor(), 0.0f, getHeight(), CStyle.BUTTON_BASE);
		g2D.setPaint(gradientFill);
		g2D.fill(getBoundPath());
		g2D.setColor(Color.black);
		g2D.draw(getBoundPath());
		FontMetrics fm = getFontMetrics(getFont());
		g2D.setColor(getForeground());
		// This centres the label horizontally and places the baseline at half the height plus the
		// font's maximum descent plus 2; for example, a height of 24 and a descent of 4 give y =
		// 18.
		g2D.drawString(getLabel(), getWidth() / 2 - fm.stringWidth(getLabel()) / 2, getHeight() / 2 + fm.getMaxDescent() + 2);
	}

	public void forceSetVisible(boolean bVisible) {
	}

	private GeneralPath getBoundPath() {
		if (gpBorder == null || diSize != getSize()) {
			diSize = getSize();
			Rectangle rBounds = getBounds();
			// Width and height are reduced by one so the outline's right and bottom strokes fall
			// inside the component, and the origin is moved to 0,0 because painting uses the
			// button's own coordinates.
			rBounds.width--;
			rBounds.height--;
			rBounds.setLocation(0, 0);
			gpBorder = new GeneralPath();
			switch (iType) {
			case BLOCK: {
				gpBorder.append(rBounds.getPathIterator(afNothingTransform), false);
				break;
			}
			case NOTCH: {
				// notch corner depends on the button position
				switch (iPosition) {
				case CLayoutSystem.TOPLEFT: {
					gpBorder.moveTo(0, 0);
					gpBorder.lineTo(0, rBounds.height);
					// For a 100x30 button, rBounds is 99x29, so this edge stops at (94,29) and the
					// diagonal goes to (99,24).
					gpBorder.lineTo(rBounds.width - iNotch, rBounds.height);
					gpBorder.lineTo(rBounds.width, rBounds.height - iNotch);
					gpBorder.lineTo(rBounds.width, 0);
					gpBorder.lineTo(0, 0);
					break;
				}
				case CLayoutSystem.TOPRIGHT: {
					gpBorder.moveTo(0, 0);
					gpBorder.lineTo(0, rBounds.height - iNotch);
					gpBorder.lineTo(iNotch, rBounds.height);
					gpBorder.lineTo(rBounds.width, rBounds.height);
					gpBorder.lineTo(rBounds.width, 0);
					gpBorder.lineTo(0, 0);
					break;
				}
				case CLayoutSystem.BOTTOMLEFT: {
					gpBorder.moveTo(0, 0);
					gpBorder.lineTo(0, rBounds.height);
					gpBorder.lineTo(rBounds.width, rBounds.height);
					gpBorder.lineTo(rBounds.width, iNotch);
					gpBorder.lineTo(rBounds.width - iNotch, 0);
					gpBorder.lineTo(0, 0);
					break;
				}
				case CLayoutSystem.BOTTOMRIGHT: {
					gpBorder.moveTo(0, iNotch);
					gpBorder.lineTo(0, rBounds.height);
					gpBorder.lineTo(rBounds.width, rBounds.height);
					gpBorder.lineTo(rBounds.width, 0);
					gpBorder.lineTo(iNotch, 0);
					gpBorder.lineTo(0, iNotch);
					break;
				}
				}
			}
			}
		}
		return gpBorder;
	}

	public Dimension getPreferredSize() {
		try {
			Class<?> parentClass = getParent().getClass();
			// Only when the parent is itself a CGradButton does the size follow the text: it grows
			// by 5 on each side, so a 40x15 label gives 50x25.
			if (parentClass == CGradButton.class) {
				FontMetrics fm = getGraphics().getFontMetrics();
				Rectangle rBounds = new Rectangle(0, 0, fm.stringWidth(getLabel()), fm.getHeight());
				rBounds.grow(5, 5);
				return rBounds.getSize();
			} else {
				return super.getPreferredSize();
			}
		} catch (NullPointerException ex) {
			return super.getPreferredSize();
		}
	}

	public Point getScreenLocation() {
		// This converts the button's location from its parent's coordinates to its grandparent's.
		return SwingUtilities.convertPoint(getParent(), getLocation(), getParent().getParent());
	}

	public Rectangle getTargetBounds() {
		Rectangle rBounds = getBounds();
		// The size is kept, and the location becomes the button's origin in cGraphicsDisplay
		// coordinates.
		rBounds.setLocation(SwingUtilities.convertPoint(this, 0, 0, cLPPPReferences.cGraphicsDisplay));
		return rBounds;
	}

	// mouse events

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		bHover = true;
		repaint();
	}

	public void mouseExited(MouseEvent e) {
		bHover = false;
		repaint();
	}

	public void mousePressed(MouseEvent e) {
		bPressed = true;
		repaint();
	}

	public void mouseReleased(MouseEvent e) {
		bPressed = false;
		repaint();
	}

	public void paint(Graphics g) {
		drawButton((Graphics2D) g);
	}

	public void setBorderType(int iType) {
		this.iType = iType;
	}

	public void setInstruction(CTextBox cInstruction) {
		// not implemented
	}

	protected void setupFontAndColour(Graphics2D g2D) {
		if (isEnabled()) {
			// Pinned takes precedence over pressed and hover: it always uses the darker colour and
			// turns bold only on hover.
			if (bPinned) {
				g2D.setColor(CStyle.BUTTON_DARKER);
				g2D.setFont(CStyle.fNORMAL);
				if (bHover) {
					g2D.setFont(CStyle.fBOLD);
				}
			} else if (bPressed) {
				g2D.setColor(CStyle.BUTTON_DARKER);
				g2D.setFont(CStyle.fBOLD);
			} else if (bHover) {
				g2D.setColor(CStyle.BUTTON_HOVER);
				g2D.setFont(CStyle.fBOLD);
			} else {
				g2D.setColor(CStyle.BUTTON_NORMAL);
				g2D.setFont(CStyle.fNORMAL);
			}
		} else {
			// A disabled button ignores every mouse and pinned state.
			g2D.setColor(Color.LIGHT_GRAY);
			g2D.setFont(CStyle.fNORMAL);
		}
	}

	public void setPinned(boolean bPinned) {
		this.bPinned = bPinned;
	}

	public void update(Graphics g) {
		paint(g);
	}

}
