package lppp.layout.base;

import java.awt.Color;

import javax.swing.JSlider;

import lppp.simulation.utils.CMaths;

/**
 * Makes a JSLider log scaled
 */

public class CSlider extends JSlider {

  /**
   * In log mode the minimum and maximum are base ten exponents, not values.
   */
  private double dScrollMaximum;
  private double dScrollMinimum;
  private double dSizeOfSteps;
  private double dPowerAdj = 10;
  private boolean bLog=false;

  /**

   *
   * @param dInitalValue initial value that the slider will be set at on intiation
   * @param dScrollMinimum minimum possible value on slider
   * @param dScrollMaximum maximum possible value on slider
   * @param dSizeOfSteps the increment step size of the slider
   * @param bLog Does the slider represent a log value
   */
  public CSlider(double dInitalValue, double dScrollMinimum, double dScrollMaximum, double dSizeOfSteps,
               boolean bLog) {
    super(JSlider.HORIZONTAL);
    this.dScrollMinimum = dScrollMinimum;
    this.dScrollMaximum= dScrollMaximum;
    this.dSizeOfSteps=dSizeOfSteps;
    this.bLog=bLog;
    // The maximum is set before the value so that setValue is not clamped to JSlider's default
    // maximum of 100.
    this.setMaximum(getNumberOfSteps());
    this.setValue(getSliderPosition(dInitalValue));
    this.setBackground(new Color(0,0,0,0));

  }

  public double getDoubleValue() {
    // With a minimum of 0, a range of 10 and 20 steps, position 5 gives 2.5.
    double dPercent=(double)getValue()/(getNumberOfSteps());
    double dValue=dScrollMinimum+getRange()*dPercent;
    if (bLog) {

      // The mantissa is rounded to a whole number, so results keep one significant digit: a
      // mantissa of 3.162 with exponent 1 gives 30.
      double dLogValue=Math.pow(dPowerAdj,dValue);
      double dMantissa = CMaths.round(CMaths.getMantissa(dLogValue),0);
      double dExponent = CMaths.getExponent(dLogValue);
      double dRoundedLog = dMantissa * Math.pow(10, dExponent);
      dValue=dRoundedLog;
    }
    return dValue;
  }


  private int getNumberOfSteps() {
    if (bLog) {
    	return 1000;
    } else {
      // dSizeOfSteps must be positive. A range of 10 with a step of 0.5 gives 20 steps; the result
      // is truncated.
      return (int)(getRange()/dSizeOfSteps);

    }

  }

  private double getRange() {
    return dScrollMaximum-dScrollMinimum;
  }

  private int getSliderPosition(double dValue) {
    if (bLog) {
      // The value must be positive for its logarithm to exist.
      int iPosition=(int)((CMaths.log(dValue,dPowerAdj)-dScrollMinimum)/getRange()*getNumberOfSteps());
      return iPosition;
    } else {
      return (int)((dValue - dScrollMinimum)/dSizeOfSteps);
    }

  }

  public void setDoubleValue(double dValue) {
    setValue(getSliderPosition(dValue));
  }

  /**
   * Moves the window so the minimum equals dShift while the range is kept. The thumb stays put, so
   * the double value changes and listeners are told.
   */
  public void shift(double dShift) {

    dScrollMaximum=getRange()+dShift;
    dScrollMinimum=dShift;
    fireStateChanged();
  }

}
