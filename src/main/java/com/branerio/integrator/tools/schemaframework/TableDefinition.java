package com.branerio.integrator.tools.schemaframework;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.DataModifyQuery;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <b>Purpose</b>: The definition of a table to create: its name and its field definitions, in
 * order.
 */
public class TableDefinition implements Serializable {
    protected String name;
    protected Vector fields;

    public TableDefinition() {
        this.name = "";
        this.fields = new Vector();
    }

    public TableDefinition(String name) {
        this();
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The FieldDefinitions, in order. */
    public Vector getFields() {
        return fields;
    }

    public void addField(FieldDefinition field) {
        getFields().addElement(field);
    }

    public void addField(String fieldName, Class type) {
        addField(new FieldDefinition(fieldName, type));
    }

    public void addPrimaryKeyField(String fieldName, Class type) {
        FieldDefinition field = new FieldDefinition(fieldName, type);
        field.setIsPrimaryKey(true);
        // Primary key columns are always NOT NULL.
        field.setShouldAllowNull(false);
        addField(field);
    }

    /** The field definition of the name (case ignored), or null. */
    public FieldDefinition getField(String fieldName) {
        for (Enumeration e = getFields().elements(); e.hasMoreElements();) {
            FieldDefinition field = (FieldDefinition) e.nextElement();
            // The first field matching the name wins. Every field's name must be non-null.
            if (field.getName().equalsIgnoreCase(fieldName)) {
                return field;
            }
        }
        return null;
    }

    public Vector getPrimaryKeyFieldNames() {
        // The 2 is only the initial capacity, not a limit on the number of key fields.
        Vector names = new Vector(2);
        for (Enumeration e = getFields().elements(); e.hasMoreElements();) {
            FieldDefinition field = (FieldDefinition) e.nextElement();
            if (field.isPrimaryKey()) {
                names.addElement(field.getName());
            }
        }
        return names;
    }

    /**
     * Write the CREATE TABLE statement: the columns, then the primary key of the fields marked
     * as such. Foreign keys are added afterwards by createConstraints, once every table exists.
     */
    public Writer buildCreationWriter(Session session, Writer writer) throws ValidationException {
        try {
            writer.write("CREATE TABLE " + getFullName(session) + " (");
            for (Enumeration e = getFields().elements(); e.hasMoreElements();) {
                ((FieldDefinition) e.nextElement()).appendDBString(writer, session, this);
                // The separator goes only between columns, never after the last one.
                if (e.hasMoreElements()) {
                    writer.write(", ");
                }
            }
            Vector keyFields = getPrimaryKeyFieldNames();
            // No PRIMARY KEY clause is written when no field is marked as a key. For example, with
            // ID as the key: "CREATE TABLE EMP (ID NUMBER NOT NULL, NAME VARCHAR(30), PRIMARY KEY
            // (ID))".
            if (!keyFields.isEmpty()) {
                writer.write(", PRIMARY KEY (");
                for (Enumeration e = keyFields.elements(); e.hasMoreElements();) {
                    writer.write((String) e.nextElement());
                    if (e.hasMoreElements()) {
                        writer.write(", ");
                    }
                }
                writer.write(")");
            }
            writer.write(")");
        } catch (IOException exception) {
            throw ValidationException.fileError(exception);
        }
        return writer;
    }

    /**
     * Write the DROP TABLE statement.
     */
    public Writer buildDeletionWriter(Session session, Writer writer) throws ValidationException {
        try {
            writer.write("DROP TABLE " + getFullName(session));
        } catch (IOException exception) {
            throw ValidationException.fileError(exception);
        }
        return writer;
    }

    /**
     * Return the statements that add the foreign keys: one for each field whose foreign key
     * field is named with its table ("TABLE.FIELD").
     */
    public Vector buildForeignKeyConstraintStrings(Session session) {
        Vector statements = new Vector();
        for (Enumeration e = getFields().elements(); e.hasMoreElements();) {
            FieldDefinition field = (FieldDefinition) e.nextElement();
            // Fields with a null or empty foreign key name have no constraint.
            if ((field.getForeignKeyFieldName() == null) || (field.getForeignKeyFieldName().length() == 0)) {
                continue;
            }
            DatabaseField targetField = new DatabaseField(field.getForeignKeyFieldName());
            // A foreign key name without a table part has no target table, so it is skipped.
            if (!targetField.hasTableName()) {
                continue;
            }
            // For example, table EMP, field ADDR_ID and key "ADDRESS.ID" with no qualifier give
            // "ALTER TABLE EMP ADD CONSTRAINT FK_EMP_ADDR_ID FOREIGN KEY (ADDR_ID) REFERENCES
            // ADDRESS (ID)".
            statements.addElement("ALTER TABLE " + getFullName(session) + " ADD CONSTRAINT " + getForeignKeyConstraintName(field)
                + " FOREIGN KEY (" + field.getName() + ") REFERENCES " + targetField.getTableName() + " (" + targetField.getName() + ")");
        }
        return statements;
    }

    /**
     * Add the foreign keys of the table to the database.
     */
    public void createConstraints(Session session) {
        for (Enumeration e = buildForeignKeyConstraintStrings(session).elements(); e.hasMoreElements();) {
            session.executeQuery(new DataModifyQuery((String) e.nextElement()));
        }
    }

    /**
     * Create the table on the database.
     */
    public void createOnDatabase(Session session) {
        session.executeQuery(new DataModifyQuery(buildCreationWriter(session, new StringWriter()).toString()));
    }

    /**
     * Drop the foreign keys of the table from the database.
     */
    public void dropConstraints(Session session) {
        for (Enumeration e = getFields().elements(); e.hasMoreElements();) {
            FieldDefinition field = (FieldDefinition) e.nextElement();
            // Only keys named with a table are dropped, matching the ones
            // buildForeignKeyConstraintStrings creates.
            if ((field.getForeignKeyFieldName() != null) && new DatabaseField(field.getForeignKeyFieldName()).hasTableName()) {
                session.executeQuery(new DataModifyQuery("ALTER TABLE " + getFullName(session) + " DROP CONSTRAINT " + getForeignKeyConstraintName(field)));
            }
        }
    }

    /**
     * Drop the table from the database.
     */
    public void dropFromDatabase(Session session) {
        session.executeQuery(new DataModifyQuery(buildDeletionWriter(session, new StringWriter()).toString()));
    }

    protected String getForeignKeyConstraintName(FieldDefinition field) {
        // The constraint name is built from the unqualified table name and the field name, so
        // create and drop use the same name. For example: FK_EMP_ADDR_ID.
        return "FK_" + getName() + "_" + field.getName();
    }

    /**
     * Return the table name, qualified by the login's table qualifier when it has one and the
     * name is not qualified already.
     */
    public String getFullName(Session session) {
        String qualifier = session.getPlatform().getTableQualifier();
        // A name containing '.' is taken as already qualified. For example, qualifier "HR" turns
        // "EMP" into "HR.EMP", but "X.EMP" stays as it is.
        if ((qualifier == null) || (qualifier.length() == 0) || (getName().indexOf('.') != -1)) {
            return getName();
        }
        return qualifier + "." + getName();
    }

    public String toString() {
        return "TableDefinition(" + getName() + " " + getFields() + ")";
    }
}
