package CalneNix.Patterns;

import static org.junit.Assert.*;

import CalneNix.DatabaseInterface.Database;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;

/**
 * Tests of the miner's queries over small transaction sets, and of main
 * over the sample rows through the ODBC bridge stand-in.
 **/
public class AssociationMinerTest {
	/** Transactions where a, b and c each occur 4 times, each pair 3 times and all three twice */
	private static final String[] ABC = {"a b c", "a b", "a c", "b c", "a b c"};

	/** Transactions whose frequent itemsets at support 0.4 are a, b, c, d, ab and cd */
	private static final String[] TWO_GROUPS = {"a b", "a b c", "a b", "c d", "c d"};

	/** Builds an itemset of StringItems from items separated by blanks */
	private static ItemSet items(String s){
		ItemSet is = new ItemSet();
		StringTokenizer t = new StringTokenizer(s);
		while(t.hasMoreTokens()){
			is.addElement(new StringItem(t.nextToken()));
		}
		return is;
	}

	/** Builds a database with one transaction a row */
	private static Database db(String... rows){
		final Vector v = new Vector();
		for(String r : rows){
			v.addElement(items(r));
		}
		return new Database(){
			public int getSize(){ return v.size(); }
			public Enumeration elements(){ return v.elements(); }
		};
	}

	/** Builds a database whose given pass over the transactions fails, once */
	private static Database failing(final int pass, String... rows){
		final Database d = db(rows);
		return new Database(){
			int passes;
			public int getSize(){ return d.getSize(); }
			public Enumeration elements(){
				if(++passes == pass){
					throw new IllegalStateException("connection lost");
				}
				return d.elements();
			}
		};
	}

	/** The sorted items of each itemset mapped to its support, as a string */
	private static String supports(Vector isets){
		TreeMap m = new TreeMap();
		for(Object o : isets){
			Vector names = new Vector();
			for(Object i : (ItemSet)o){
				names.add(((StringItem)i).getElem());
			}
			Collections.sort(names);
			m.put(String.join(" ", names), ((ItemSet)o).getSupport());
		}
		return m.toString();
	}

	/** The rules of a container as strings */
	private static TreeSet rules(RuleContainer rc){
		return new TreeSet(Collections.list(rc.elements()).stream().map(String::valueOf).toList());
	}

	/** A rule as the miner prints it */
	private static String rule(String lhs, String rhs, long sup, double conf){
		return new Rule(items(lhs), items(rhs), sup, conf).toString();
	}

	/** Only the rules reaching the confidence come out, with their support and confidence */
	@Test
	public void getAssociationsKeepsRulesReachingTheConfidence(){
		AssociationMiner m = new AssociationMiner(db(ABC), 0.4, 0.7);
		// ab -> c and the like reach only 2/3, a -> bc only 1/2.
		assertEquals(new TreeSet(Arrays.asList(rule("a", "b", 3, 0.75), rule("b", "a", 3, 0.75),
			rule("a", "c", 3, 0.75), rule("c", "a", 3, 0.75), rule("b", "c", 3, 0.75), rule("c", "b", 3, 0.75))),
			rules(m.getAssociations()));
	}

	/** Every frequent itemset comes out, its support a fraction of the database size */
	@Test
	public void getItemSetsGivesEveryFrequentItemsetWithRelativeSupport(){
		AssociationMiner m = new AssociationMiner(db(ABC), 0.4, 1);
		assertEquals("{a=0.8, a b=0.6, a b c=0.4, a c=0.6, b=0.8, b c=0.6, c=0.8}", supports(m.getItemSets()));
	}

	/** Itemsets that another frequent itemset holds are left out */
	@Test
	public void getMaximalItemsetsLeavesOutContainedItemsets(){
		AssociationMiner m = new AssociationMiner(db(TWO_GROUPS), 0.4, 1);
		assertEquals("{a b=0.6, c d=0.4}", supports(m.getMaximalItemsets()));
	}

	/** getRules builds no tree, and gives the rules once a query has */
	@Test
	public void getRulesIsNullUntilAQueryBuildsTheTree(){
		AssociationMiner m = new AssociationMiner(db(TWO_GROUPS), 0.4, 1);
		assertNull(m.getRules());
		m.getItemSets();
		// c -> d holds in only 2 of the 3 transactions with c.
		assertEquals(new TreeSet(Arrays.asList(rule("a", "b", 3, 1), rule("b", "a", 3, 1), rule("d", "c", 2, 1))),
			rules(m.getRules()));
	}

	/** The support level becomes a count of transactions by flooring */
	@Test
	public void supportLevelIsFlooredToATransactionCount(){
		String[] rows = new String[15];
		Arrays.fill(rows, 0, 9, "x y");
		Arrays.fill(rows, 9, 15, "z");
		rows[9] = "x";
		// 0.7 of 15 is 10.5, floored to 10: x in 10 transactions stays, y in 9 goes.
		AssociationMiner m = new AssociationMiner(db(rows), 0.7, 1);
		assertEquals("{x=" + 10.0 / 15 + "}", supports(m.getItemSets()));
	}

	/** Mining ends when every transaction is empty */
	@Test(timeout = 10000)
	public void allEmptyTransactionsEndWithNothingFound(){
		AssociationMiner m = new AssociationMiner(db("", "", ""), 0.5, 1);
		assertNull(m.getMaximalItemsets());
		assertNull(m.getAssociations());
	}

	/** A failed pass over the transactions, the first or a deeper level's, is passed on and
	 * the next query mines afresh */
	@Test
	public void failedReadIsPassedOnAndTheNextQueryStartsAfresh(){
		for(int pass = 1; pass <= 2; pass++){
			AssociationMiner m = new AssociationMiner(failing(pass, ABC), 0.4, 1);
			assertThrows(RuntimeException.class, m::getItemSets);
			assertEquals("{a=0.8, a b=0.6, a b c=0.4, a c=0.6, b=0.8, b c=0.6, c=0.8}", supports(m.getItemSets()));
		}
	}

	/** main prints what it mines from the sample rows through the ODBC bridge stand-in */
	@Test
	public void mainPrintsMaximalItemsetsAndFullyConfidentRules(){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			AssociationMiner.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		assertEquals(String.join("\n",
			"<ITEMSET support=\"0.6\"><ITEM>milk</ITEM><ITEM>butter</ITEM><ITEM>bread</ITEM></ITEMSET>",
			"<RULES size=4>",
			"\t" + rule("bread", "butter", 4, 1),
			"\t" + rule("milk bread", "butter", 3, 1),
			"\t" + rule("butter", "bread", 4, 1),
			"\t" + rule("milk butter", "bread", 3, 1),
			"</RULES>", ""), out.toString());
	}
}
