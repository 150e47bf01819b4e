package lppp.simulation.utils;

/**
 * Stores a 2 by 2 matrix and offers its determinant, in-place scaling and in-place inversion.
 */
public class CMatrix {

	double[][] daData = new double[2][2];

	public CMatrix() {
		super();
	}

	/**
	 * The given array is stored, not copied, so later changes made here are visible to the caller.
	 */
	public CMatrix(double[][] daData) {
		super();
		this.daData = daData;
	}

	public void setData(double dData, int iX, int iY) {
		daData[iX][iY] = dData;
	}

	public double getData(int iX, int iY) {

		return daData[iX][iY];
	}
	
	public double determinant() {
		
		double dA = getData(0,0);
		double dB = getData(0,1);
		double dC = getData(1,0);
		double dD = getData(1,1);
		
		double dDet = (dA*dD-dB*dC);
		
		return dDet;
	}
	
	public void scalarFactor(double dFactor) {
		
		for(int m = 0;m<daData.length;m++)
			for(int n = 0; n<daData[0].length; n++)
				daData[n][m] = daData[n][m]*dFactor;
	}
	
	/**
	 * Writes in the adjugate, whose determinant equals the original's, then divides by it. A zero
	 * determinant turns the entries into infinities or NaN.
	 */
	public void invert() {
		
		double dA = getData(0,0);
		double dB = getData(0,1);
		double dC = getData(1,0);
		double dD = getData(1,1);
		
		setData(dD,0,0);
		setData(-dB,0,1);
		setData(-dC,1,0);
		setData(dA,1,1);
		
		scalarFactor(1/determinant());
		
	}


}
