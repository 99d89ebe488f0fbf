package com.branerio.integrator.internal.databaseaccess;

import com.branerio.integrator.expressions.ExpressionOperator;

/**
 * This class implements DB2's platform-specific SQL functionality on the mainframe.
 * <p><b>Responsibilities</b><ul>
 *    <li> Print SQL as required by the IBM DB2 database on the mainframe.
 * </ul>
 */
public class DB2MainframePlatform extends DB2Platform {

    /**
     * Added to correctly generate SQL for DB2 on the mainframe
     */
    protected void initializePlatformOperators() {
        super.initializePlatformOperators();
        // Runs after the DB2 operators are registered, so this CONCAT operator, added with the
        // same selector 31, is the one the mainframe platform prints.
        addOperator(ExpressionOperator.simpleLogicalNoParens( 31, "CONCAT" ));
    }
}
