package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionOperator;
import com.branerio.integrator.internal.expressions.RelationExpression;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.mappings.ManyToManyMapping;
import com.branerio.integrator.mappings.OneToManyMapping;

import java.util.Vector;

/**
 * Parse tree node that represents <left> MEMBER OF <right>, the right a path to a one-to-many or
 * many-to-many attribute: the key of the path's owner is one of the source keys that the target
 * table (one-to-many) or the relation table (many-to-many) holds beside the key of the left. A
 * null source key is left out, so that NOT MEMBER OF holds for a member of no collection.
 */
public class MemberOfNode extends Node {

	public MemberOfNode() {
		super();
	}
	public Expression generateExpression(GenerationContext context) {
		// The right is a path step: its left is the collection's owner, and its right is the
		// variable naming the collection attribute.
		Node owner = getRight().getLeft();
		DatabaseMapping mapping = ((VariableNode) getRight().getRight()).resolveMapping(context, owner.resolveClass(context));
		DatabaseField ownerKey, sourceKey, memberKey;
		String table;
		if (mapping instanceof ManyToManyMapping) {
			ManyToManyMapping manyToMany = (ManyToManyMapping) mapping;
			table = manyToMany.getRelationTable().getQualifiedName();
			// Only the first field of each key list is used.
			ownerKey = (DatabaseField) manyToMany.getSourceRelationKeyFields().firstElement();
			sourceKey = (DatabaseField) manyToMany.getSourceKeyFields().firstElement();
			memberKey = (DatabaseField) manyToMany.getTargetRelationKeyFields().firstElement();
		} else {
			OneToManyMapping oneToMany = (OneToManyMapping) mapping;
			table = oneToMany.getReferenceDescriptor().getDefaultTable().getQualifiedName();
			ownerKey = (DatabaseField) oneToMany.getTargetForeignKeyFields().firstElement();
			// The owner's key is the source field that the target's foreign key refers to.
			sourceKey = (DatabaseField) oneToMany.getTargetForeignKeysToSourceKeys().get(ownerKey);
			memberKey = (DatabaseField) oneToMany.getReferenceDescriptor().getPrimaryKeyFields().firstElement();
		}
		Vector strings = new Vector(2);
		// Text between the owner's source key and the left operand, closed by the second string.
		// IS NOT NULL keeps null keys out of the subquery, so NOT MEMBER OF holds for an object in
		// no collection.
		strings.addElement(" IN (SELECT " + ownerKey.getName() + " FROM " + table + " WHERE " + ownerKey.getName() + " IS NOT NULL AND " + memberKey.getName() + " = ");
		strings.addElement(")");
		// The left is the candidate member, whose key is compared with memberKey inside the
		// subquery.
		return new RelationExpression(owner.generateExpression(context).getField(sourceKey), new ExpressionOperator(0, strings), getLeft().generateExpression(context));
	}
}
