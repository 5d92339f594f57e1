package CalneNix.Patterns;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Ordered list of items forming one transaction or one itemset,
 * with the support of the itemset.
 **/
public class ItemSet extends Vector {
	/** Support of the itemset, a count of transactions or a fraction of them */
	private double support;

	/**
	 * Returns true if this itemset holds every item of the given one
	 * @param s the itemset being tested
	 * @return true or false
	*/
	public boolean contains(ItemSet s){
		return this.containsAll(s);
	}

	/**
	 * Accessor method for the support
	 * @return double support of the itemset
	*/
	public double getSupport(){
		return this.support;
	}

	/**
	 * Sets the support of the itemset
	 * @param newSupport the new support
	*/
	public void setSupport(double newSupport){
		this.support = newSupport;
	}

	/** String representation of this itemset
	 * @return the itemset XML formatted
	*/
	public String toString(){
		StringBuffer s = new StringBuffer("<ITEMSET support=\"").
			append(this.support).append("\">");
		Enumeration e = this.elements();
		while(e.hasMoreElements()){
			s.append(e.nextElement());
		}
		return s.append("</ITEMSET>").toString();
	}
}
