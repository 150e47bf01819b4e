package lppp.display.graph.base;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import lppp.display.base.CTransGraphicsDisplay;
import lppp.display.graph.components.CAxis;
import lppp.display.graph.components.CBin;
import lppp.display.graph.components.CGraphScale;
import lppp.main.CLPPPReferences;
import lppp.main.EEvent;
import lppp.main.IListener;
import lppp.simulation.utils.CFormattedNumber;

/**
 * Histogram display that counts data points into equal-width bins and redraws on every new point.
 * It fills only from VALUE events whose target equals this display's name.
 */
public class CHistogram extends CTransGraphicsDisplay implements IListener{

	private CBin[] arrBins;
	private int[] arrGraphScaleSuggestions = new int[] {1, 2, 5, 10, 20};
	public CGraphScale cScale = new CGraphScale();
	/** Preferred size */
	private Dimension diPreferedSize;
	private double dMax;
	private double dMin;
	private double dBinWidth;
	protected int iMargin = 10;
	private String sXAxisTitle;
	private String sYAxisTitle;
	private CFormattedNumber fnNum = new CFormattedNumber();
	
	public CHistogram(String strName, double dMin, double dMax, int iNumberOfBins, String sXAxisTitle, String sYAxisTitle, CLPPPReferences cLPPPReferences){
		super(cLPPPReferences);
		setName(strName);
		this.dMin = dMin;
		this.dMax = dMax;
		// Slots start null; init() creates a bin for each null slot, so the constructor's
		// setSize() call is what first fills them.
		arrBins = new CBin[iNumberOfBins];
		this.sXAxisTitle = sXAxisTitle;
		this.sYAxisTitle = sYAxisTitle;

		diPreferedSize = new Dimension(300, 150);
		setSize(getPreferredSize());
		setBackground(Color.WHITE);
	}

	/* PUBLIC METHODS ********************************************************************************************************/

	/**
	 * Clears the histogram.
	 */
	public void clearGraph(){
		for (int i = 0; i < arrBins.length; i++)
			removeGraphicsComponent(arrBins[i]);
		// A fresh array of nulls makes init() build new zero-count bins; old bins are unregistered
		// first so they are not drawn.
		arrBins = new CBin[arrBins.length];
		init();
	}

	/**
	 * Accepts a new data point. If it is in range it fills the corresponding bin, 
	 * otherwise it discards the data point.
	 */
	public void fill(double dData){
		int iBin = findBin(dData);
		if (iBin != -1){
			arrBins[iBin].addData();
			// The scale is rebuilt only when a count changes, because the y range follows the
			// tallest bar. The frame is repainted either way.
			formatGraph();
		}
		paintFrame();
	}

	public double[] getCenters(){
		double[] arrData;
		arrData = new double[arrBins.length];

		for (int i = 0; i < arrBins.length; i++)
			arrData[i] = arrBins[i].getCenter();

		return arrData;
	}
	
	public double[] getHeights(){
		double[] arrData;
		arrData = new double[arrBins.length];

		for (int i = 0; i < arrBins.length; i++)
			arrData[i] = arrBins[i].getBarHeight();

		return arrData;
	}
	
	public Dimension getPreferredSize(){
		getSize();
		Dimension diSize = cLPPPReferences.cGraphicsDisplay.getSize();
		// Takes just under half the display width, so two histograms fit side by side. For
		// example, 630 px wide gives 300 x 150.
		diSize.width = (int)(diSize.width / 2.1);
		diSize.height = diSize.width / 2; // height is half the width
		
		// The display has no size before layout, so the fixed 300 x 150 is used instead.
		if (diSize.width == 0)
			return diPreferedSize;
		
		return diSize;
	}

	public void setSize(Dimension d){
		super.setSize(d);
		// Any size change reruns init() so the margins and scale match the new pixel area.
		init();
	}
	
	public void setBounds(int x, int y, int width, int height){
		super.setBounds(x, y, width, height);
		init();
	}

	/**
	 * Sets up the histogram so you can start adding data points to it right away.
	 */
	public void init(){
		super.init();

		// create bins, keeping those that already hold data
		dBinWidth = (dMax - dMin)/ arrBins.length;
		for (int i = 0; i < arrBins.length; i++){
			// Edges count from zero in steps of one bin width. For example, dMin 0, dMax 10 and 5
			// bins give width 2, and bin 1 spans 2 to 4.
			double dBinMin = i * dBinWidth;
			double dBinMax = (i + 1) * dBinWidth;
			// Only empty slots get new bins, so a resize keeps the counts already collected.
			if (arrBins[i] == null)
				arrBins[i] = new CBin(this, dBinMin,  dBinMax);
			addGraphicsComponent(arrBins[i], HOTSPOT);
		}
		
		// add axes
		CAxis cXAxis = new CAxis(this, CAxis.X, sXAxisTitle);
		CAxis cYAxis = new CAxis(this, CAxis.Y, sYAxisTitle);
		
		addGraphicsComponent(cXAxis, HOTSPOT);
		addGraphicsComponent(cYAxis, HOTSPOT);
		
		setComponentFunction(HOTSPOT);
		
		formatGraph();
		paintFrame();
	}

	/* PROTECTED METHODS *****************************************************************************************************/

	protected void setDimensions(){
		ptOrigin = new Point2D.Double(0.0, 0.0); //origin
	}

	public void setupSimEnd(){
		
	}

	public void eventOccurred(EEvent e){
		if (getName().equals(e.getTarget()) && e.getType() == EEvent.VALUE)    // for histograms only
			fill(((Double)(e.getValue())).doubleValue());        
	}

	public double xMax(){
		return dMax;
	}

	public double xMin(){
		return dMin;
	}

	/* PRIVATE METHODS *******************************************************************************************************/

	private double xScale(){
		// Finds the smallest power of ten that splits the x range into at most 10 steps. It then
		// takes the first of 2, 5, 10, 20 times a tenth of that power that also gives at most 10
		// steps. For example, range 37 gives power 1 and a result of 5.
		double dNumberOfTabs = 21;
		int iPower = -10;
		int iScalePower = 0;
		int iScale = 1;

		// detect the scale power (iScalePower)
		while (dNumberOfTabs > 10){
			dNumberOfTabs = cScale.rGraphArea.width / Math.pow(10, iPower);
			iScalePower = iPower;
			iPower++;
		}

		// detect the best multiplier of the scale factor (iScale)
		dNumberOfTabs = 11;
		int i = 1;
		while (dNumberOfTabs > 10){
			iScale = arrGraphScaleSuggestions[i];
			dNumberOfTabs = cScale.rGraphArea.width / (iScale * Math.pow(10, iScalePower - 1));
			i++;
		}

		// scale the corresponding programming scale, the pixel size will be the same for any axis
		double dReturn = iScale * Math.pow(10, iScalePower - 1);

		return dReturn;
	}


	private int findBin(double dData){
		// Both ends of the range are accepted; anything outside returns -1 and is dropped by
		// fill().
		if (dData > dMax)
			return -1;
		if (dData < dMin)
			return -1;

		double dBinSize = (dMax - dMin) / arrBins.length;
		int iBin = (int)((dData - dMin) / dBinSize);
		// For example, with dMin 0, dMax 10 and 5 bins, 3.9 gives bin 1, and 10 gives 5, which is
		// clamped to 4.
		return Math.min(iBin, arrBins.length - 1); // dMax itself belongs to the last bin
	}

	/**
	 * Returns the pixel width of the widest whole-number label from dMin upward in steps of
	 * dScale, plus the margin and 6 px. The loop also measures the first position at or past dMax.
	 */
	private int findLeftMargin(double dMin, double dMax, double dScale){
		int iLongest = 0;
		FontMetrics fmFontMetrics = getFontMetrics(getFont());
		int iLength;
		double dAxisPosition = dMin;
		for (int i = 0; dAxisPosition < dMax; i++){
			dAxisPosition = dMin + i * dScale;
			fnNum.setNumber(dAxisPosition);
			iLength = fmFontMetrics.stringWidth(fnNum.getFormattedNumber());
			if (iLongest < iLength && (int)dAxisPosition == dAxisPosition) // don't measure decimal numbers (they could be longer strings)
				iLongest = iLength;
		}
		return iLongest + iMargin + 6;
	}

	private void formatGraph(){
		// First pass: a rough 10 px border is enough to get a scale for measuring label widths.
		cScale.rPixelGraphArea = new Rectangle(10, 10, getSize().width - 20, getSize().height - 20); // be sure margins set to 10
		FontMetrics fmFontMetrics = getFontMetrics(getFont());

		generateScale();

		fnNum.setNumber(cScale.getXMax());
		// The extra font height leaves room for the rotated y-axis title.
		int iLeftMargin = findLeftMargin(cScale.rGraphArea.y, cScale.getYMax(), cScale.pScale.y) + fmFontMetrics.getHeight();

		// Half of the last x label hangs past the axis end.
		int iRightMargin = fmFontMetrics.stringWidth(fnNum.getFormattedNumber())/2 + iMargin;
		// Room for one row of x labels and one row for the x title.
		int iBottomMargin = fmFontMetrics.getHeight() + iMargin + 2 + fmFontMetrics.getHeight();
		int iTopMargin = fmFontMetrics.getHeight()/3 + iMargin; // includes a guard margin

		cScale.rPixelGraphArea = new Rectangle(iLeftMargin, iTopMargin, 0, 0);
		cScale.rPixelGraphArea.add(getWidth() - iRightMargin, getHeight() - iBottomMargin);

		// Second pass: the pixel area has changed, so the pixel scale must be recomputed.
		generateScale(); // important, reset the scale
	}

	private void generateScale(){
		// The data-unit area always starts at 0,0; only its width and height carry the ranges.
		// xScale() and yScale() read it, so it must be set first.
		cScale.rGraphArea = new Rectangle2D.Double(0, 0, xMax() - xMin(), yMax() - yMin());

		cScale.pScale = new Point2D.Double(xScale(), yScale());
			
		cScale.setAxisUpperLower();
		cScale.setPixelScale();
		cScale.setAxisZero();
	}

	/**
	 * Finds the largest bar height, or 1 if no bar is higher than zero.
	 */
	private double yMax(){
		double biggest = 0;
		for (int i = 0; i < arrBins.length; i++)
			if (biggest < arrBins[i].getBarHeight())
				biggest = arrBins[i].getBarHeight();
		
		// Returning 1 keeps the y range non-zero while every bin is empty.
		if (biggest == 0)
			return 1;
		else
			return biggest;
	}

	private double yMin(){
		double smallest = 0;
		for (int i = 0; i < arrBins.length; i++)
			if (smallest > arrBins[i].getBarHeight())
				smallest = arrBins[i].getBarHeight();
		
		if (smallest > 0) // we still want to see the axis if no heights are negative
			return 0;
		else
			return smallest;
	}

	/**
	 * Same search as xScale(), but the multiplier starts at 1. For example, height 37 gives power
	 * 1, and 37, 18.5, 7.4 for 1, 2, 5, so the result is 5.
	 */
	private double yScale(){
		double dNumberOfTabs = 11;
		int iPower = -10;
		int iScalePower = 0;
		int iScale = 0;

		// detect the scale power (iScalePower)
		while (dNumberOfTabs > 10){
			dNumberOfTabs = cScale.rGraphArea.height / Math.pow(10, iPower);
			iScalePower = iPower; // this maybe slightly inefficent...
			iPower++;
		}

		// detect the best multiplier of the scale factor (iScale)
		dNumberOfTabs = 11;
		int i = 0;
		while (dNumberOfTabs > 10){
			iScale = arrGraphScaleSuggestions[i];
			dNumberOfTabs = cScale.rGraphArea.height / (iScale * Math.pow(10, iScalePower - 1));
			i++; // this maybe slightly inefficent...
		}

		// scale the corresponding programming scale, the pixel size will be the same for any axis
		double dReturn = iScale * Math.pow(10, iScalePower - 1);

		return dReturn;
	}

	
	/**
	 * @return the dBinWidth
	 */
	public double getBinWidth() {
		return dBinWidth;
	}

}
