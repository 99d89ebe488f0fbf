package com.branerio.integrator.internal.expressions;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.expressions.ExpressionOperator;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.DatabaseTable;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;

import java.io.StringWriter;
import java.util.Vector;

/**
 * Prints expressions as SQL for an SQLCall: every value is written as an argument marker
 * ("#NAME") that the call binds when it is translated: a parameter names the field of the
 * query's argument row, a value given in the criteria is kept in the literal row under a name of
 * its own, which the query adds to its argument row. It gives each table of each object
 * expression an alias (t0, t1 ...) and collects the criteria that join the objects reached
 * through one-to-one attributes.
 */
public class ExpressionSQLPrinter {
    /** The start of the names under which the values of the criteria are bound. */
    public static final String LITERAL_PREFIX = "WDI_VALUE_";

    protected StringWriter writer;
    protected Session session;
    /** Entries of {object expression, table, alias}, in the order the aliases were given. */
    protected Vector aliases;
    /** The join criteria of the object expressions met, still to be printed. */
    protected Vector joinCriteria;
    /** The object expressions read by an outer join, whose join criteria go in its ON clause. */
    protected Vector outerJoinedBases;
    /** The values given in the criteria, under the names of their markers. */
    protected DatabaseRow literalRow;

    public ExpressionSQLPrinter(Session session) {
        this.writer = new StringWriter();
        this.session = session;
        this.aliases = new Vector();
        this.joinCriteria = new Vector();
        this.literalRow = new DatabaseRow();
        this.outerJoinedBases = new Vector();
    }

    /**
     * Read the objects of the expression by an outer join: its join criteria are not ANDed to
     * the criteria.
     */
    public void addOuterJoinedBase(ObjectExpression base) {
        outerJoinedBases.addElement(base);
    }

    /**
     * Return the alias of the table for the object expression, giving a new one the first time.
     */
    public String getAlias(ObjectExpression base, DatabaseTable table) {
        // isNewBase turns false once the base has an alias for any table, so its join criteria are
        // collected once, however many of its tables get aliases.
        boolean isNewBase = true;
        for (int index = 0; index < aliases.size(); index++) {
            Object[] entry = (Object[])aliases.elementAt(index);
            if (isSameObjectExpression((ObjectExpression)entry[0], base)) {
                if (entry[1].equals(table)) {
                    return (String)entry[2];
                }
                isNewBase = false;
            }
        }
        // Aliases are numbered by how many were given so far: the third one given is t2, whatever
        // its base.
        String alias = "t" + aliases.size();
        aliases.addElement(new Object[] { base, table, alias });
        // An outer-joined base keeps its join criteria out of the criteria; a base without join
        // criteria adds nothing.
        if (isNewBase && !isOuterJoined(base) && (base.getJoinCriteria() != null)) {
            joinCriteria.addElement(base.getJoinCriteria());
        }
        return alias;
    }

    public Vector getAliases() {
        return aliases;
    }

    public DatabaseRow getLiteralRow() {
        return literalRow;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Return the operator as the session's platform prints it: the platform's own where it has
     * one of the same selector (DB2 on the mainframe's CONCAT), else the operator itself.
     */
    public ExpressionOperator getPlatformOperator(ExpressionOperator operator) {
        ExpressionOperator platformOperator = (ExpressionOperator)getSession().getPlatform().getPlatformOperators().get(new Integer(operator.getSelector()));
        return (platformOperator == null) ? operator : platformOperator;
    }

    public boolean isOuterJoined(ObjectExpression base) {
        for (int index = 0; index < outerJoinedBases.size(); index++) {
            if (isSameObjectExpression((ObjectExpression)outerJoinedBases.elementAt(index), base)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The query's builders all stand for the objects read; an attribute reached twice from the
     * same base stands for the same objects.
     */
    protected boolean isSameObjectExpression(ObjectExpression first, ObjectExpression second) {
        if (first == second) {
            return true;
        }
        // Any two builders match, so every builder of the query shares the aliases of one set of
        // tables.
        if ((first instanceof ExpressionBuilder) && (second instanceof ExpressionBuilder)) {
            return true;
        }
        // Query keys match only with the same class and name on bases that match in turn, so an
        // attribute built twice shares its aliases, and a manual query key never matches a plain
        // one of the same name.
        if ((first instanceof QueryKeyExpression) && (second instanceof QueryKeyExpression) && (first.getClass() == second.getClass())) {
            QueryKeyExpression firstKey = (QueryKeyExpression)first;
            QueryKeyExpression secondKey = (QueryKeyExpression)second;
            return firstKey.getName().equals(secondKey.getName()) && (firstKey.getBaseExpression() instanceof ObjectExpression) && (secondKey.getBaseExpression() instanceof ObjectExpression) && isSameObjectExpression((ObjectExpression)firstKey.getBaseExpression(), (ObjectExpression)secondKey.getBaseExpression());
        }
        return false;
    }

    /**
     * Print the criteria with the join criteria of the objects it reaches, ANDed.
     */
    public void printCriteria(Expression criteria) {
        // Printing the criteria first gives aliases to the objects it reaches, which fills
        // joinCriteria.
        if (criteria != null) {
            criteria.printSQL(this);
        }
        int printed = 0;
        // The size is read on each pass because printing a join can reach further objects and add
        // their join criteria.
        while (printed < joinCriteria.size()) {
            Expression join = (Expression)joinCriteria.elementAt(printed);
            printed++;
            // AND goes before every join except the first when there is no criteria: with null
            // criteria and two joins the text is J1 AND J2.
            if ((criteria != null) || (printed > 1)) {
                printString(" AND ");
            }
            join.printSQL(this);
        }
    }

    /**
     * Print the marker of the field of the query's argument row.
     */
    public void printParameter(DatabaseField field) {
        // A parameter's marker uses the field's qualified name, a value's marker its plain name.
        printString("#" + field.getQualifiedName());
    }

    /**
     * Return the SQL of the expression, printed apart from the criteria.
     */
    public String printToString(Expression expression) {
        // The criteria writer is set aside and put back in finally, even when printing throws;
        // aliases, join criteria and values added meanwhile stay in this printer.
        StringWriter criteriaWriter = writer;
        writer = new StringWriter();
        try {
            expression.printSQL(this);
            return writer.toString();
        } finally {
            writer = criteriaWriter;
        }
    }

    public void printString(String value) {
        writer.write(value);
    }

    /**
     * Print the marker of a value, kept in the literal row.
     */
    public void printValue(Object value) {
        // Names are numbered by the values already kept: the first value printed is WDI_VALUE_0,
        // the next WDI_VALUE_1.
        DatabaseField field = new DatabaseField(LITERAL_PREFIX + literalRow.size());
        // A null value gets no type.
        if (value != null) {
            field.setType(value.getClass());
        }
        literalRow.add(field, value);
        printString("#" + field.getName());
    }

    public String toString() {
        return writer.toString();
    }
}
