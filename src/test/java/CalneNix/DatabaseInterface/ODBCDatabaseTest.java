package CalneNix.DatabaseInterface;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Collections;

import org.junit.Test;

/**
 * Tests of ODBCDatabase over an in-memory H2 database holding the TransPivot table.
 **/
public class ODBCDatabaseTest {
	/** The transactions of a database, as strings */
	private static String transactions(Database db){
		return Collections.list(db.elements()).toString();
	}

	/** Each row becomes a transaction of its non-NULL cells, read again on every call */
	@Test
	public void rowsBecomeTransactionsWithoutTheirNullCells() throws Exception {
		String url = "jdbc:h2:mem:odbctest";
		try(Connection c = DriverManager.getConnection(url + ";INIT=RUNSCRIPT FROM 'classpath:TransPivot.sql'", "sa", "")){
			PreparedStatement ins = c.prepareStatement("INSERT INTO TransPivot VALUES (?, ?, ?, ?)");
			String[][] rows = {{"a", "b", null, null}, {null, null, null, null}, {"a", null, "c", "d"}};
			for(String[] r : rows){
				for(int i=0; i<4; i++){
					ins.setString(i+1, r[i]);
				}
				ins.executeUpdate();
			}
			ODBCDatabase db = new ODBCDatabase(url, "sa", "", "SELECT * FROM TransPivot");
			assertEquals(3, db.getSize());
			String expected = "[<ITEMSET support=\"0.0\"><ITEM>a</ITEM><ITEM>b</ITEM></ITEMSET>, "
				+ "<ITEMSET support=\"0.0\"></ITEMSET>, "
				+ "<ITEMSET support=\"0.0\"><ITEM>a</ITEM><ITEM>c</ITEM><ITEM>d</ITEM></ITEMSET>]";
			assertEquals(expected, transactions(db));
			// The miner reads the transactions again for every level.
			assertEquals(expected, transactions(db));
		}
	}

	/** A failure to connect leaves the database empty */
	@Test
	public void aFailedConnectionLeavesTheDatabaseEmpty(){
		ODBCDatabase db = new ODBCDatabase("jdbc:nosuchdriver:x", "sa", "", "SELECT * FROM TransPivot");
		assertEquals(0, db.getSize());
		assertFalse(db.elements().hasMoreElements());
	}
}
