package com.branerio.integrator.internal.databaseaccess;

/**
 * This class implements Sybase's platform-specific SQL. Its column types, identity clause and
 * outer joins (printed in the WHERE clause as *=) are those of SQL Server; for drivers whose
 * auto-commit can not be switched it handles transactions manually (see
 * DatabaseLogin.handleTransactionsManuallyForSybaseJConnect).
 */
public class SybasePlatform extends SQLServerPlatform {
    /**
     * True unless set otherwise. False marks a driver whose auto-commit can not be switched.
     */
    protected boolean supportsAutoCommit = true;

    /**
     * Answers false so that checks for SQL Server do not pick up Sybase, even though it inherits
     * that SQL.
     */
    public boolean isSQLServer() {
        return false;
    }

    public boolean isSybase() {
        return true;
    }

    public void setSupportsAutoCommit(boolean supportsAutoCommit) {
        this.supportsAutoCommit = supportsAutoCommit;
    }

    public boolean supportsAutoCommit() {
        return supportsAutoCommit;
    }
}
