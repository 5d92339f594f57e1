package CalneNix.Patterns;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Node class specific to when nodes are needed without data/items.
 * 
 *                                                                  
 **/
public class NodeGeneric{
	/** First son of the current node */
	protected NodeGeneric treeSon;
	
	/** Indicates if existing node can be extended or enhanced */
	protected boolean extensible;
	
	/** Holds the son nodes keyed by their items */
	protected Hashtable Sons = new Hashtable();
	
	/** Holds the depth of the node */
	private int depth;
	
	/** Constructor, designs the object to point to null and status = true*/
	public NodeGeneric(){
		this.extensible = true;
		this.treeSon = null;
	}
	
	/**
	 * Counts the itemset t against the sons matching its items from position i on.
	 *           				                                       
	 * @param t the transaction being counted
	 * @param i the position in t to start from
	 * @param l the depth of the tree
	 * @param d the depth of the current node
	*/
	protected void count(ItemSet t, int i, int l, int d){
		// Only items at or after position i are searched, so each itemset is matched in
		// transaction order.
		for(int j=i; j<t.size(); j++){
			if(this.Sons.containsKey(t.elementAt(j))){
				((HashTreeNode)this.Sons.get(t.elementAt(j))).count(t, j, l, d+1);
			}
		}
	}
	
	/**
	 * Computes the depth of the subtree below this node.
	 *                                                                             
	 *  @return integer value of depth of the node. 
	*/
	public int depth(){
		// This counts the levels below this node, unlike getDepth, which returns the stored level.
		// A leaf gives 0, and a root whose sons have sons gives 2.
		int d=0;
		
		Enumeration e = this.Sons.elements();
		while(e.hasMoreElements()){
			int cd = ((NodeGeneric)e.nextElement()).depth()+1; 
			if(cd>d){
				d = cd;
			}
		}
		return d;
	}
	
	/**
	 * Accesor method returns depth of the node.   
	 *                                                                  
	 * @return int depth            
	*/
	public int getDepth(){
		return this.depth;
	}
	
	/**
	 * Accessor method to get the furthest nodes in the tree - the leaves.
	 *                                                                  
	 * @return Vector            
	*/
	public Vector getLeaves(){
		Vector result = new Vector();
		
		// Leafness is judged by the first-son link, but descent goes through the Sons map.
		if(this.treeSon!=null){
			Enumeration e = this.Sons.elements();
				while(e.hasMoreElements()){
					result.addAll(((NodeGeneric)e.nextElement()).getLeaves());
				}
				return result;
		}
		
		result.add(this);
		return result;
	}
	
	/**
	 * Accesor method to get this node and all nodes below it 
	 *                                                                  
	 * @return Vector object holding the nodes
	 * */
	public Vector getNodes(){
		Vector result = new Vector();
		
		// This node comes first, and sons follow in Hashtable order rather than sibling order.
		result.add(this);
		Enumeration e = this.Sons.elements();
		while(e.hasMoreElements()){
			result.addAll(((NodeGeneric)e.nextElement()).getNodes());
		}
		return result;
	}
	
	/**
	 * Accessor method for the extensible field.
	 *                                                                  
	 * @return boolean False means the node is not expandable to lower levels.               
	 */
	public boolean isExtensible(){
		return this.extensible;
	}
	
	/**
	 * Resets the status of extensible field to false.               
	 */
	public void resetStatus(){
		this.extensible = false;
	}
	
	/**
	 * Sets the depth of the node.               
	 */
	public void setDepth(int newDepth){
		this.depth = newDepth;
	}
	
	/**
	 * Sets the status of extensible field to true.  
	 */
	public void setStatus(){
		this.extensible = true;
	}
	
	/**
	 * Accessor method to re expand the node.                 
	 * @return boolean True if any son could be expanded
	 */
	protected boolean update(){
		if(!this.Sons.isEmpty()){
			boolean stato=false;
			HashTreeNode i = (HashTreeNode)this.treeSon;
			
			while(i!=null){
				// i.update() stands first so that it runs for every son. Swapping the operands
				// would stop extending siblings after the first success.
				if((i.update())&&(!stato)){
					stato = true;
				}
				i = i.rightBrother;
			}
			if(stato){
				this.extensible = true;
				return true;
			}
			// No son grew, so this node is closed to further levels.
			this.extensible = false;
		}
		return false;
	}
}
