package CalneNix.Patterns;

import java.util.Hashtable;

/**
 * Node of the hash tree holding an item and its support.
 **/
public class HashTreeNode extends NodeGeneric{
	/** Holds the left and right brothers of the HashTreeNode */
	protected HashTreeNode leftBrother, rightBrother;

	/** Holds the parent of this node */
	protected NodeGeneric treeParent;
	
	/** Holds the element representing this node */
	private Object item;
	
	/** Holds the support of the node */
	private long support;
	
	/** Constructor, initializes item to null, sons and sets this node to extensible with 0 support */
	public HashTreeNode(){
		super();
		this.item=null;
		this.Sons = new Hashtable();
		this.extensible = true;
		this.support = 0;
	}
	
	/** Detailed constructor with an item, sons hastable and a parent. 
	 * Sets this node to extensible with 0 support
	 * 
	 * @param e - item in the current node
	 * @param h - the sons hasthable of the current node
	 * @param pp - the parent of the current node
	 */
	public HashTreeNode(Object e, Hashtable h, NodeGeneric pp){
		// The level is left unset here, so callers set it.
		this.item=e;
		this.Sons = h;
		this.treeParent = pp;
		this.extensible = true;
		this.support = 0;
	}
	
	/** Detailed constructor with more detail than HashTreeNode(Object e, Hashtable h, NodeGeneric pp). 
	 * 
	 * @param e - item in the current node
	 * @param h - the sons hasthable of the current node
	 * @param pp - the parent of the current node
	 * @param ss - the first son of the current node
	 * @param lb - the left brother of the current node
	 * @param rb - the right brother of the current node
	 * @param st - the status of the current node
	 */
	public HashTreeNode(Object e, Hashtable h, NodeGeneric pp, HashTreeNode ss, HashTreeNode lb, HashTreeNode rb, boolean st){
		this.item=e;
		this.Sons=h;
		this.leftBrother = lb;
		this.rightBrother = rb;
		this.treeParent = pp;
		this.treeSon = ss;
		this.extensible = st;
		this.support = 0;
	}
	
	/** Handles counting instances of node occurance 
	 * Overrides count method in NodeGeneric
	 * */
	protected void count(ItemSet t, int i, int l, int d){
		// Subtrees of nodes that are not extensible are skipped and get no counts.
		if(this.extensible){
			if(this.treeSon==null){
				if(l==d){
					this.incr();
				}
			}
			else{
				// The search resumes after this item's position, so transactions must list items
				// in the same ascending order as the tree or deeper itemsets go uncounted.
				super.count(t, i+1, l, d);
			}
		}
	}
	
	/** Handles cutting non-supported tree structures
	 * */
	private boolean cut(NodeGeneric t){
		// Each son is kept only if its item also has a node under t, the node reached by skipping
		// this node's item. A candidate therefore survives only when the itemset without this
		// node's item is also in the tree. The return value is true if any descendant survives.
		if(!this.extensible){
			return false;
		}
		if(this.treeSon==null){
			return true;
		}
		HashTreeNode s;
		boolean stato= false;
		s = (HashTreeNode)this.treeSon;
		while(s!=null){
			if(t.Sons.containsKey(s.item)){
				if(s.cut((HashTreeNode)t.Sons.get(s.item))){
					stato = true;
				}
			}else{
				this.Sons.remove(s.item);
				if(s.leftBrother!=null){
					s.leftBrother.rightBrother = s.rightBrother;
					if(s.rightBrother!=null){
						s.rightBrother.extensible = s.extensible;
					}
				}else{
					this.treeSon = s.rightBrother;
				}
				if(s.rightBrother!=null){
					s.rightBrother.leftBrother = s.leftBrother;
				}
			}
			s = s.rightBrother;	
		}
		this.extensible=stato;
		return stato;
	}
	
	/** Accessor method for the current node item 
	 * @return Object associated with current node 
	 * */
	public Object getItem(){
		return this.item;
	}
	
	/** Accessor method for the current support 
	 * @return long support for the current node
	 * */
	public long getSupport(){
		return this.support;
	}
     	
	/** Increments the support for the current node
	 * */
	public void incr() throws NullPointerException{
		this.support++;
	}
	
	/** Handles pruning nodes based on support 
	 * @param nTreeDepth The depth of the tree
	 * @param nCurDepth The depth of the current node
	 * @param minSupport The minimum support level for a hashtree node
	 * 
	 * @return boolean True if this node or one of its right brothers is still extensible
	 * */
	protected boolean prune(int nTreeDepth, int nCurDepth, long minSupport){
		boolean stato;
		if(!this.extensible){
			if(this.rightBrother!=null){
				return this.rightBrother.prune(nTreeDepth, nCurDepth, minSupport);
			}
			return false;
		}
		
		// At the deepest level, a node below the support level is unlinked from both its parent's
		// map and its sibling chain.
		if(nTreeDepth==nCurDepth){
			if(this.support<minSupport) {
				this.treeParent.Sons.remove(this.item);
				if(this.leftBrother!=null){
					this.leftBrother.rightBrother = this.rightBrother;
				} else {
					this.treeParent.treeSon = this.rightBrother;
				}
				if(this.rightBrother!=null){
					this.rightBrother.leftBrother = this.leftBrother;
					return this.rightBrother.prune(nTreeDepth, nCurDepth, minSupport);	
				}
				return false;
			}
			else {
				// A survivor can extend only if it has a right brother, since sons are made from
				// right brothers. With sorted siblings a, b, c, node a can grow but c cannot.
				if(this.rightBrother!=null){
					this.rightBrother.prune(nTreeDepth, nCurDepth, minSupport);
				}
				if(this.rightBrother==null){
					this.extensible = false;
				} else{
					this.extensible = true;
				}
				return this.extensible;
			}
		}

		if(this.treeSon != null) {
			// Above the deepest level, a node stays extensible only if one of its sons does.
			this.extensible = ((HashTreeNode)this.treeSon).prune(nTreeDepth, nCurDepth+1, minSupport);
		}
		else {
			this.extensible = false;
		}
			
		// Right brothers are always pruned, even when this node is already known to be extensible.
		if(this.rightBrother!=null){
			stato = this.rightBrother.prune(nTreeDepth, nCurDepth, minSupport);
		}
		else{
			stato = false;
		}

		if(this.extensible){
			return true;
		}
		return stato;
	}
	
	/** Returns a string of the current node 
	 * Overrides toString method for generic class
	 * */
	public String toString(){
			return new StringBuffer("[").append(this.item).
			append("]").append("(").append(this.support).
			append(")").toString();	
	}
	
	/** Handles updating nodes based on support 
	 * @return boolean True tree is extensible; False tree is not extensible
	 * */
	protected boolean update(){
		if(!this.extensible){
			return false;
		}
		
		boolean stato;
		// Existing sons are extended first, and only a leaf grows new sons itself.
		stato = super.update();
		// This node has sons but none of them grew.
		if((!stato)&&(!this.Sons.isEmpty())){
			return false;
		}
		if(stato){
			// The new level is checked against the parent's subtree and candidates lacking a
			// frequent subset are dropped.
			return this.cut(this.treeParent);
		}
		
		HashTreeNode b, tmp1=null, tmp2=null;
		
		// One son is created per right brother, in sibling order, so sons stay sorted. For
		// example, b with brothers c and d gets sons c and d.
		b = this.rightBrother;
		while(b!=null){
			tmp1 = new HashTreeNode(b.item, new Hashtable(), this);
			tmp1.setDepth(this.getDepth()+1);
			this.Sons.put(b.item, tmp1);
			if(b==this.rightBrother){
				this.treeSon = tmp1;
			} 
			else{
				tmp1.leftBrother = tmp2;
				tmp2.rightBrother = tmp1;
			}
			tmp2 = tmp1;
			b = b.rightBrother;
		}
		// The last sibling gets no sons and stops being extensible.
		if(this.treeSon==null){
			this.extensible = false;
			return false;
		} else {
			return true;
		}
	}	
}
