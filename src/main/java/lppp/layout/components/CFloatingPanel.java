/*
 * Shows a group of input components that floats beside an anchor gradient button. Hovering the
 * button or the panel shows it, and leaving starts a 1.5 s timer that hides it. Clicking the
 * button toggles a pinned state that keeps it on screen. At simulation start or on a fire event it
 * is unpinned and hidden, and the anchor button stays disabled until simulation end. Every
 * visibility change re-runs fixLayout, which sizes and places the panel.
 */
package lppp.layout.components;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import lppp.layout.base.CGradButton;
import lppp.layout.base.CLayoutSystem;
import lppp.layout.base.CStyle;
import lppp.main.EEvent;
import lppp.main.IListener;

public class CFloatingPanel extends CInputObject implements IListener, MouseListener {

	/**
	 * Delay before the floating panel is removed.
	 */
	static class CDelayDisapear extends TimerTask {
		final CFloatingPanel cFloatingPanel;

		CDelayDisapear(CFloatingPanel cFloatingPanel) {
			this.cFloatingPanel = cFloatingPanel;
		}

		public void run() {
			// Swing is changed on the event dispatch thread only
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					cFloatingPanel.setVisible(false);
				}
			});
		}
	}

	private boolean bPinned;
	private boolean bPreviouslyInBounds;
	private JPanel buttonPanel;

	/**
	 * Initial constraints on floating panels.
	 */
	protected GridBagConstraints cDefaultPanelConstraints = new GridBagConstraints();

	/**
	 * Delay before the panel disappears.
	 */
	private CDelayDisapear cDelay = new CDelayDisapear(this);
	private CGradButton cListener;

	/**
	 * Fill mode of the GridBagLayout
	 */
	private int iGridBagFill;

	/**
	 * Amount of padding
	 */
	private int iOffSet = 5;

	private int iPosition;

	/**
	 * A daemon timer thread, so a pending hide does not keep the JVM running.
	 */
	private Timer tTimer = new Timer(true);

	public CFloatingPanel(String sName, int iPosition, int iGridBagFill, CGradButton cListener) {
		super(sName, null);
		setLayout(new GridBagLayout());
		setBackground(CStyle.PARENTPANEL_BACKGROUND);
		this.iPosition = iPosition;
		
		cDefaultPanelConstraints.weightx = 1.;
		// With vertical fill each added component takes the next column, so components sit side by
		// side in one row; otherwise every component goes in column 0 and they stack.
		if (iGridBagFill == GridBagConstraints.VERTICAL) {
			cDefaultPanelConstraints.gridx = GridBagConstraints.RELATIVE;
		} else
			cDefaultPanelConstraints.gridx = 0;
		cDefaultPanelConstraints.fill = iGridBagFill;
		cDefaultPanelConstraints.insets = new Insets(2, 2, 2, 2);
		
		addInputObject(sName, this);
		cDefaultPanelConstraints.fill = GridBagConstraints.BOTH;
		cDefaultPanelConstraints.anchor = GridBagConstraints.WEST;
		cDefaultPanelConstraints.fill = iGridBagFill;
		this.iGridBagFill = iGridBagFill;

		this.cListener = cListener;

		// Without an anchor button the panel has no hover or click trigger, and fixLayout centres
		// it on the graphics display.
		if (cListener != null) {
			cListener.addMouseListener(this);
			cListener.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setPinned(!bPinned);
				}
			});
		}

		setBackground(CStyle.PARENTPANEL_BACKGROUND_TRANS);
		setGradient(true);
		addMouseListener(this);
		cLPPPReferences.cGraphicsDisplay.addEventListener(this);
		cLPPPReferences.cCurrentModule.addEventListener(this);
		fixLayout();
		setVisible(false);
		this.setOpaque(false);
		cInputObject.setOpaque(false);
	}

	/**
	 * Adds a panel to the floating panel.
	 * @param cNewComponent JComponent
	 * @see javax.swing.JComponent
	 */
	public void add(JComponent cNewComponent) {
		//Test what class is the component to aligne with the padding.
		 Class c = cNewComponent.getClass().getSuperclass();
		// Only components whose direct superclass is CInputObject get the 2-pixel insets and a
		// listener on their inner component. A deeper subclass or any other component is added
		// with zero insets, which are then restored because every later add shares this
		// constraints object.
		if (c==CInputObject.class){			
			add(cNewComponent, cDefaultPanelConstraints);
			((CInputObject) cNewComponent).getComponent().addMouseListener(this);
		} else {
			cDefaultPanelConstraints.insets = new Insets(0, 0, 0, 0);
			add(cNewComponent, cDefaultPanelConstraints);
			cDefaultPanelConstraints.insets = new Insets(2, 2, 2, 2);
		}
		// Entering a child calls setVisible(true), which cancels the hide timer that started when
		// the pointer left the panel itself.
		cNewComponent.addMouseListener(this);
		cNewComponent.setOpaque(false);
		fixLayout();
	}

	public void eventOccurred(EEvent eEvent) {
			if (eEvent.getSourceClass() ==  CGradButton.class && eEvent.getName() == "measure") { //$NON-NLS-1$
				setVisible(false);
			}
	
			// setPinned(false) must run before setVisible(false), because setVisible ignores the
			// request while the panel is pinned.
			if (eEvent.getType() == EEvent.SIM_START || (eEvent.getName() == "fire" && eEvent.getSourceClass() == CGradButton.class)) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				setPinned(false);
				setVisible(false);
				if (cListener != null) {
					cListener.setEnabled(false);
				}
			}
	
			if (eEvent.getType() == EEvent.SIM_END) {
				if (cListener != null) {
					cListener.setEnabled(true);
				}
			}
	}

	/**
	 * Changes location and size details of panel.
	 */
	public void fixLayout() {
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++) {
			Component cComponent = components[i];
				cComponent.setSize(cComponent.getPreferredSize());
		}
		Dimension diSize = this.getPreferredSize();

		this.setSize(diSize);
		Point pLocation;
		// getScreenLocation on a null anchor throws NullPointerException, and the panel is then
		// centred: on an 800x600 display a 200x100 panel goes to (300, 250).
		try {
			pLocation = getPanelLocation(cListener.getScreenLocation());
			setLocation(pLocation);
		} catch (NullPointerException exc) {
			Dimension dScreenSize = cLPPPReferences.cGraphicsDisplay.getSize();
			pLocation = new Point(dScreenSize.width / 2 - diSize.width / 2, dScreenSize.height / 2 - diSize.height / 2);
			setLocation(pLocation);
		}
		cLPPPReferences.cGraphicsDisplay.paintFrame();
	}

	public CGradButton getListener() {
		return cListener;
	}

	private Point getPanelLocation(Point pLocation) {
		setSize(getPreferredSize());

		// With the anchor at (100, 200), an 80x20 anchor, a 120x60 panel and offset 5: TOPLEFT
		// gives (105, 220) below the button, TOPRIGHT (55, 220), BOTTOMLEFT (105, 140) above it,
		// and BOTTOMRIGHT (55, 140). Any other position keeps the anchor's own location.
		switch (iPosition) {
			case CLayoutSystem.TOPLEFT :
				pLocation.x += iOffSet;
				pLocation.y += cListener.getSize().height;
				break;
			case CLayoutSystem.TOPRIGHT :
				pLocation.x += cListener.getSize().width - iOffSet - this.getSize().width;
				pLocation.y += cListener.getSize().height;
				break;
			case CLayoutSystem.BOTTOMLEFT :
				pLocation.x += iOffSet;
				pLocation.y -= this.getSize().height;
				break;
			case CLayoutSystem.BOTTOMRIGHT :
				pLocation.x += cListener.getSize().width - iOffSet - this.getSize().width;
				pLocation.y -= this.getSize().height;
				break;
		}

		return pLocation;
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		setVisible(true);
	}

	public void mouseExited(MouseEvent e) {
		setDelayedVisible(false);
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	/**
	 * Sets the timer for the delay before the floating panel disappears.
	 */
	public void setDelayedVisible(boolean aFlag) {
		// Hiding is deferred through the timer. Showing cancels a pending hide and lays the panel
		// out first only when it is hidden.
		if (!aFlag) {
			startTimer();
		} else {
			cDelay.cancel();
			if (!isVisible()) {
				fixLayout();
				setVisible(true);
			}
		}
	}

	public void setPinned(boolean bPinned) {
		cDelay.cancel();
		// The panel is shown before bPinned is set, because once pinned setVisible no longer
		// changes visibility. Unpinning leaves visibility as it is.
		if (bPinned) {
			setVisible(true);
		}
		this.bPinned = bPinned;
		if (cListener != null) {
			cListener.setPinned(bPinned);
		}
		if (bPinned) {
			setVisible(true);
		}

	}

	/**
	 * Determines whether the floating panel is visible or not.
	 * @param aFlag sets the visbility of the panel
	 */
	public void setVisible(boolean aFlag) {
		// A direct call cancels any pending delayed hide, so an earlier timer task cannot undo it.
		cDelay.cancel();
		fixLayout();
		if (!bPinned) {
			super.setVisible(aFlag);
		}
	}

	public void setEnabled(boolean boolEnabeled) {
		super.setEnabled(boolEnabeled);
		if (cListener != null) {
			cListener.setEnabled(boolEnabeled);
		}
	}

	/**
	 * Starts the delay.
	 */
	private void startTimer() {
		// A cancelled TimerTask cannot be scheduled again, so each delay uses a new task. The old
		// task is cancelled first, so only the latest exit hides the panel.
		if (!bPinned) {
			cDelay.cancel();
			cDelay = new CDelayDisapear(this);
			tTimer.schedule(cDelay, 1500);
		}
	}

	private void togglePinned() {
		if (bPinned) {
			setPinned(false);
		} else {
			setPinned(true);
		}
	}
}
