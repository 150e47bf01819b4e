/*
 * Holds one measurement (a field dB, an energy dE, a length dL, two radii and an angle dIA) and
 * derives a rest mass dM from it. Both argument constructors call validateSet, which marks the set
 * valid and runs calcRestMass only when all six inputs are non-zero. The setters change fields
 * without revalidating, so validateSet must be called again after edits for dM and isValidSet to
 * match them.
 */
package lppp.simulation.utils;

import lppp.simulation.objects.CPion;

public class CResultSet implements IPhysicalConstants
{
	private double dB;
	private double dE;
	private double dL;
	private double dR1;
	private double dR2;
	private double dIA;
	private double dM;
	private boolean bValidSet;
	
	public CResultSet()
	{
		this.dB = 0;
		this.dE = 0;
		this.dL = 0;
		this.dR1 = 0;
		this.dR2 = 0;
		this.dIA = 0;
		this.dM = 0;
		bValidSet = false;
	}
	
	public CResultSet(CResultSet cSet)
	{
		this.dB = cSet.getB();
		this.dE = cSet.getE();
		this.dL = cSet.getL();
		this.dR1 = cSet.getR1();
		this.dR2 = cSet.getR2();
		this.dIA = cSet.getIA();
		this.dM = cSet.getM();
		// dM was copied above, but validateSet recomputes it whenever all six inputs are non-zero.
		bValidSet = validateSet();
	}
	
	public CResultSet(double db, double de, double dl, double dr1, double dr2, double dia)
	{
		this.dB = db;
		this.dE = de;
		this.dL = dl;
		this.dR1 = dr1;
		this.dR2 = dr2;
		this.dIA = dia;
		this.dM = 0;
		bValidSet = validateSet();
	}
	
	public boolean validateSet()
	{
		if( dB != 0
		&&	dE != 0
		&&	dL != 0
		&&	dR1 != 0
		&&	dR2 != 0
		&&	dIA != 0)
		{
			bValidSet = true;
			calcRestMass();
			return true;
		}
		else
		{
			bValidSet = false;
			return false;
		}
	}
	
	public double getLifetime()
	{
		// While dM is still 0 and dE is non-zero, the ratio is infinite and this returns 0.
		return (dL/((Math.sqrt(Math.pow((dE/1000)/(dM),2)-1))*c));
	}
	
	public void calcRestMass()
	{
			double p1,E1,p2,E2;	
			// Track momentum from p = 0.3·B·R, so B = 1 and dR1 = 2 give p1 = 0.6.
			p1 = (0.3*dB*dR1);
			p2 = (0.3*dB*dR2);
			E1 = Math.sqrt((p1*p1) + (CPion.MASS/1000.0)*(CPion.MASS/1000.0));
			E2 = Math.sqrt((p2*p2) + (CPion.MASS/1000.0)*(CPion.MASS/1000.0));
			// Invariant mass of two pions: M² = 2m² + 2E1E2 − 2p1p2·cos(dIA), with dIA read as
			// radians.
			dM = ( Math.sqrt( (2*(CPion.MASS/1000.0)*(CPion.MASS/1000.0)) - (2*p1*p2*(Math.cos(dIA))) + (2*E1*E2) ) );
			System.out.println("Rest Mass = "+dM);	
	}

	public double getB() 
	{
		return dB;
	}
	public void setB(double db) 
	{
		this.dB = db;
	}
	public double getE() 
	{
		return dE;
	}
	public void setE(double de) 
	{
		this.dE = de;
	}
	public double getIA() 
	{
		return dIA;
	}
	public void setIA(double dia) 
	{
		this.dIA = dia;
	}
	public double getL() 
	{
		return dL;
	}
	public void setL(double dl) 
	{
		this.dL = dl;
	}
	public double getR1() 
	{
		return dR1;
	}
	public void setR1(double dr1) 
	{
		this.dR1 = dr1;
	}
	public double getR2() 
	{
		return dR2;
	}
	public void setR2(double dr2) 
	{
		this.dR2 = dr2;
	}
	public double getM() 
	{
		return dM;
	}
	public void setM(double dm) 
	{
		this.dM = dm;
	}
	public boolean isValidSet() 
	{
		return bValidSet;
	}
}
