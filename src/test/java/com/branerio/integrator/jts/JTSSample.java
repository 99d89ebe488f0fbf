package com.branerio.integrator.jts;

import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.queryframework.DataModifyQuery;
import com.branerio.integrator.queryframework.DataReadQuery;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.ExternalTransactionController;
import com.branerio.integrator.sessions.Project;

import java.util.Vector;

/**
 * An Account table on an in-memory H2 database, with a session whose transactions an external
 * transaction controller ties to the container's global transaction.
 */
public class JTSSample {
	public static class Account {
		public Integer id;
		public String owner;
		public Integer balance;

		public Account() {
		}
	}

	/**
	 * The Account descriptor on an in-memory H2 database, with the external transaction
	 * controller in use.
	 */
	public static class BankProject extends Project {
		public BankProject() {
			// This is the default database name.
			this("j26bank");
		}

		public BankProject(String database) {
			super(new DatabaseLogin());
			getLogin().setDriverClassName("org.h2.Driver");
			// Each name is its own in-memory database, so samples with different names share no
			// tables.
			getLogin().setConnectionString("jdbc:h2:mem:" + database);
			getLogin().setUserName("sa");
			getLogin().setPassword("");
			getLogin().useExternalTransactionController();
			Descriptor descriptor = new Descriptor();
			descriptor.setJavaClass(Account.class);
			descriptor.setTableName("ACCOUNT");
			descriptor.setPrimaryKeyFieldName("ID");
			// New ids come from the SEQUENCE row ACCOUNT_SEQ created at 678.
			descriptor.setSequenceNumberName("ACCOUNT_SEQ");
			descriptor.setSequenceNumberFieldName("ID");
			descriptor.addMapping(direct("id", "ID"));
			descriptor.addMapping(direct("owner", "OWNER"));
			descriptor.addMapping(direct("balance", "BALANCE"));
			addDescriptor(descriptor);
		}
	}

	public final DatabaseSession session;

	/**
	 * Log in, create ACCOUNT with the accounts 1 (Ann, 100) and 2 (Bob, 50) and its sequence (at 10),
	 * and set the controller.
	 */
	public JTSSample(String database, ExternalTransactionController controller) {
		session = new DatabaseSession(new BankProject(database));
		session.login();
		// The tables are created before the controller is set, so their DDL runs in the session's
		// own transactions and not in a global one.
		createAccounts();
		session.setExternalTransactionController(controller);
	}

	/**
	 * The sample on a session already logged in (one a session manager built).
	 */
	public JTSSample(DatabaseSession session) {
		this.session = session;
		// No controller is set here; the session keeps the one its configuration gave it.
		createAccounts();
	}

	void createAccounts() {
		run("CREATE TABLE ACCOUNT (ID INTEGER PRIMARY KEY, OWNER VARCHAR(20), BALANCE INTEGER)");
		run("INSERT INTO ACCOUNT VALUES (1, 'Ann', 100)");
		run("INSERT INTO ACCOUNT VALUES (2, 'Bob', 50)");
		run("CREATE TABLE SEQUENCE (SEQ_NAME VARCHAR(20), SEQ_COUNT INTEGER)");
		// The sequence starts at 10, so ids taken from it come after 10.
		run("INSERT INTO SEQUENCE VALUES ('ACCOUNT_SEQ', 10)");
	}

	static DirectToFieldMapping direct(String attribute, String field) {
		DirectToFieldMapping mapping = new DirectToFieldMapping();
		mapping.setAttributeName(attribute);
		mapping.setFieldName(field);
		return mapping;
	}

	public Account read(int id) {
		// The object may come from the session cache rather than the database.
		return (Account)session.readObject(Account.class, new ExpressionBuilder().get("id").equal(id));
	}

	/**
	 * The balance in the database, read past the cache.
	 */
	public Object balanceInDatabase(int id) {
		// A data query reads the row itself, so it shows what was written whether or not the cache
		// was merged.
		Vector rows = (Vector)session.executeQuery(new DataReadQuery("SELECT BALANCE FROM ACCOUNT WHERE ID = " + id));
		// This is the first column of the first row; an unknown id throws NoSuchElementException.
		return ((DatabaseRow)rows.firstElement()).getValues().firstElement();
	}

	public void run(String sql) {
		session.executeQuery(new DataModifyQuery(sql));
	}
}
