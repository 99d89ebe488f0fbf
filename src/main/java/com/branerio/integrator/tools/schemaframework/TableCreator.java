package com.branerio.integrator.tools.schemaframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.publicinterface.DatabaseSession;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <b>Purpose</b>: A named set of table definitions, to be created on (or dropped from) a database.
 * ProjectReader.getTableCreator() gives one; ProjectWriter generates subclasses whose constructor
 * sets the name and adds each table definition.
 */
public class TableCreator implements Serializable {
    protected String name;
    protected Vector tableDefinitions;

    public TableCreator() {
        this(new Vector());
    }

    public TableCreator(Vector tableDefinitions) {
        this.name = "";
        // The given Vector is kept as it is, not copied, so addTableDefinition adds to the
        // caller's Vector.
        this.tableDefinitions = tableDefinitions;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The TableDefinitions, in the order they were added. */
    public Vector getTableDefinitions() {
        return tableDefinitions;
    }

    public void addTableDefinition(TableDefinition tableDefinition) {
        getTableDefinitions().addElement(tableDefinition);
    }

    /**
     * Create the tables on the database of the logged-in session, then their foreign keys, so
     * that a key may reference a table defined after its own.
     */
    public void createTables(DatabaseSession session) {
        // All tables are created first, then their constraints, so every referenced table exists
        // by the time a foreign key is added.
        for (Enumeration e = getTableDefinitions().elements(); e.hasMoreElements();) {
            ((TableDefinition) e.nextElement()).createOnDatabase(session);
        }
        for (Enumeration e = getTableDefinitions().elements(); e.hasMoreElements();) {
            ((TableDefinition) e.nextElement()).createConstraints(session);
        }
    }

    /**
     * Drop the tables from the database: first all their foreign keys, so that the tables can be
     * dropped in any order.
     */
    public void dropTables(DatabaseSession session) {
        // The keys are dropped first, because a table still referenced by another table's key
        // could not be dropped.
        for (Enumeration e = getTableDefinitions().elements(); e.hasMoreElements();) {
            ((TableDefinition) e.nextElement()).dropConstraints(session);
        }
        for (Enumeration e = getTableDefinitions().elements(); e.hasMoreElements();) {
            ((TableDefinition) e.nextElement()).dropFromDatabase(session);
        }
    }

    /**
     * Drop the tables that exist (the errors of those that do not are ignored), then create them
     * all.
     */
    public void replaceTables(DatabaseSession session) {
        // Each table has its own try, so one failed drop does not stop the others.
        for (Enumeration e = getTableDefinitions().elements(); e.hasMoreElements();) {
            try {
                ((TableDefinition) e.nextElement()).dropConstraints(session);
            } catch (DatabaseException notThere) {
                // A table or key that does not exist yet has nothing to drop.
            }
        }
        for (Enumeration e = getTableDefinitions().elements(); e.hasMoreElements();) {
            try {
                ((TableDefinition) e.nextElement()).dropFromDatabase(session);
            } catch (DatabaseException notThere) {
                // A table that does not exist yet has nothing to drop.
            }
        }
        // Creation errors are not caught; they reach the caller.
        createTables(session);
    }

    public String toString() {
        return "TableCreator(" + getName() + " " + getTableDefinitions() + ")";
    }
}
