package com.branerio.integrator.tools.schemaframework;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.internal.databaseaccess.FieldTypeDefinition;
import com.branerio.integrator.publicinterface.Session;

import java.io.IOException;
import java.io.Writer;

/**
 * The definition of an Oracle VARRAY type: "CREATE TYPE name AS VARRAY(size) OF element-type".
 * The element type is the platform's column type of the Java class (type), or the type named by
 * typeName when the platform has none for the class; the element's size is printed when one is
 * set or the type requires one.
 */
public class VarrayDefinition {
    protected String name;
    protected Class type;
    protected String typeName;
    protected int typeSize;
    protected int size;

    public VarrayDefinition() {
        this.name = "";
        this.typeName = "";
    }

    /**
     * Write the element type of the varray.
     */
    public void appendTypeString(Writer writer, Session session) throws ValidationException {
        // Unlike FieldDefinition, a class with no platform type falls back to typeName instead of
        // failing.
        FieldTypeDefinition fieldType = (getType() == null) ? null : session.getPlatform().getFieldTypeDefinition(getType());
        if (fieldType == null) {
            fieldType = new FieldTypeDefinition(getTypeName());
        }
        try {
            writer.write(fieldType.getName());
            // Only a size is written, never a sub-size. For example, name PHONES, size 5, element
            // VARCHAR and typeSize 20 give "CREATE TYPE PHONES AS VARRAY(5) OF VARCHAR(20)".
            if ((fieldType.isSizeAllowed()) && ((getTypeSize() != 0) || fieldType.isSizeRequired())) {
                writer.write("(");
                writer.write(String.valueOf((getTypeSize() == 0) ? fieldType.getDefaultSize() : getTypeSize()));
                writer.write(")");
            }
        } catch (IOException exception) {
            throw ValidationException.fileError(exception);
        }
    }

    /**
     * Write the DDL that creates the type.
     */
    public Writer buildCreationWriter(Session session, Writer writer) throws ValidationException {
        try {
            writer.write("CREATE TYPE ");
            writer.write(getName());
            // size is the element count and is written as it is, even when 0.
            writer.write(" AS VARRAY(" + getSize() + ") OF ");
            // A ValidationException from appendTypeString passes straight through; only writer
            // failures are wrapped here.
            appendTypeString(writer, session);
        } catch (IOException exception) {
            throw ValidationException.fileError(exception);
        }
        return writer;
    }

    /**
     * Write the DDL that drops the type.
     */
    public Writer buildDeletionWriter(Session session, Writer writer) throws ValidationException {
        try {
            writer.write("DROP TYPE " + getName());
        } catch (IOException exception) {
            throw ValidationException.fileError(exception);
        }
        return writer;
    }

    public String getName() {
        return name;
    }

    /**
     * The maximum number of elements of the varray.
     */
    public int getSize() {
        return size;
    }

    public Class getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeSize() {
        return typeSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(Class type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeSize(int typeSize) {
        this.typeSize = typeSize;
    }
}
