package lppp.display.formula.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;

import lppp.simulation.utils.CVector;

/**
 * A fraction class that is a graphics component that has two other graphics components
 */
public class CFraction extends CForumlaComponent {
   /**
    * Holds the tracker, not the variable, when setUp was given an untracked CVariable.
    */
   private CForumlaComponent cDenomiator;
   private CForumlaComponent cNumerator;
   private int iVertSeperator = 9;          // the amount of space between the top line of the fraction to the component and the bottom of the component to the line

   /**
    * Creates the fraction
    */
   public CFraction() {
      // The name becomes "null" followed by the running component number.
      super(null);
   }

   /**
    * sets up the Numerator and Denominator of the fraction by adding them as components of the
    * fraction.
    * @param cNumerator CForumlaComponent = the component that will be placed in the Numerator position of the fraction
    * @param iNumFunction int = the function for the graphics system to execute on the numerator
    * @param cDenomiator CForumlaComponent = the component that will be placed in the Denomiator position of the fraction
    * @param iDenFunction int = the function for the graphics system to execute on the demoniator
    */
   public void setUp(CForumlaComponent cNumerator, int iNumFunction, CForumlaComponent cDenomiator, int iDenFunction) {
      // Both parts take this fraction's parent display. setUp therefore has to run after the
      // fraction is attached to a display and cParent is set.
      cNumerator.setParentDisplay(this.getParentDisplay());
      cDenomiator.setParentDisplay(this.getParentDisplay());
      CForumlaComponent cNumTempComponent = cNumerator;
      CForumlaComponent cDemTempComponent = cDenomiator;
      try {
         // The instanceof checks already keep these casts from failing, so the catch below is not
         // reached for them.
         if(cNumerator instanceof CVariable && !((CVariable)cNumerator).isTracker())
            cNumTempComponent =  ((CVariable)cNumerator).getTracker();

         if(cDenomiator instanceof CVariable && !((CVariable)cDenomiator).isTracker())
            cDemTempComponent =  ((CVariable)cDenomiator).getTracker();
      }
      catch(ClassCastException e) {
         // not a variable, so it is added as it is
      }
      this.cNumerator = cNumTempComponent;
      this.cDenomiator = cDemTempComponent;
      // The parts are registered with the parent graphics and are painted there as separate
      // components. This class only draws the bar.
      cParent.addGraphicsComponent(cNumTempComponent, iNumFunction);
      cParent.addGraphicsComponent(cDemTempComponent, iDenFunction);
   }

   /**
    * Lays out the component when new components have been added
    * @param fmFontMetrics FontMetrics = the fontmetrics of the parent container for use
    * when computing where on screen the component parts should go.
    */
   public void formatFormula(FontMetrics fmFontMetrics) {
      CVector vNumeratorPosition = vPosition.getVector();
      // The numerator sits half a font height plus 3 above the fraction position. With a font
      // height of 16 and y 100, the numerator is at 111 and the denominator at 111 - (9 + 16) =
      // 86.
      vNumeratorPosition.equiv(vNumeratorPosition.add(new CVector(0, fmFontMetrics.getHeight() / 2 + 3, 0)));
      // +3 so that it is possible to select the numerator for drawing
      CVector vDenomiatorPosition = vNumeratorPosition.subtract(new CVector(0, iVertSeperator + fmFontMetrics.getHeight() , 0));
      cDenomiator.setLocation(vDenomiatorPosition.getVector());
      cNumerator.setLocation(vNumeratorPosition.getVector());
   }

   /**
    * This returns the size of the shape
    * @param fmFontMetrics FontMetrics = the fontmetrics to measure the size with
    */
   public Dimension getSize(FontMetrics fmFontMetrics) {
      // Re-lays out both parts first, so a size query also repositions them.
      formatFormula(fmFontMetrics);
      int iWidth = 0;
      int iHeight = 0;
      Dimension diNumeratorSize = cNumerator.getSize(fmFontMetrics);
      Dimension diDenomiatorSize = cDenomiator.getSize(fmFontMetrics);
      cDenomiator.getSize(fmFontMetrics);
      int iNumeratorWidth = diNumeratorSize.width;
      int iDenomiatorWidth = diDenomiatorSize.width;
      // Width is the wider part plus one separator: widths 40 and 25 give 42. Height is both
      // heights plus iVertSeperator.
      if (iNumeratorWidth < iDenomiatorWidth) {
         iWidth = iDenomiatorWidth;
      }
      else {
         iWidth = iNumeratorWidth;
      }
      iWidth += iSeperator;
      iHeight = diDenomiatorSize.height + diNumeratorSize.height + iVertSeperator;
      return new Dimension(iWidth, iHeight);
   }

   /**
    * Paints the component in the selected state to the graphics context passed in (for painting when the mouse is over the component)
    * @param g2D Graphics2D = the graphics context to paint to
    * @param ptPaintPosition Point = the position to paint the component at
    */
   protected void paintHotspotActive(Graphics2D g2D, Point ptPaintPosition) {
      FontMetrics fmFontMetrics = g2D.getFontMetrics();

      formatFormula(fmFontMetrics);
      g2D.setColor(Color.BLACK);
      // The bar sits 3 pixels above the paint baseline. For a fraction width of 42, the line is 42
      // - 2 - 4 = 36 pixels long.
      int yPosition = -3;
      g2D.drawLine(ptPaintPosition.x, ptPaintPosition.y + yPosition,
                   ptPaintPosition.x + getSize(fmFontMetrics).width - iSeperator - 4,
                   ptPaintPosition.y + yPosition);
   }

   /**
    * Paints the component in the non-selected state to the graphics context passed in
    * @param g2D Graphics2D = the graphics context to paint to
    * @param ptPaintPosition Point = the position to paint the component at
    */
   protected void paintHotspotInActive(Graphics2D g2D, Point ptPaintPosition) {
      paintHotspotActive(g2D,ptPaintPosition);
   }
}
