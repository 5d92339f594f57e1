package odbc;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the JDBC-ODBC bridge, which current Java no longer has.
 * Accepts jdbc:odbc:DSN URLs, looks the DSN up in odbc.properties (a DSN's
 * name and the JDBC URL of the database behind it, as odbc.ini does) and
 * hands the connection on to that database through DriverManager.
 **/
public class OdbcDriver implements java.sql.Driver {
	/** Prefix of the URLs this driver accepts */
	private static final String PREFIX = "jdbc:odbc:";

	/** Registers the driver with DriverManager when it is loaded */
	static {
		try {
			DriverManager.registerDriver(new OdbcDriver());
		} catch(SQLException ex){
			throw new ExceptionInInitializerError(ex);
		}
	}

	/**
	 * Connects to the database behind the DSN named in the URL
	 * @param url jdbc:odbc: followed by the DSN
	 * @param info the user and password, handed on as given
	 * @return Connection to the database, or null for another URL
	 * @exception SQLException if the DSN is unknown or the connection fails
	*/
	public Connection connect(String url, Properties info) throws SQLException {
		if(!acceptsURL(url)){
			return null;
		}
		String dsn = url.substring(PREFIX.length());
		Properties dsns = new Properties();
		try(InputStream in = OdbcDriver.class.getResourceAsStream("/odbc.properties")){
			dsns.load(in);
		} catch(IOException ex){
			throw new SQLException(ex);
		}
		String target = dsns.getProperty(dsn);
		if(target==null){
			throw new SQLException("Unknown ODBC data source: " + dsn);
		}
		return DriverManager.getConnection(target, info);
	}

	/**
	 * Tells if the URL names an ODBC data source
	 * @param url the JDBC URL
	 * @return true or false
	*/
	public boolean acceptsURL(String url){
		return url.startsWith(PREFIX);
	}

	/** @return no properties */
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info){
		return new DriverPropertyInfo[0];
	}

	/** @return the major version */
	public int getMajorVersion(){
		return 1;
	}

	/** @return the minor version */
	public int getMinorVersion(){
		return 0;
	}

	/** @return false, this is no full JDBC driver */
	public boolean jdbcCompliant(){
		return false;
	}

	/** @exception SQLFeatureNotSupportedException always */
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
