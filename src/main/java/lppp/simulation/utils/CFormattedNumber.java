package lppp.simulation.utils;

/**
 * Contains and formats a floating point number
 */
public class CFormattedNumber {

	/** The number */
	private double dNumber = 0d;

	private String sUnitString = "";

	private int iUnitValue = 0;

	private int iDecimalPlaces = 2;

	private int iSigFigures = -1;

	private boolean bForcedUnits = false;

	private boolean bVisibleUnits = true;

	final private String __MU = "\u03BC";

	public CFormattedNumber() {
		super();
	}

	/**
	 * @param dNumber
	 */
	public CFormattedNumber(double dNumber) {
		super();
		this.dNumber = dNumber;
	}

	/**
	 * @param dNumber
	 * @param sUnits
	 */
	public CFormattedNumber(double dNumber, String sUnits) {
		this(dNumber);
		this.sUnitString = sUnits;
	}

	/**
	 * @param dNumber
	 * @param sUnits
	 * @param iUnitVal
	 */
	public CFormattedNumber(double dNumber, String sUnits, int iUnitVal) {
		this(dNumber, sUnits);
		this.iUnitValue = iUnitVal;
	}

	/**
	 * @param dNumber
	 * @param sUnits
	 * @param iUnitVal
	 * @param iDecPlace
	 */
	public CFormattedNumber(double dNumber, String sUnits, int iUnitVal, int iDecPlace) {
		this(dNumber, sUnits, iUnitVal);
		this.iDecimalPlaces = iDecPlace;
	}

	/**
	 * Formats the number with a unit prefix
	 * @return
	 */
	public String getFormattedNumber() {

		String sNumber;

		int iUnits = iUnitValue;
		double dNum = dNumber;
		// With forced units the number is printed as it is, with the prefix set by iUnitValue.
		if (!bForcedUnits) {
			// Steps the exponent by 3 until the magnitude is in [1, 1000). For 0.0042 with
			// iUnitValue 0 this gives 4.2 at -3, printed as "4.2m" plus the unit string. For
			// 1234567 it gives 1.234567 at 6, printed as "1.23M".
			while ((Math.abs(dNum) < 1) || (Math.abs(dNum) >= 1000)) {
				if (dNum != 0) {
					if (Math.abs(dNum) < 1) {
						iUnits = iUnits - 3;
						dNum = dNum * 1000;
					} else {
						iUnits = iUnits + 3;
						dNum = dNum / 1000;
					}
				} else {
					// Zero can never be brought into range, so it is printed as it is with
					// iUnitValue's prefix.
					break;

				}
			}
		}
		String sExtension = "";
		switch (iUnits) {
			case 0:
				sExtension = "";
				break;
			case -3:
				sExtension = "m";
				break;
			case -6:
				sExtension = __MU;
				break;
			case -9:
				sExtension = "n";
				break;
			case -12:
				sExtension = "p";
				break;
			case -15:
				sExtension = "f";
				break;
			case 3:
				sExtension = "k";
				break;
			case 6:
				sExtension = "M";
				break;
			case 9:
				sExtension = "G";
				break;
			case 12:
				sExtension = "T";
				break;
			case 15:
				sExtension = "P";
				break;
			// Exponents outside ±15, or ones that are not multiples of 3, have no prefix and print
			// "err".
			default:
				sExtension = "err";
		}

		// Rounding uses iDecimalPlaces, 2 by default. iSigFigures plays no part.
		sNumber = new StringBuffer().append(CMaths.round(dNum, iDecimalPlaces)).toString();
		// A whole number prints without a fraction: 5.0 becomes "5".
		if (sNumber.endsWith(".0"))
			sNumber = sNumber.substring(0, sNumber.length() - 2);
		if (bVisibleUnits)
			return new StringBuffer(sNumber).append(sExtension).append(sUnitString).toString();
		else
			return sNumber;

	}

	public boolean isForcedUnits() {
		return bForcedUnits;
	}

	public void setForcedUnits(boolean forcedUnits) {
		bForcedUnits = forcedUnits;
	}

	public boolean isUnitsVisible() {
		return bVisibleUnits;
	}

	public void setUnitsVisible(boolean visibleUnits) {
		bVisibleUnits = visibleUnits;
	}

	/**
	 * Returns the number.
	 * @return double
	 */
	public double getNumber() {
		return dNumber;
	}

	/**
	 * Sets the number.
	 * @param number The number to set
	 */
	public void setNumber(double number) {
		dNumber = number;
	}
	/**
	 * Returns the decimalPlaces.
	 * @return int
	 */
	public int getDecimalPlaces() {
		return iDecimalPlaces;
	}

	/**
	 * Sets the decimalPlaces.
	 * @param decimalPlaces The decimalPlaces to set
	 */
	public void setDecimalPlaces(int decimalPlaces) {
		iDecimalPlaces = decimalPlaces;
	}

	/**
	 * Returns the sigFigures.
	 * @return int
	 */
	public int getSigFigures() {
		return iSigFigures;
	}

	/**
	 * Sets the sigFigures.
	 * @param sigFigures The sigFigures to set
	 */
	public void setSigFigures(int sigFigures) {
		iSigFigures = sigFigures;
	}

	/**
	 * Returns the unitValue.
	 * @return int
	 */
	public int getUnitsValue() {
		return iUnitValue;
	}

	/**
	 * Sets the unitValue.
	 * @param unitValue The unitValue to set
	 */
	public void setUnitsValue(int unitValue) {
		iUnitValue = unitValue;
	}

	/**
	 * Returns the unitString.
	 * @return String
	 */
	public String getUnitsString() {
		return sUnitString;
	}

	/**
	 * Sets the unitString.
	 * @param unitString The unitString to set
	 */
	public void setUnitsString(String unitString) {
		sUnitString = unitString;
	}

}
