package CalneNix.DatabaseInterface;

import java.util.Enumeration;

/**
 * Transactional database, read as one ItemSet per transaction.
 **/
public interface Database {
	/**
	 * Returns the number of transactions
	 * @return int number of transactions
	*/
	public int getSize();

	/**
	 * Lists the transactions, starting from the first on every call
	 * @return Enumeration of ItemSet
	*/
	public Enumeration elements();
}
