package com.branerio.integrator.tools.schemaframework;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.internal.databaseaccess.FieldTypeDefinition;
import com.branerio.integrator.publicinterface.Session;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

/**
 * <b>Purpose</b>: The definition of a column of a table to create: its name, its type (a Java
 * class the platform translates, or a database type name taken as it is), its size and
 * constraints.
 */
public class FieldDefinition implements Serializable {
    protected String name;
    protected Class type;
    protected String typeName;
    protected int size;
    protected boolean shouldAllowNull;
    protected boolean isPrimaryKey;
    protected boolean isUnique;
    protected boolean isIdentity;
    protected String foreignKeyFieldName;

    public FieldDefinition() {
        this.name = "";
        this.size = 0;
        // Columns allow null unless told otherwise. TableDefinition.addPrimaryKeyField turns this
        // off.
        this.shouldAllowNull = true;
        this.isPrimaryKey = false;
        this.isUnique = false;
        this.isIdentity = false;
    }

    public FieldDefinition(String name, Class type) {
        this();
        this.name = name;
        this.type = type;
    }

    public FieldDefinition(String name, String typeName) {
        this();
        this.name = name;
        this.typeName = typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The Java class of the column's values, translated by the platform; may be null. */
    public Class getType() {
        return type;
    }

    public void setType(Class type) {
        this.type = type;
    }

    /** The database type name, used as it is when set (e.g. 'NUMBER', 'VARCHAR'). */
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /** The size (length or precision); 0 for none. */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean shouldAllowNull() {
        return shouldAllowNull;
    }

    public void setShouldAllowNull(boolean shouldAllowNull) {
        this.shouldAllowNull = shouldAllowNull;
    }

    public boolean isPrimaryKey() {
        return isPrimaryKey;
    }

    public void setIsPrimaryKey(boolean isPrimaryKey) {
        this.isPrimaryKey = isPrimaryKey;
    }

    public boolean isUnique() {
        return isUnique;
    }

    public void setUnique(boolean isUnique) {
        this.isUnique = isUnique;
    }

    public boolean isIdentity() {
        return isIdentity;
    }

    public void setIsIdentity(boolean isIdentity) {
        this.isIdentity = isIdentity;
    }

    /** 'TABLE.FIELD' this column refers to, or null. */
    public String getForeignKeyFieldName() {
        return foreignKeyFieldName;
    }

    public void setForeignKeyFieldName(String foreignKeyFieldName) {
        this.foreignKeyFieldName = foreignKeyFieldName;
    }

    /**
     * Write the column's definition for CREATE TABLE: its name, its type with the size, and its
     * identity, NOT NULL and UNIQUE clauses. The type is the platform's column type of the Java
     * class, or the type named by typeName when no class is given. The size is printed when one
     * is set, or the type requires one (then its default size and sub-size (scale)).
     * The primary key and foreign key are written by the table.
     */
    public void appendDBString(Writer writer, Session session, TableDefinition table) throws ValidationException {
        FieldTypeDefinition fieldType;
        // type takes precedence, and typeName is used only when type is null.
        if (getType() != null) {
            fieldType = session.getPlatform().getFieldTypeDefinition(getType());
            if (fieldType == null) {
                // A Java class the platform has no column type for is rejected here, not written
                // as it is.
                throw ValidationException.javaTypeIsNotAValidDatabaseType(getType());
            }
        } else {
            fieldType = new FieldTypeDefinition(getTypeName());
        }
        try {
            writer.write(getName());
            writer.write(" ");
            writer.write(fieldType.getName());
            // A size is written only when the type allows one, and then only when a size is set or
            // the type requires one. For example, "NAME VARCHAR" with size 30 gives "NAME
            // VARCHAR(30)".
            if (fieldType.isSizeAllowed() && ((getSize() != 0) || fieldType.isSizeRequired())) {
                writer.write("(");
                // If the size is 0 and the type requires one, its default size is used. For
                // example, a default of 38 with a sub-size of 2 gives "(38,2)".
                writer.write(String.valueOf((getSize() == 0) ? fieldType.getDefaultSize() : getSize()));
                // The default sub-size only goes with the default size. An explicit size is
                // written alone, without a scale.
                if ((getSize() == 0) && (fieldType.getDefaultSubSize() != 0)) {
                    writer.write("," + fieldType.getDefaultSubSize());
                }
                writer.write(")");
            }
            if (isIdentity()) {
                session.getPlatform().printFieldIdentityClause(writer);
            }
            if (!shouldAllowNull()) {
                writer.write(" NOT NULL");
            }
            // UNIQUE is left out for a primary key column, because the PRIMARY KEY clause written
            // by the table already makes it unique.
            if (isUnique() && !isPrimaryKey()) {
                writer.write(" UNIQUE");
            }
        } catch (IOException exception) {
            throw ValidationException.fileError(exception);
        }
    }

    public String toString() {
        // Here typeName is preferred over type, the reverse of appendDBString. "?" is shown when
        // neither is set.
        String type = (getTypeName() != null) ? getTypeName() : (getType() == null ? "?" : getType().getName());
        // The size is shown only when it is positive.
        return "FieldDefinition(" + getName() + " " + type + (getSize() > 0 ? "(" + getSize() + ")" : "") + (isPrimaryKey() ? " PK" : "") + ")";
    }
}
