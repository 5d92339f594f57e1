package CalneNix.Patterns;

import java.util.Enumeration;

/** 
 * Single rule from transaction patterns
 *       
 **/
public class Rule {

	/** Itemset for the left handside of a rule */
	private ItemSet lhs; 
	
	/** Itemset for the right hand side of a rule */
	private ItemSet rhs;
	
	/** The support of the rul up to this point */
	private long support;
	
	/** The confidence of the rule is relation to support
	 * Calculates as {support of current rule} / {support of previous rule}
	*/
	private double confidence;
	
	/** Constructor
	 * 
	 * @param lh LHS items of the rule
	 * @param rh RHS items of the rule
	 * @param sup support of the rule
	 * @param conf condfidence of the rule
	 * */
	public Rule(ItemSet lh, ItemSet rh, long sup, double conf){
		// The given itemsets are kept as passed, so later changes to them show in the rule.
		lhs = lh;
		rhs = rh;
		// Support is the absolute count of the full itemset. For example, 6 of 10 transactions is
		// stored as 6, not 0.6.
		support = sup;
		confidence = conf;
	}
	
	/** 
	 * Prints Rule for display
	 * @return String from Rule 
	 * */
	public String toString(){
		String s;
				
		// Items are written through their own toString, which for StringItem gives an ITEM
		// element.
		s = new StringBuffer("<RULE support=\"").
		append(this.support).append("\" confidence=\"").
		append(this.confidence).append("\">").toString();
		s = new StringBuffer(s).append("<ANTECEDENT>").toString();
		
		Enumeration e = this.lhs.elements();
		while(e.hasMoreElements()){
			s = new StringBuffer(s).append(e.nextElement()).toString();
		}
		s = new StringBuffer(s).append("</ANTECEDENT>").toString();
		s = new StringBuffer(s).append("<CONSEQUENT>").toString();
		Enumeration e1 = this.rhs.elements();
		while(e1.hasMoreElements()){
			s = new StringBuffer(s).append(e1.nextElement()).toString();
		}
		s = new StringBuffer(s).append("</CONSEQUENT>").toString();
		s = new StringBuffer(s).append("</RULE>").toString();			
		return s;
	}
}
