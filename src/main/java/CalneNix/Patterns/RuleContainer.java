package CalneNix.Patterns;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Maintains a container of rules. 
 * <pre> 
 * Rules: Rule objects contains membership
 * </pre>                                                           
 * 
 */
public class RuleContainer {
	/** Vector of Rules to be managed */
	private Vector Rules;

	/**  
	 * Constructor, creates an empty list
	*/
    public RuleContainer(){
		Rules = new Vector();
	}

	/** 
	 * Adds a specific rule object
	 * @param r Rule to be added
	 * */
	public void addElement(Rule r){
		Rules.addElement(r);
	}
		
	/** 
	 * Accessor to get specific rule
	 * @param index Integer index of vector to return 
	 * @return Rule to be returned 
	 * */
	public Rule elementAt(int index){
		// An index outside 0..size()-1 makes the Vector throw ArrayIndexOutOfBoundsException.
		return (Rule)this.Rules.elementAt(index);
	}
	
	/** 
	 * Accessor to get a list of all rules in the container
	 * @return Enumeration holding vector of rules
	 * */
	public Enumeration elements(){
		// The enumeration walks the live vector, so rules added meanwhile may appear in it.
		return Rules.elements();
	}

	/** 
	 * Sets the set of rules
	 * @param rRule Rule container to be set
	 * */
	public void setRules(RuleContainer rRule){
		// The vector is shared, not copied, so later additions to either container show in both.
		Rules = rRule.Rules;
	}
	
	/** 
	 * Returns total number of rules in the container
	 * @return size of the Rules vector
	 * */
	public int size(){
		return Rules.size();
	}
	
	/** 
	 * Enumerated list of all strings in container suitable for display
	 * @return String containing list all strings in container 
	 * */
	public String toString(){
		 String s;
		 
		// Each rule is written on its own tab-indented line between the opening and closing RULES
		// tags.
		s = new StringBuffer("<RULES size=").
				append(this.size()).append(">\n").toString();
		Enumeration e = Rules.elements();
		while(e.hasMoreElements()){
			s = new StringBuffer(s).append("\t").
			append(((Rule)e.nextElement())).append("\n").toString();
		}
		s = new StringBuffer(s).append("</RULES>").toString();
		return s;
	}
}
