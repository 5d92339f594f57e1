package CalneNix.Patterns;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * To keep rows and columns of transaction info.
 *                                                                   
 **/
public class HashTree{
	/** Holds the root node of the hash tree */
	private NodeGeneric rootNode;
	
	/** Holds the depth of the tree */
	private int depth;

	/** Handles counting instances of different items */
	public void count(ItemSet s){
		if(this.rootNode!=null){
			// Counting starts at the first transaction position with the root at depth 0, and only
			// leaves at the tree's depth are incremented.
			this.rootNode.count(s, 0, this.depth, 0);
		}
	}
	
	/** Handles making depth 0 is root node and increment from there */
	public int depth(){
		if(this.rootNode!=null){
            return this.rootNode.depth();
		}
		return 0;
	}
	
	/** Updates and recalculates the root node stored by the tree */
	public void enhance(){
		if(this.rootNode!=null){
			this.rootNode.update();
		}
		// Depth is recomputed because enhance may add a level.
		this.depth = this.depth();
	}
	
	/**
	 * Accessor method to get the itemsets represented by all nodes of the tree.
	 *                                                                  
	 * @return Vector of itemsets, or null if there are none            
	*/
	public Vector getItemsets(){
		if(this.rootNode!=null){
			Vector Itemsets = new Vector();
			Vector nodes = this.rootNode.getNodes();
			Enumeration e = nodes.elements();
			NodeGeneric n, s;
			ItemSet is;
			while(e.hasMoreElements()){
				is = new ItemSet();
				n= (NodeGeneric)e.nextElement();
				s=n;
				// The itemset is read from the node up to the root, so its items come out deepest
				// first.
				while(s!=this.rootNode){
					is.addElement(((HashTreeNode)s).getItem());
					s = ((HashTreeNode)s).treeParent;
				}
				// The root yields an empty set and is skipped.
				if (is.size()!=0){
					is.setSupport(((HashTreeNode)n).getSupport());
					Itemsets.add(is);
				}
			}
			if(Itemsets.size() != 0){
				return Itemsets;
			}
			return null;
		}
		return null;
	}
	
	/**
	 * Not implemented.
	 *                                                                          
	 * @return always null            
	*/
	public Vector getMaximalItemsets(){
		return null;
	}
	
	/** Collects into rules every rule left -> (right minus left) whose confidence
	 * reaches conf, walking the tree below right
	 */
	private void getPatterns(RuleContainer rules, NodeGeneric right, NodeGeneric left, double conf){
		// A null left comes from a son item missing under left, and ends that branch.
		if(left!=null){
			HashTreeNode s;
			double c;
			ItemSet rh, lh;
			NodeGeneric r, s1;			
			
			// Pairing a node with itself, or with the root as antecedent, would give an empty
			// side.
			if((right!=left)&&(left!=this.rootNode)){
				// Confidence is the count of the whole path over the count of the antecedent. For
				// example, {a,b} counted 6 and {a} counted 8 gives 0.75.
				c = (double)((HashTreeNode)right).getSupport()/(double)((HashTreeNode)left).getSupport();
				if(c>=conf){
					rh = new ItemSet();
					lh = new ItemSet();
					r=left;
					while(r!=this.rootNode){
						lh.addElement(((HashTreeNode)r).getItem());
						r = ((HashTreeNode)r).treeParent;
					}
					r=right;
					s1=left;
					while(r!=this.rootNode){
						// Items shared with the antecedent are matched from the deepest level
						// upward, and the rest form the consequent.
						if((s1!= this.rootNode)&&(((HashTreeNode)r).getItem().equals(((HashTreeNode)s1).getItem()))){
							s1 = ((HashTreeNode)s1).treeParent;
						}
						else{
							rh.addElement(((HashTreeNode)r).getItem());
						}
						r = ((HashTreeNode)r).treeParent;
					}
					rules.addElement(new Rule(lh, rh, ((HashTreeNode)right).getSupport(), c));
				}
			}
			s = (HashTreeNode)right.treeSon;
			while(s!=null){
				// Each son is tried both as part of the antecedent and as part of the consequent
				// only.
				getPatterns(rules, s, (HashTreeNode)left.Sons.get(s.getItem()), conf);
				getPatterns(rules, s, left, conf);
				s = s.rightBrother;
			}
		}
	}
	
	/** Handles setting the root node for the tree and counting the single items
	 * of a transaction, keeping the first level sorted
	*/
	public void initialize(ItemSet s){
		if(this.rootNode==null){
			this.rootNode = new NodeGeneric();
			// The root's level is 1 and its sons are set to level 2.
			this.rootNode.setDepth(1);
		}
		HashTreeNode tmp, p;
		
		for(int i=0; i<s.size(); i++){
			if(this.rootNode.Sons.containsKey(s.elementAt(i))){
                ((HashTreeNode)this.rootNode.Sons.get(s.elementAt(i))).incr();
			}
			else{
				tmp = new HashTreeNode(s.elementAt(i), new Hashtable(), this.rootNode);
				tmp.setDepth(2);
				tmp.incr();
				this.rootNode.Sons.put(s.elementAt(i), tmp);
				if(this.rootNode.treeSon==null){
					this.rootNode.treeSon = tmp;
				}
				else{
					// First-level siblings are kept in ascending lessThan order, which later
					// levels and counting rely on.
					if(((Item)tmp.getItem()).lessThan(((HashTreeNode)this.rootNode.treeSon).getItem())){
						((HashTreeNode)this.rootNode.treeSon).leftBrother = tmp;
						tmp.rightBrother = (HashTreeNode)this.rootNode.treeSon;
						this.rootNode.treeSon = tmp;
					}
					else{
						p = (HashTreeNode)this.rootNode.treeSon;
						while((p.rightBrother!=null)&&(((Item)p.rightBrother.getItem()).lessThan(tmp.getItem()))){
							p = p.rightBrother;
						}
						if(p.rightBrother==null){
							p.rightBrother = tmp;
							tmp.leftBrother = p;
							// The former last sibling now has a right brother to pair with, so it
							// becomes extensible again.
							p.setStatus();
						}
						else{
							p.rightBrother.leftBrother = tmp;
							tmp.rightBrother = p.rightBrother;
							p.rightBrother = tmp;
							tmp.leftBrother = p;
						}
					}
				}
			}
		}
	}
	
	/** Accesor method to see if the current leaf is extensible */
	public boolean isExtensible(){
		if(this.rootNode!=null){
			return this.rootNode.isExtensible();
		}
		return false;
	}
	
	/** Accesor method to get all rules for this current node 
	 * @return RuleContainer - object containing all the rules, or null if there are none
	 */
	public RuleContainer patterns(double conf){
			RuleContainer rules = new RuleContainer();
			// The root serves as both sides to start the walk over all pairs.
			getPatterns(rules, this.rootNode, this.rootNode, conf);
			if (rules.size()==0){
				return null;
			}
			return rules;
	}
	
	/** Removes the nodes of the deepest level whose support is below the given level 
	 * @param support is the support level of the tree
	 */
	public void prune(long support){
		if(this.rootNode!=null){
			// Depth is refreshed so that only the deepest level is tested, and refreshed again
			// after removals may shorten the tree.
			this.depth = this.depth();
			// A root with no son can't grow.
			this.rootNode.extensible = false;
			if(this.rootNode.treeSon!=null){
				// The root stays extensible only while some node can still grow, and this ends the
				// mining loop.
				this.rootNode.extensible = ((HashTreeNode)this.rootNode.treeSon).prune(this.depth, 1, support);
			}
			this.depth = this.depth();
		}
	}
}
