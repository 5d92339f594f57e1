package CalneNix.Patterns;

import CalneNix.DatabaseInterface.Database;
import CalneNix.DatabaseInterface.ODBCDatabase;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Applies the Apriori algorithm to a transactional database to find
 * all rules of the form X -> Y satisfying some minimum support and
 * minimum confidence levels. 
 */
public class AssociationMiner {
	/**                                                                  
	 * Reference to Database object needed to get the transactional data. 
	 * Each element of the database is read as an ItemSet.             
	 */
	private Database db;
	
	/**                                                                     
	 * Holds the minimum confidence level               
	 */
	private double nConfidence;
	
	/**                                                                         
	 * Holds the minimum support level 
	 */
	public double nSupport;
	
	/**                                                            
	 * Implementation of the Hash tree that holds the candidate sets, Ci
	 */
	private HashTree cItemsets;
	
	/**   
	 * Flag used to indicate if last level of the tree is reached
	 */
	public boolean expandedTree;
	
	/**  
	 * Default Constructor
	 */
	public AssociationMiner() {
		cItemsets = new HashTree();
		expandedTree = false;
		// A confidence of 1 keeps only rules whose consequent appears in every transaction holding
		// the antecedent.
		this.setnSupport(0.7); // DEFAULT_SUPPORT
		this.setnConfidence(1); // BIAS - ONLY FIND FULLY CONFIDENT ASSOCIATES															
	}
	
	/**  
	 *  Constructor with parameters. 
	 *                                                                  
	 *	@param dB is a Database object loaded with the transactional data.                  
	 *	@param nSupp is the minimum support level of the itemsets to consider.                   
	 *	@param nConf is the minimum confidence level of the rules to find.                           
	*/
	public AssociationMiner(Database dB, double nSupp, double nConf) {
		// The default constructor leaves the database unset, so setDB must be called before any
		// query on a miner built that way.
		this.db = dB;
		this.nSupport = nSupp; 
		this.nConfidence = nConf; 
		cItemsets = new HashTree();
		expandedTree = false;
	}
	
	/**  
	 * Generates Frequent itemsets out of the transactional data
	 * by creating and walking the hash tree
	*/
	private void expandTree() {
		// Support is a fraction of the database size turned into a transaction count by flooring.
		// For example, 0.7 over 10 transactions gives 7, and 0.7 over 15 gives 10 (10.5 floored).
		long absSupport;
		Enumeration e;
		
	// From the transactional data make a list of the items occuring in the data.
	// Go through each item in the transaction and initialise Ci.
	// Threshold is the chances of occurence [ 0 shows no occurence and 1 shows occurence every transaction].
			
		absSupport = (long)Math.floor(this.nSupport * this.db.getSize());
		try {
			e = this.db.elements();
			while (e.hasMoreElements()) {
				// Each occurrence of an item adds one to its count, so an item listed twice in one
				// transaction is counted twice.
				cItemsets.initialize((ItemSet)e.nextElement());
			}
		} catch (Exception ex) {
			// An exception ends the reading pass. Partial counts would give wrong results, so the
			// tree is dropped for a later query to start afresh, and the failure is passed on.
			System.out.println("Caught an exception");
			this.cItemsets = new HashTree();
			throw new RuntimeException("Reading the transactions failed", ex);
		}
		
		// Drop the single items below the absolute support threshold.
		
		this.cItemsets.prune(absSupport);
			
		// Each round first adds a level, then counts it, then prunes it. Pruning must come before
		// the next enhance, because new candidates are built only from surviving siblings.
		while (this.cItemsets.isExtensible()) {
			// Extend the tree by one level and count the new candidates
			// against the transactions in the database.
			this.cItemsets.enhance();
			try {
				// The database is enumerated again for every level, so elements() has to start
				// from the first transaction on each call.
				e = this.db.elements();
				while (e.hasMoreElements()) {
					this.cItemsets.count((ItemSet)e.nextElement());
				}
			} catch (Exception ex) {
				System.out.println("Caught an exception");
				this.cItemsets = new HashTree();
				throw new RuntimeException("Reading the transactions failed", ex);
			}
			this.cItemsets.prune(absSupport);
		}

		// Later calls reuse this tree. Changing the database or support afterwards does not
		// rebuild it, while confidence is applied at each rule query.
		this.expandedTree = true;
	}
	
	/**  
	 *  Builds the hash tree of candidate itemsets Ci if needed and
	 *  returns the rules meeting the minimum confidence level.
	 *                                                                  
	 *  @return RuleContainer holding all rules, or null if there are none. 
	*/
	public RuleContainer getAssociations() {
		if (!this.expandedTree) {
			this.expandTree();
		}
		return this.cItemsets.patterns(this.nConfidence); 	
	}

	/**  
	 * Acessor method. 
	 *                                                                   
	 *	@return all frequent itemsets found in the tree, with support
	 *	relative to the database size, or null if there are none.                 
	*/
	public Vector getItemSets() {
		if (!this.expandedTree) {
			this.expandTree();
		}
		// The tree builds new ItemSet objects on every call, so dividing their support here does
		// not compound across calls.
		Vector iss = this.cItemsets.getItemsets();
		if (iss != null) {
			ItemSet s;
			double sp;
			Enumeration e;
			
			e = iss.elements();
			while (e.hasMoreElements()) {
				s = (ItemSet)e.nextElement();
				// The count becomes a fraction of the database size. For example, 7 of 10
				// transactions is stored as 7 / 10.
				sp = s.getSupport() / this.db.getSize();
				s.setSupport(sp);
			}
			return iss;
		} 
		return null;
	}
	
	// This is essentially getting the leaves of the HashTree

	/**  
	 * Generates Maximal Frequent itemsets from the transactional data.
	 *                                                                
	 * @return Vector holding the frequent itemsets not contained in any
	 * other frequent itemset, or null if there are none.                                                          
	*/
	public Vector getMaximalItemsets() {
		Vector isets;
		int i, j, sz;
		BitSet contained;
		
		if (!this.expandedTree) {
			this.expandTree();
		}
		isets = this.getItemSets();
		if (isets!=null) {
			sz = isets.size();
			// Contained itemsets are marked first and collected in a second pass, so the result
			// keeps the order of getItemSets. Supports are already relative.
			contained = new BitSet(sz);
			Vector result = new Vector();
			
			for(i=0; i<sz; i++){
				for(j=0; j<sz; j++){
					// Every pair is tested, so the cost grows with the square of the number of
					// frequent itemsets.
					if((i!=j)&&(((ItemSet)isets.elementAt(j)).contains((ItemSet)isets.elementAt(i)))){
						contained.set(i);
					}
				}
			}
			for(i=0; i<sz; i++){
				if(!contained.get(i)) result.add(isets.elementAt(i));
			}
			return result;
		} 
		return null;
	}
	
	/**                                                             
	 * Acessor method.                                             
	 *                                                             
	 *	@return double holding the minimum confidence level.  
	*/
	public double getnConfidence() {
		return nConfidence;
	}
        
	/**                                                              
	 * Acessor method.                                              
	 *                                                              
	 * @return double holding the minimum support level.  
	*/
	public double getnSupport() {
		return nSupport;
	}
	
	/**  
	 * Returns the rules of the current hash tree meeting the minimum
	 * confidence level, without expanding the tree.
	 *
	 * @return RuleContainer object holding all rules, or null if there are none  
	*/
	public RuleContainer getRules() {
		// This does not build the tree. Before a query that builds it, the tree has no root and
		// this returns null.
		return this.cItemsets.patterns(this.nConfidence); 		
	}
	
	/**  
	 * Driver method
	*/
	static public void main(String Argv[]) {
		// Connect to the transactional database through ODBC
		String dbUrl = "jdbc:odbc:Frontoffice"; 
		String usr = "YOUR_DB_USER";
		String pwd = "YOUR_DB_PASSWORD";
		String table = "TransPivot"; // DATA TABLE NOT HEADER TABLE
		// A condition of "true" selects every row of the table.
		String where = "true";
		String qry = new StringBuffer("SELECT * FROM ").append(table).
			append(" WHERE ").append(where).toString();	
		
		Database db = new ODBCDatabase(dbUrl, usr, pwd, qry);

		// Generate the association rules and print XML formatted string to screen	
		AssociationMiner am = new AssociationMiner();
		am.setDB(db);
		am.setnSupport(0.6);
		am.setnConfidence(1);
		
		// This is called before getRules because only the itemset queries build the tree.
		Vector isets = am.getMaximalItemsets();
		if (isets != null) {
			Enumeration e = isets.elements();
			while (e.hasMoreElements()) {
				System.out.println(e.nextElement());
			}
			RuleContainer rules = am.getRules();			
			System.out.println(rules);	
		}

	 }
	
	/**  
	 *Sets database
	 */
	public void setDB(Database newDb) {
		this.db = newDb;
	}
	
	/**  
	 * Sets the minimum confidence level from the newConfidence parameter.                                                  
	 */	
	public void setnConfidence(double newConfidence) {
		this.nConfidence = newConfidence;
	}
        
	/**                                                         
	 * Sets the minimum support level from the newSupport parameter.                                                 
	 */
	public void setnSupport(double newSupport) {
		this.nSupport = newSupport;	}
}
