/*
 * Collects copies of result sets taken at one field and energy setting and averages their lengths
 * and rest masses. The first set added after construction or after emptyBin fixes dSpecB and
 * dSpecE, and later sets are stored only if both values match exactly. getMeanLifetime combines
 * the two averages with dSpecE, so it needs at least one stored set.
 */
package lppp.simulation.utils;

import java.util.ArrayList;
import java.util.Iterator;

public class CResultBin implements IPhysicalConstants
{
	private ArrayList resultList = new ArrayList(10);
	private double dSpecB;
	private double dSpecE;
	private boolean bSpecSet = false;
	
	public boolean addResultSet(CResultSet cResultSet)
	{
		if(!bSpecSet)
		{
			dSpecB = cResultSet.getB();
			dSpecE = cResultSet.getE();
			bSpecSet = true;
		}
		
		// Exact double equality, so a set whose field differs only in the last digits is rejected
		// and false is returned.
		if(checkSpec(cResultSet))
		{
			// The copy constructor reruns validateSet, so the stored set gets its own recomputed
			// rest mass.
			resultList.add(new CResultSet(cResultSet));
			return true;

		}
		else 
		    return false;
		
	}
	
	public boolean checkSpec(CResultSet cResultSet)
	{
		if(dSpecB==cResultSet.getB() && dSpecE == cResultSet.getE())
			return true;
		else 
			return false;
	}
	
	public void emptyBin()
	{
		resultList.clear();
		bSpecSet = false;
	}
	
	public int getBinEntries()
	{
		return resultList.size();
	}
	
	public double getMeanLength()
	{
		double dSumLength = 0;
		Iterator i = resultList.iterator();
	    while (i.hasNext()) 
	    {
	    	dSumLength+=((CResultSet)i.next()).getL();
	    }
	    System.out.println("Mean L = "+dSumLength+"/"+resultList.size()+" = "+(dSumLength/resultList.size()));
	    // On an empty bin this is 0/0, giving NaN; getMeanRestMass behaves the same way.
	    return (dSumLength/resultList.size());

	}
	
	public double getMeanRestMass()
	{
		double dSumMass = 0;
		Iterator i = resultList.iterator();
	    while (i.hasNext()) 
	    {
	    	dSumMass+=((CResultSet)i.next()).getM();
	    }
	    System.out.println("Mean Mk = "+dSumMass+"/"+resultList.size()+" = "+(dSumMass/resultList.size()));
	    return (dSumMass/resultList.size());
	}
	
	public double getMeanLifetime()
	{
		// Divides the mean length by c·sqrt(γ²−1), with γ taken as dSpecE/1000 over the mean mass;
		// a ratio below 1 makes the square root NaN.
		return (getMeanLength()/((Math.sqrt(Math.pow((dSpecE/1000)/((getMeanRestMass())),2)-1))*c));
	}
}
