package com.branerio.integrator.internal.databaseaccess;

/**
 * This class implements SQL Anywhere's platform-specific SQL.
 */
public class SQLAnyWherePlatform extends SybasePlatform {

    /**
     * Only used for SQLAnyWhere.  Must be a subclass of Sybase.
     */
    public boolean isSQLAnywhere() {
        // SQL Anywhere reuses the Sybase platform but reports itself as SQL Anywhere rather than
        // Sybase.
        return true;
    }

    /**
     * Only used for SQLAnyWhere.  Must be a subclass of Sybase.
     */
    public boolean isSybase() {
        return false;
    }

    /**
     * Returns true if joins in the form *= are allowed.
     */
    public boolean shouldPrintOuterJoinInWhereClause() {
        // Outer joins are not printed with the *= form in the WHERE clause here, though the Sybase
        // parent may print them that way.
        return false;
    }

}
