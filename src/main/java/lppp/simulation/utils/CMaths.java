package lppp.simulation.utils;

import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

import lppp.display.formula.base.ISymbols;

public class CMaths implements ISymbols {

	

	private static Random rndGenerator = new Random();

	
	
	
	/**
	 * Shifts the elements from iPosition one place right, in place. The last element is lost and
	 * iPosition keeps its old value: [1,2,3,4] at 1 gives [1,2,2,3].
	 */
	public static int[] arrayShift(int[] iArray, int iPosition) {
		System.arraycopy(iArray, iPosition, iArray, iPosition + 1, iArray.length - iPosition - 1);
		return iArray;
	}

	
	public static double log(double dValue, double dBase) {
		return Math.log(dValue) / Math.log(dBase);
	}

	public static Double formatDouble(Double dNumber) {
		// Locale.ROOT makes the decimal separator '.', so the text can be parsed back as a Double.
		DecimalFormat f = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.ROOT));
		return new Double(f.format(dNumber.doubleValue()));
	}

	/*
	 * Returns the exponent of a number rounded to a multiple of 3 so that
	 * the mantissa is at least 1 e.g. 0.001, 10000,
	 *  
	 */
	public static int getExponent(double dNumber) {
		if (dNumber == 0)
			return 0;
		dNumber = Math.abs(dNumber);
		// Rounds the decimal exponent to the nearest multiple of 3 and steps down once if the
		// mantissa falls below 1. 12345 gives 4, then 3 (mantissa 12.345). 0.0005 gives -4, then
		// -3 with mantissa 0.5, then -6 (mantissa 500).
		int iExponent = (int) Math.floor(Math.log(dNumber) / Math.log(10));
		int iFactor = (int) Math.round(iExponent / (double) 3);
		iExponent = iFactor * 3;
		double mantissa = dNumber / Math.pow(10, iExponent);
		if (mantissa < 1)
			iExponent = iExponent - 3;
		return iExponent;

	}

	/*
	 * Returns the mantissa of a number normalised to the nearest 10^n where n
	 * is an integer divisible by 3 e.g. 0.001, 10000
	 */
	public static double getMantissa(double number) {
		double dExponent = getExponent(number);
		// The sign is kept, because only getExponent takes the absolute value.
		double dMantissa = number / Math.pow(10, dExponent);
		return dMantissa;
	}

	/**
	 * Calculates the sum of an array of doubles
	 * @param arrData
	 *            The input array
	 * @return The sum
	 */
	public static double sum(double[] arrData) {

		double doubSum = 0;
		for (int i = 0; arrData.length > i; i++) {
			doubSum += arrData[i];
		}
		return doubSum;
	}

	/**
	 * Multiply 2 equal length arrays
	 * @param arrData1
	 *            Array 1
	 * @param arrData2
	 *            Array 2
	 * @return The product
	 */
	public static double[] arrayMultiply(double[] arrData1, double[] arrData2) {
		// Arrays of different lengths give an empty array instead of an exception.
		if (arrData1.length != arrData2.length) {
			System.err.print("Arrays not equal");
			return new double[] {};
		}
		double[] arrData = new double[arrData1.length];
		for (int i = 0; i < arrData1.length; i++) {
			arrData[i] = arrData1[i] * arrData2[i];
		}
		return arrData;
	}

	/**
	 * Calculates the modulous of a number
	 * @param d
	 *            Input doubleber
	 * @return |d|
	 */
	public static double modulous(double d) {
		// Same as the absolute value of d.
		return Math.sqrt(Math.pow(d, 2));
	}

	/**
	 * Gives a random number falling within a specified range.
	 * @param min
	 *            Minimum of range
	 * @param max
	 *            Maximum of range
	 * @return Random number
	 */
	public static double randRange(double min, double max) {
		// nextDouble is in [0, 1), so the result is in [min, max). If min > max, it lies in (max,
		// min].
		double rand = rndGenerator.nextDouble();
		double range = max - min;
		double randValue = range * rand;
		double value = min + randValue;

		return value;
	}

	/**
	 * Returns a random angle
	 * @return
	 */
	public static double randomAngle() {
		// The result is in (-π, π).
		return randRange(0, Math.PI) * randSign();
	}

	public static double randSign() {
		boolean bool = rndGenerator.nextBoolean();
		double sign;
		if (bool)
			sign = 1;
		else
			sign = -1;

		return sign;
	}

	/**
	 * Rounds a double to a specified number of decimal places.
	 * @param startValue
	 *            Initial number
	 * @param iPlaces
	 *            Number of decimal places
	 * @return Rounded number
	 */
	public static double round(double startValue, int iPlaces) {
		// One '#' for each decimal place. Zero places gives "#0.", which formats as a whole
		// number.
		String sPattern = "#0.";
		for (int i = 0; i < iPlaces; i++)
			sPattern = new StringBuffer(sPattern).append("#").toString();
		DecimalFormat dF = new DecimalFormat(sPattern, new DecimalFormatSymbols(Locale.ROOT));
		try {
			return Double.parseDouble(dF.format(startValue));
		} catch (Exception e) {
			// If the formatted text does not parse, falls back to formatting the value rounded to
			// a whole number.
			return Double.parseDouble(dF.format(Math.round(startValue)));
		}
	}

	/**
	 * Truncates a number to a given number of decimal places
	 * @param startValue
	 *            Number with decimal point
	 * @param places
	 *            Number of decimal places to keep
	 * @return Truncated number
	 */
	public static double truncate(double startValue,int places) {
		double modifier = Math.pow(10,places);
		// The int cast truncates toward zero: -1.239 with 2 places gives -1.23.
		// startValue·10^places must fit in an int.
		return (int)(startValue*modifier) / modifier;
	}

	/**
	 * Calculate the average (arithmetic mean) of an array of numbers.
	 * @param arrData
	 * @return
	 */
	public static double average(double[] arrData) {

		double doubSum = sum(arrData);
		// An empty array gives 0/0, which is NaN.
		return doubSum / arrData.length;

	}

	/**
	 * Calculates the standard deviation of an array of doubles.
	 * @param arrData
	 *            The input array
	 * @return Standard deviation
	 */
	public static double standardDeviation(double[] arrData) {
		double doubAverage = average(arrData);
		double doubLength = arrData.length;
		double doubSumXMinusXBar = 0;

		for (int i = 0; i < doubLength; i++) {
			doubSumXMinusXBar += Math.pow((arrData[i] - doubAverage), 2);
		}
		// Population deviation: divides by n, not n - 1.
		return Math.sqrt(doubSumXMinusXBar / doubLength);
	}

	/**
	 * Radius of the circle through three points. The centre is where the perpendicular bisectors
	 * of p1p2 and p2p3 meet, and ma and mb are the slopes of those two chords.
	 */
	public static double getRadius(CVector p1, CVector p2, CVector p3) {
		
		
		double ma = 0;
		double mb = 0;
		CVector centre = new CVector(Double.POSITIVE_INFINITY, 0, 0); // no circle through points on a line
		boolean result = true;

		if (p1.getX() == p2.getX() || p1.getY() == p2.getY())
			CVector.swap(p1, p3);

		if (p2.getX() == p3.getX())
			CVector.swap(p1,p2);
					

			if (p1.getX() != p2.getX())
				ma = (p2.getY() - p1.getY()) / (p2.getX() - p1.getX());
			else
				result = false;

			if (p2.getX() != p3.getX())
				mb = (p3.getY() - p2.getY()) / (p3.getX() - p2.getX());
			else
				result = false;

			// When both slopes are zero, or equal, or either chord is vertical, the centre stays
			// at infinity and the radius is infinite.
			if (ma != 0 || mb != 0) {

				if (ma == mb) {
					result = false;
				}

				if (result) {
					double x = ((ma * mb * (p1.getY() - p3.getY())) + (mb * (p1.getX() + p2.getX())) - (ma * (p2.getX() + p3.getX())))
							/ (2 * (mb - ma));

					double y;
					if (ma != 0) {
						// This is the bisector of p1p2. It uses p2p3 instead when ma is zero, so
						// there is no division by zero.
						y = -(x - ((p1.getX() + p2.getX()) / 2))/ma + ((p1.getY() + p2.getY()) / 2);
					} 
					else
					{
						y =-(x  -((p2.getX() + p3.getX()) / 2))/mb+ ((p2.getY() + p3.getY()) / 2);
					}
					centre.setXYZ(x,y,0);
				}
		}
			double r = centre.subtract(p1).getMagnitude();
		return r;
	}
	
	
	
	
	
	public static double getRadius(Object[] radPoints) {
		
		
		double ma = 0;
		double mb = 0;
		CVector centre = new CVector(Double.POSITIVE_INFINITY, 0, 0); // no circle through points on a line
		boolean result = true;
		// Needs at least three elements, each a Point2D. The swaps below act on copies, not on the
		// caller's points.
		CVector p1 = new  CVector((Point2D)radPoints[0]);
		CVector p2 = new  CVector((Point2D)radPoints[1]);
		CVector p3 = new  CVector((Point2D)radPoints[2]);
		
		if (p1.getX() == p2.getX() || p1.getY() == p2.getY())
			CVector.swap(p1, p3);

		if (p2.getX() == p3.getX())
			CVector.swap(p1,p2);
					

			if (p1.getX() != p2.getX())
				ma = (p2.getY() - p1.getY()) / (p2.getX() - p1.getX());
			else
				result = false;

			if (p2.getX() != p3.getX())
				mb = (p3.getY() - p2.getY()) / (p3.getX() - p2.getX());
			else
				result = false;

			if (ma != 0 || mb != 0) {

				if (ma == mb) {
					result = false;
				}

				if (result) {
					double x = ((ma * mb * (p1.getY() - p3.getY())) + (mb * (p1.getX() + p2.getX())) - (ma * (p2.getX() + p3.getX())))
							/ (2 * (mb - ma));

					double y;
					if (ma != 0) {
						y = -(x - ((p1.getX() + p2.getX()) / 2))/ma + ((p1.getY() + p2.getY()) / 2);
					} 
					else
					{
						y =-(x  -((p2.getX() + p3.getX()) / 2))/mb+ ((p2.getY() + p3.getY()) / 2);
					}
					centre.setXYZ(x,y,0);
				}
				
				
				
				
		}
		double r = centre.subtract(p1).getMagnitude();
		return r;

	}

	/**
	 * Converts a boolean to a double
	 * @param booBool
	 *            Boolean
	 * @return Double
	 */
	public static double booleanToDouble(boolean booBool) {
		if (booBool)
			return 1;
		else
			return 0;
	}

	/**
	 * Converts a double to a boolean
	 * @param douBool
	 *            Double
	 * @return Boolean
	 */
	public static boolean doubleToBoolean(double douBool) {
		// Only values strictly above 0 are true. Zero, negatives and NaN are false.
		if (douBool > 0)
			return true;
		else
			return false;
	}


	
	
	/**
	 * Used to check the accuracy of a measurement which compares a measured value against an actual value to see if the percentage error is within
	 * a certain bound.  returns -1 if the error is within the bound or the % error if out of bounds
	 * @param dMeasured
	 * @param dActual
	 * @param dThreshold
	 * @return -1 or the % error
	 */
	public static double checkMeasuremnetAccuracy(double dMeasured, double dActual, double dThreshold) {

		// Percentage error relative to dActual: measured 9.8 against actual 10 gives 2. If dActual
		// is 0 the result is Infinity or NaN, and NaN fails the threshold test.
		double dError = Math.abs(dMeasured - dActual) / dActual * 100;
		System.out.println(new StringBuffer("Measured = ").append(dMeasured).append("  , Actual = ").append(dActual).toString());
		System.out.println(new StringBuffer("Error = ").append(dError).append("  , Threshold = ").append(dThreshold).toString());
		if (dError <= dThreshold)
			{
			System.out.println("error within limits");
			// -1 means within bounds. An error that is reported is never negative, so the two
			// cannot be confused.
			return -1;
			}
		else
			return dError;
	}

}
