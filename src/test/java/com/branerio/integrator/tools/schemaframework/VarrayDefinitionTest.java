/*
 * Checks the CREATE TYPE and DROP TYPE text that VarrayDefinition and ObjectVarrayDefinition write
 * for an Oracle login, and the validation errors an object varray raises when its class or type
 * name is missing. The Oracle session is only used to write DDL text and is never logged in.
 */
package com.branerio.integrator.tools.schemaframework;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Project;
import org.junit.jupiter.api.Test;

import java.io.StringWriter;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The Oracle VARRAY types; Oracle can not run here, so the DDL is checked by its text.
 */
class VarrayDefinitionTest {
    /**
     * Built from DatabaseLogin.forOracle() and never logged in; it only supplies the platform used
     * to write the DDL text.
     */
    final DatabaseSession oracle = new DatabaseSession(new Project(DatabaseLogin.forOracle()));

    String creationText(VarrayDefinition definition) {
        // Returns the text the definition writes, so each assertion compares the complete
        // statement.
        return definition.buildCreationWriter(oracle, new StringWriter()).toString();
    }

    @Test
    void writesTheVarrayOfObjectsForOracle() {
        ObjectVarrayDefinition phones = new ObjectVarrayDefinition();
        phones.setName("PHONE_LIST");
        phones.setSize(5);
        phones.setType(Object.class);
        phones.setTypeName("PHONE_T");
        // Null elements are refused by default, so NOT NULL is appended until
        // setIsNullAllowed(true) is called below.
        assertEquals("CREATE TYPE PHONE_LIST AS VARRAY(5) OF PHONE_T NOT NULL", creationText(phones));
        phones.setIsNullAllowed(true);
        assertEquals("CREATE TYPE PHONE_LIST AS VARRAY(5) OF PHONE_T", creationText(phones));
        assertEquals("DROP TYPE PHONE_LIST", phones.buildDeletionWriter(oracle, new StringWriter()).toString());
    }

    @Test
    void writesTheVarrayOfAColumnTypeOfThePlatform() {
        VarrayDefinition names = new VarrayDefinition();
        names.setName("NAME_LIST");
        names.setSize(10);
        names.setType(String.class);
        names.setTypeSize(40);
        // String maps to the platform's VARCHAR2, and the type size becomes its length.
        assertEquals("CREATE TYPE NAME_LIST AS VARRAY(10) OF VARCHAR2(40)", creationText(names));
        names.setTypeSize(0);
        // A type size of 0 falls back to a length of 255.
        assertEquals("CREATE TYPE NAME_LIST AS VARRAY(10) OF VARCHAR2(255)", creationText(names));
    }

    @Test
    void anObjectVarrayNeedsItsClassAndTypeName() {
        ObjectVarrayDefinition phones = new ObjectVarrayDefinition();
        phones.setName("PHONE_LIST");
        phones.setTypeName("PHONE_T");
        // setType was never called, so building the text fails with the object-type-not-defined
        // code.
        ValidationException noClass = assertThrows(ValidationException.class, () -> creationText(phones));
        assertEquals(ValidationException.ORACLE_OBJECT_TYPE_IS_NOT_DEFINED, noClass.getErrorCode());

        phones.setType(Object.class);
        // An empty type name is rejected in the same way as a missing one, with its own error
        // code.
        phones.setTypeName("");
        ValidationException noName = assertThrows(ValidationException.class, () -> creationText(phones));
        assertEquals(ValidationException.ORACLE_OBJECT_TYPE_NAME_IS_NOT_DEFINED, noName.getErrorCode());
    }
}
