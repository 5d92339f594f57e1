package CalneNix.Patterns;

/** 
 * Class designed to handle String items. Includes implementation of Item interface.
 * 
 **/
public class StringItem implements Item {

	/** Actual string item */
	private String elem;
	
	/**  Constructor for the StringItem */
	public StringItem(){}

	/** Constructor, passes value to set for new String object 
	 * @param value the String being created
	*/  
	public StringItem(String value){
		this.elem = value;
	}
	
	/** 
	 * Returns true if items are of the same type and zero from comparator function
	 * @param obj the object being compared to, the current object 
	 * @return true or false
	*/
	public boolean equals(Object obj){
		// Any argument that is not a StringItem throws ClassCastException. Because equals and
		// hashCode both use elem, Hashtable keys in the tree match by string value.
		return this.elem.equals(((StringItem)obj).elem);
	}
	
	/** 
	  * Return the element String of the value
	  *  
	  * @return elem String
	 */
	public String getElem(){
		return this.elem;
	}
	
	/** 
	 * Hash code of the element String
	 *  
	 * @return integer hash code 
	*/
	public int hashCode(){
		// This must stay consistent with equals, or sons keyed by equal items would not be found.
		return this.elem.hashCode();
	}

	
	/** 
	 * Compares items if they are of the same type and returns true if this object is 
	 * less than the passed in object
	 *  
	 * @param param the object being compared to, the current object 
	 * @return true or false
	 * @exception ClassCastException
	*/
	public boolean lessThan(Object param){
		// compareTo orders by character code, so "B" sorts before "a" and "10" sorts before "9".
		// Tree and transaction order both follow this.
		if(this.elem.compareTo(((StringItem)param).elem)<0){
			return true;
		}
		return false;
	}
	
	/** 
	 * Compares items if they are of the same type and returns true if this object is 
	 * less than or eqaul  to passed in object
	 *  
	 * @param param the object being compared to, the current object 
	 * @return true or false
	 * @exception ClassCastException
	*/
	public boolean lessThanOrEqual(Object param){
		if(this.elem.compareTo(((StringItem)param).elem)<=0){
			return true;
		}
		return false;
	}
	
	/** 
	 * Sets the String element 
	 * @param newElem the new String element
	 * */
	public void setElem(String newElem){this.elem = newElem;}
	
	/** Sting representation of this object
	 * @return The object data
	*/
	public String toString(){
		return new StringBuffer("<ITEM>").append(this.elem).
		append("</ITEM>").toString();
	}
}
