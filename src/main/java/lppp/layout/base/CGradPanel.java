/*
 * A JPanel that, when its flag is set, paints its whole area as a vertical gradient from its
 * background colour at the top to CStyle.PANEL_BASE at the bottom; otherwise it paints normally
 * through Swing.
 */
package lppp.layout.base;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class CGradPanel extends JPanel {

	private boolean bGradient = false;

	private void drawPanel(Graphics g) {
		Graphics2D g2D = (Graphics2D) g;
		GradientPaint gradientFill = new GradientPaint(0.0f, 0.0f, getBackground(), 0.0f, getHeight(), CStyle.PANEL_BASE);
		g2D.setPaint(gradientFill);
		g2D.fillRect(0, 0, getWidth(), getHeight());
	}

	protected void paintComponent(Graphics g) {
		if (bGradient) {
			drawPanel(g);
		} else {
			super.paintComponent(g);
		}
	}

	public boolean isGradient() {
		return bGradient;
	}

	public void setGradient(boolean gradient) {
		// This triggers no repaint itself, so the change shows at the next paint.
		bGradient = gradient;
	}
}
