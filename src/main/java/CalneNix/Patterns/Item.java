package CalneNix.Patterns;

/** 
 * Interface for Item objects needing comparisons
 *                                               
 **/
public interface Item{
  
	/** 
	 * Returns true if items are of the same type and zero from comparator function
	 * @param obj the object being compared to, the current object 
	 * @return true or false
	*/
	public boolean equals(Object obj);
	
	/** 
	 * Compares items if they are of the same type and returns true if this object is 
	 * less than the passed in object
	 *  
	 * @param param the object being compared to, the current object 
	 * @return true or false
	 * @exception ClassCastException
	*/
	public boolean lessThan(Object param);
	
	/** 
	 * Compares items if they are of the same type and returns true if this object is 
	 * less than or eqaul  to passed in object
	 *  
	 * @param param the object being compared to, the current object 
	 * @return true or false
	 * @exception ClassCastException
	*/	
	public boolean lessThanOrEqual(Object param);
	
	/** Sting representation of this object
	 * @return The object data
	*/ 
	public String toString();
}
