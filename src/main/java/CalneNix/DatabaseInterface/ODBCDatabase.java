package CalneNix.DatabaseInterface;

import CalneNix.Patterns.ItemSet;
import CalneNix.Patterns.StringItem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Database read once from a query through JDBC. Each row of the result is
 * one transaction holding its non-NULL column values, in column order.
 **/
public class ODBCDatabase implements Database {
	/** Transactions read from the query, one ItemSet each */
	private Vector transactions = new Vector();

	/**
	 * Constructor, runs the query and keeps its rows. A failure is reported
	 * on the console and leaves the database empty.
	 *
	 * @param url the JDBC URL of the database
	 * @param user the database user
	 * @param password the password of the user
	 * @param query the query selecting the transactions
	*/
	public ODBCDatabase(String url, String user, String password, String query){
		try(Connection c = DriverManager.getConnection(url, user, password)){
			ResultSet rs = c.createStatement().executeQuery(query);
			int n = rs.getMetaData().getColumnCount();
			while(rs.next()){
				ItemSet t = new ItemSet();
				for(int i=1; i<=n; i++){
					String v = rs.getString(i);
					if(v!=null){
						t.addElement(new StringItem(v));
					}
				}
				this.transactions.addElement(t);
			}
		} catch(SQLException ex){
			System.out.println(ex);
			this.transactions.clear();
		}
	}

	/**
	 * Returns the number of transactions
	 * @return int number of transactions
	*/
	public int getSize(){
		return this.transactions.size();
	}

	/**
	 * Lists the transactions, starting from the first on every call
	 * @return Enumeration of ItemSet
	*/
	public Enumeration elements(){
		return this.transactions.elements();
	}
}
