package com.branerio.integrator.queryframework;

import com.branerio.integrator.internal.databaseaccess.DatabaseAccessor;
import com.branerio.integrator.internal.databaseaccess.DatabaseCall;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;

import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A call of an SQL string. Arguments are named in the SQL by a '#' before the field name, e.g.
 * "SELECT * FROM EMPLOYEE WHERE EMP_ID = #EMP_ID" or "... = #EMPLOYEE.EMP_ID"; a name ends at
 * the first character that is not a letter, digit, '_', '$' or '.'. Text between single quotes
 * is left as it is.
 * When the call is translated, each argument takes its value from the modify row when that row
 * holds the field, else from the translation row; a marker that names a field of neither row is
 * left in the SQL as it is. With binding the argument becomes a "?" and
 * its value a parameter of the statement; without, the platform prints the value into the SQL.
 */
public class SQLCall extends DatabaseCall {
    protected String sqlString;
    protected transient String translatedSQLString;
    protected boolean hasCustomSQLArguments;

    public SQLCall() {
        super();
    }

    public SQLCall(String sqlString) {
        this();
        this.sqlString = sqlString;
    }

    /**
     * Return the SQL as it was given, with its argument markers.
     */
    public String getCallString() {
        return sqlString;
    }

    /**
     * Return the SQL that is run, followed by the bound values if there are any.
     */
    public String getLogString() {
        if (!hasParameters()) {
            return getSQLString();
        }
        // The bound values are not in the SQL, so they are appended for the log.
        return getSQLString() + "\n\tbind => " + getParameters();
    }

    /**
     * Return the SQL that is run: the translated SQL once the call was translated.
     */
    public String getSQLString() {
        if (translatedSQLString != null) {
            return translatedSQLString;
        }
        return sqlString;
    }

    public boolean isSQLCall() {
        return true;
    }

    /**
     * Prepare the statement of the translated SQL and bind the parameters through the platform.
     * A null value has no class to pick its JDBC type from: the type of its field is used.
     */
    public PreparedStatement prepareStatement(DatabaseAccessor accessor, DatabaseRow translationRow, Session session) throws SQLException {
        PreparedStatement statement = accessor.prepareStatement(this, session);
        try {
            for (int index = 0; index < getParameters().size(); index++) {
                Object parameter = getParameters().elementAt(index);
                if (parameter == null) {
                    // JDBC parameter indexes start at 1, so index + 1.
                    statement.setNull(index + 1, getJDBCType((Class)getParameterTypes().elementAt(index)));
                } else {
                    session.getPlatform().setParameterValueInDatabaseCall(parameter, statement, index + 1, session);
                }
            }
        } catch (SQLException exception) {
            // Closed before rethrowing, so a failed bind does not leave the statement open;
            // callers get only a fully bound statement.
            statement.close();
            throw exception;
        }
        return statement;
    }

    public void setHasCustomSQLArguments(boolean hasCustomSQLArguments) {
        this.hasCustomSQLArguments = hasCustomSQLArguments;
    }

    public void setSQLString(String sqlString) {
        this.sqlString = sqlString;
        // Clearing the old translation keeps getSQLString from returning SQL of the previous
        // string until the call is translated again.
        this.translatedSQLString = null;
    }

    public String toString() {
        return "SQLCall(" + getSQLString() + ")";
    }

    /**
     * Replace the argument markers of the SQL by the values of the rows: a "?" and a parameter
     * when the call binds, a literal otherwise. The parameters start empty at each translation.
     */
    public void translate(DatabaseRow translationRow, DatabaseRow modifyRow, Session session) {
        String sql = getCallString();
        // New vectors, so a call translated again for another row does not keep the parameters of
        // its last translation.
        setParameters(new Vector());
        setParameterTypes(new Vector());
        // Sized a little above the SQL because literals can be longer than their markers; the
        // writer grows if needed.
        StringWriter writer = new StringWriter(sql.length() + 32);
        boolean isInQuotes = false;
        int index = 0;
        while (index < sql.length()) {
            char character = sql.charAt(index);
            if (character == '\'') {
                // The quote itself is written as text. An escaped quote flips the state twice: in
                // 'O''Brien' the text stays inside quotes on both sides of the pair.
                isInQuotes = !isInQuotes;
            }
            if ((character != '#') || isInQuotes) {
                writer.write(character);
                index++;
                continue;
            }
            int end = index + 1;
            // "#EMP_ID)" stops at ')' and names EMP_ID; "#EMPLOYEE.EMP_ID" keeps the table
            // qualifier in the name.
            while ((end < sql.length()) && isArgumentNameCharacter(sql.charAt(end))) {
                end++;
            }
            DatabaseField field = new DatabaseField(sql.substring(index + 1, end));
            DatabaseRow row;
            // When both rows hold the field, the modify row wins, so a value being written takes
            // precedence over the translation row's value.
            if ((modifyRow != null) && modifyRow.containsKey(field)) {
                row = modifyRow;
            } else if ((translationRow != null) && translationRow.containsKey(field)) {
                row = translationRow;
            } else {
                // Not an argument of the rows (a '#' in a name, say): the text stays as it is.
                writer.write(sql, index, end - index);
                index = end;
                continue;
            }
            Object value = row.get(field);
            if (usesBinding()) {
                // The field's type is recorded alongside the value so a null value can later be
                // bound by setNull with its field's type.
                getParameterTypes().addElement(row.getField(field).getType());
            }
            appendParameter(writer, value, session);
            index = end;
        }
        translatedSQLString = writer.toString();
    }

    protected boolean isArgumentNameCharacter(char character) {
        return Character.isLetterOrDigit(character) || (character == '_') || (character == '$') || (character == '.');
    }
}
