/*
 * Writes the element type clause of a varray of object type. The type and its name are checked
 * first, then the name is written through FieldTypeDefinition, followed by NOT NULL unless nulls
 * are allowed. Writer failures come back as ValidationException.
 */
package com.branerio.integrator.tools.schemaframework;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.internal.databaseaccess.FieldTypeDefinition;
import com.branerio.integrator.publicinterface.Session;

import java.io.IOException;
import java.io.Writer;

public class ObjectVarrayDefinition extends VarrayDefinition {

	/**
	 * Defaults to false, so unless setIsNullAllowed(true) is called the clause ends in " NOT
	 * NULL".
	 */
	protected boolean isNullAllowed = false;
	
public ObjectVarrayDefinition() {
	super();
}
public void appendTypeString(Writer writer, Session session) throws ValidationException {
	try {
		if (getType() == null) {
			throw ValidationException.oracleObjectTypeIsNotDefined(getTypeName());
		}
		if ("".equals(getTypeName())) {
			throw ValidationException.oracleObjectTypeNameIsNotDefined(getType());
		}
		writer.write(new FieldTypeDefinition(getTypeName()).getName());
		if(isNullAllowed == false)
			writer.write(" NOT NULL");
	} catch (IOException exception) {
		throw ValidationException.fileError(exception);
	}
}
public boolean isNullAllowed() {
	return isNullAllowed;
}
public void setIsNullAllowed(boolean isNullAllowed) {
	this.isNullAllowed = isNullAllowed;
}
}
