/*
 * Renders a project, a descriptor, a mapping or a list of table definitions as plain text, so that
 * two objects built by separate routes compare with one string equality. The project text is the
 * name and login lines, then each descriptor's text; the descriptor text ends with one indented
 * line per mapping. Descriptors and tables are sorted, so their order in the source vectors does
 * not matter. Mappings and table fields keep their given order, so an order difference there makes
 * the texts unequal.
 */
package com.branerio.integrator.tools.builderreader;

import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.mappings.ForeignReferenceMapping;
import com.branerio.integrator.mappings.OneToOneMapping;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.tools.schemaframework.FieldDefinition;
import com.branerio.integrator.tools.schemaframework.TableDefinition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * A canonical text of what a project holds (login, sequencing, descriptors with their mappings,
 * table definitions), so that two projects built by different routes can be compared whole.
 */
final class ProjectDescription {
    /**
     * Holds only static methods and is never instantiated.
     */
    private ProjectDescription() {
    }

    static String of(Project project) {
        StringBuilder text = new StringBuilder();
        text.append("project ").append(project.getName()).append('\n');
        DatabaseLogin login = project.getLogin();
        // The password goes into the text as well, so two logins that differ only in password
        // compare unequal.
        text.append("login driver=").append(login.getDriverClassName())
            .append(" url=").append(login.getConnectionString())
            .append(" user=").append(login.getUserName())
            .append(" password=").append(login.getPassword())
            .append(" platform=").append(login.getPlatformClassName()).append('\n');
        text.append("sequencing native=").append(login.shouldUseNativeSequencing())
            .append(" table=").append(login.getSequenceTableName())
            .append(" size=").append(login.getSequencePreallocationSize())
            .append(" name=").append(login.getSequenceFieldName())
            .append(" counter=").append(login.getSequenceCounterName()).append('\n');
        // Each descriptor is rendered first and the full texts are then sorted. Every text starts
        // with "descriptor " and the class name, so the sort order is in effect by class name.
        List descriptors = new ArrayList();
        for (Enumeration e = project.getDescriptors().elements(); e.hasMoreElements();) {
            descriptors.add(of((Descriptor) e.nextElement()));
        }
        Collections.sort(descriptors);
        for (Object descriptor : descriptors) {
            text.append(descriptor);
        }
        return text.toString();
    }

    static String of(Descriptor descriptor) {
        StringBuilder text = new StringBuilder();
        text.append("descriptor ").append(descriptor.getJavaClass().getName())
            .append(" tables=").append(descriptor.getTableNames())
            .append(" keys=").append(descriptor.getPrimaryKeyFieldNames())
            .append(" sequence=").append(descriptor.getSequenceNumberName()).append('/').append(descriptor.getSequenceNumberFieldName())
            .append(" identityMap=").append(descriptor.getIdentityMapClass().getName()).append('/').append(descriptor.getIdentityMapSize())
            .append(" existence=").append(descriptor.getExistenceChecking())
            .append(" doesExistSQL=").append(descriptor.getQueryManager().getDoesExistSQLString())
            .append('\n');
        // Mappings are written in the order the descriptor's vector holds them, with no sort.
        for (Enumeration e = descriptor.getMappings().elements(); e.hasMoreElements();) {
            text.append("  ").append(of((DatabaseMapping) e.nextElement())).append('\n');
        }
        return text.toString();
    }

    /**
     * The three instanceof checks are separate ifs with no else, so a mapping of more than one of
     * these types gets every matching part, in the order shown.
     */
    static String of(DatabaseMapping mapping) {
        StringBuilder text = new StringBuilder();
        text.append(mapping.getClass().getSimpleName()).append(' ').append(mapping.getAttributeName())
            .append(" readOnly=").append(mapping.isReadOnly());
        if (mapping instanceof DirectToFieldMapping) {
            DirectToFieldMapping direct = (DirectToFieldMapping) mapping;
            text.append(" field=").append(direct.getFieldName())
                .append(" classification=").append(direct.getAttributeClassification())
                .append(" null=").append(direct.getNullValue());
        }
        if (mapping instanceof ForeignReferenceMapping) {
            ForeignReferenceMapping reference = (ForeignReferenceMapping) mapping;
            text.append(" reference=").append(reference.getReferenceClass().getName())
                .append(" indirection=").append(reference.usesIndirection())
                .append(" privateOwned=").append(reference.isPrivateOwned());
        }
        if (mapping instanceof OneToOneMapping) {
            OneToOneMapping oneToOne = (OneToOneMapping) mapping;
            text.append(" foreignKeys=").append(oneToOne.getForeignKeyFieldNames())
                .append(" keys=").append(sortedAssociations(oneToOne));
        }
        return text.toString();
    }

    /**
     * Turns each source-to-target key field pair into "source->target" with table-qualified names,
     * then sorts the strings. Enumeration order of the keys therefore does not affect the result.
     * For the sample Employee address mapping the list is [EMPLOYEE.ADDR_ID->ADDRESS.ADDRESS_ID].
     */
    static List sortedAssociations(OneToOneMapping mapping) {
        List pairs = new ArrayList();
        for (Enumeration e = mapping.getSourceToTargetKeyFields().keys(); e.hasMoreElements();) {
            DatabaseField source = (DatabaseField) e.nextElement();
            // The target is looked up again by its source key instead of walking entries, so each
            // pair matches the map's own association.
            pairs.add(source.getQualifiedName() + "->" + ((DatabaseField) mapping.getSourceToTargetKeyFields().get(source)).getQualifiedName());
        }
        Collections.sort(pairs);
        return pairs;
    }

    /**
     * Each table becomes a "table NAME" line followed by one indented line per field, in field
     * order. The finished blocks are sorted as whole strings and concatenated with no separator.
     */
    static String of(Vector tableDefinitions) {
        List tables = new ArrayList();
        for (Enumeration e = tableDefinitions.elements(); e.hasMoreElements();) {
            TableDefinition table = (TableDefinition) e.nextElement();
            StringBuilder text = new StringBuilder("table ").append(table.getName()).append('\n');
            for (Enumeration fields = table.getFields().elements(); fields.hasMoreElements();) {
                FieldDefinition field = (FieldDefinition) fields.nextElement();
                text.append("  ").append(field.getName()).append(' ').append(field.getTypeName()).append('(').append(field.getSize()).append(')')
                    .append(" null=").append(field.shouldAllowNull()).append(" pk=").append(field.isPrimaryKey())
                    .append(" unique=").append(field.isUnique()).append(" identity=").append(field.isIdentity())
                    .append(" fk=").append(field.getForeignKeyFieldName()).append('\n');
            }
            tables.add(text.toString());
        }
        Collections.sort(tables);
        return String.join("", tables);
    }
}
