package com.branerio.integrator.internal.expressions;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.DatabaseTable;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.SQLCall;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The SELECT of an object read: the fields of the objects' tables, from those tables and the
 * tables the criteria reaches, where the criteria and the joins hold. It is printed into an
 * SQLCall whose values are bound; the values given in the criteria are left in the literal row.
 */
public class SQLSelectStatement {
    protected Vector fields;
    protected ExpressionBuilder builder;
    protected Expression whereClause;
    protected DatabaseRow literalRow;
    /** The one-to-one attributes whose targets are read in the same rows, by outer joins. */
    protected Vector joinedAttributes;

    public SQLSelectStatement(Vector fields, ExpressionBuilder builder, Expression whereClause) {
        this.fields = fields;
        this.builder = builder;
        this.whereClause = whereClause;
        this.joinedAttributes = new Vector(1);
    }

    /**
     * Print the statement and return its call.
     */
    public SQLCall buildCall(Session session) {
        ExpressionSQLPrinter printer = new ExpressionSQLPrinter(session);
        // The tables of the objects read take the first aliases.
        for (int index = 0; index < builder.getOwnedTables().size(); index++) {
            printer.getAlias(builder, (DatabaseTable)builder.getOwnedTables().elementAt(index));
        }
        for (int index = 0; index < joinedAttributes.size(); index++) {
            ObjectExpression joined = (ObjectExpression)joinedAttributes.elementAt(index);
            printer.addOuterJoinedBase(joined);
            for (int tableIndex = 0; tableIndex < joined.getOwnedTables().size(); tableIndex++) {
                printer.getAlias(joined, (DatabaseTable)joined.getOwnedTables().elementAt(tableIndex));
            }
        }
        // The other tables of the objects read are joined to their first.
        Expression criteria = whereClause;
        for (int index = 1; index < builder.getOwnedTables().size(); index++) {
            criteria = buildTableJoin(builder, (DatabaseTable)builder.getOwnedTables().elementAt(index), criteria);
        }
        printer.printCriteria(criteria);
        String where = printer.toString();

        StringBuffer sql = new StringBuffer("SELECT ");
        for (int index = 0; index < fields.size(); index++) {
            DatabaseField field = (DatabaseField)fields.elementAt(index);
            if (index > 0) {
                sql.append(", ");
            }
            sql.append(printer.getAlias(builder, builder.getTableOf(field)));
            sql.append(".");
            sql.append(field.getName());
        }
        // The fields of a joined target are labelled with their qualified names, so the row
        // tells them from the fields of the same name of the objects read.
        for (int index = 0; index < joinedAttributes.size(); index++) {
            ObjectExpression joined = (ObjectExpression)joinedAttributes.elementAt(index);
            Vector joinedFields = joined.getDescriptor().getAllFields();
            for (int fieldIndex = 0; fieldIndex < joinedFields.size(); fieldIndex++) {
                DatabaseField field = (DatabaseField)joinedFields.elementAt(fieldIndex);
                DatabaseTable table = joined.getTableOf(field);
                sql.append(", ").append(printer.getAlias(joined, table)).append(".").append(field.getName());
                sql.append(" AS \"").append(table.getName()).append(".").append(field.getName()).append("\"");
            }
        }
        sql.append(" FROM ");
        Vector aliases = printer.getAliases();
        boolean isFirst = true;
        for (int index = 0; index < aliases.size(); index++) {
            Object[] entry = (Object[])aliases.elementAt(index);
            if (printer.isOuterJoined((ObjectExpression)entry[0])) {
                continue;
            }
            if (!isFirst) {
                sql.append(", ");
            }
            isFirst = false;
            sql.append(((DatabaseTable)entry[1]).getQualifiedName());
            sql.append(" ");
            sql.append(entry[2]);
        }
        for (int index = 0; index < joinedAttributes.size(); index++) {
            ObjectExpression joined = (ObjectExpression)joinedAttributes.elementAt(index);
            for (int tableIndex = 0; tableIndex < joined.getOwnedTables().size(); tableIndex++) {
                DatabaseTable table = (DatabaseTable)joined.getOwnedTables().elementAt(tableIndex);
                Expression on = (tableIndex == 0) ? joined.getJoinCriteria() : buildTableJoin(joined, table, null);
                sql.append(" LEFT OUTER JOIN ").append(table.getQualifiedName()).append(" ").append(printer.getAlias(joined, table));
                sql.append(" ON ").append(printer.printToString(on));
            }
        }
        if (where.length() > 0) {
            sql.append(" WHERE ");
            sql.append(where);
        }
        this.literalRow = printer.getLiteralRow();
        SQLCall call = new SQLCall(sql.toString());
        call.setUsesBinding(true);
        return call;
    }

    /**
     * Return the criteria given, ANDed with the join of a table of the base's objects, other than
     * their first, to the first by the descriptor's multiple table primary key fields.
     */
    protected Expression buildTableJoin(ObjectExpression base, DatabaseTable table, Expression criteria) {
        Hashtable keys = (Hashtable)base.getDescriptor().getAdditionalTablePrimaryKeyFields().get(table);
        if (keys != null) {
            for (Enumeration fields = keys.keys(); fields.hasMoreElements();) {
                DatabaseField field = (DatabaseField)fields.nextElement();
                criteria = base.getField(field).equal(base.getField((DatabaseField)keys.get(field))).and(criteria);
            }
        }
        return criteria;
    }

    /**
     * Return the values given in the criteria, under the names of their markers in the call.
     */
    public DatabaseRow getLiteralRow() {
        return literalRow;
    }

    /**
     * Read the targets of the one-to-one attributes (query keys of the builder) in the same rows.
     */
    public void setJoinedAttributes(Vector joinedAttributes) {
        this.joinedAttributes = joinedAttributes;
    }
}
