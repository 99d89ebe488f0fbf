/*
 * Serializes one Descriptor as text: a header line, a [DESCRIPTOR] section and the single-quoted
 * qualified className, then a tableNames list unless it describes an interface, then key field
 * lines unless it is an aggregate or child descriptor. The caller owns the writer, which is
 * neither flushed nor closed here.
 */
package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.DatabaseTable;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.publicinterface.Descriptor;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

/*********************************************************************************************************
	Writes <code>Descriptors</code> in the Builder [DESCRIPTOR] file format.
	
 ***********************************************************************************************************/

public class DescriptorFileWriter
{

	/**
	 * Write a Descriptor.
	 */

	public static void writeDescriptor(Descriptor descriptor, Writer writer) throws IOException
	{
		// Fetched once so every line ends with the same terminator.
		String cr = Helper.cr();
		writer.write(
			"###  Data Integrator Builder      Version: 2.0     01.01.99  ###" + cr);
		writer.write("[DESCRIPTOR]" + cr);
		writer.write("className='");
		writer.write(descriptor.getJavaClass().getName());			// qualified class name
		writer.write("'");
		writer.write(cr);

		if (!descriptor.isDescriptorForInterface())
		{
			writer.write("tableNames={");
			Enumeration tables = descriptor.getTables().elements();
			// Quoted names follow one another with no separator, so tables A and B give
			// tableNames={'A''B'}, and no tables give tableNames={}.
			while (tables.hasMoreElements())
			{
				writer.write("'");
				DatabaseTable nextTable = (DatabaseTable)tables.nextElement();
				writer.write(nextTable.getName());
				writer.write("'");
			}
			writer.write("}" + cr);
		}

		if (!descriptor.isAggregateDescriptor() && !descriptor.isChildDescriptor())
		{
			//getPrimaryKeyFields returns fields, not names
			Enumeration keyFields = descriptor.getPrimaryKeyFields().elements();
			// One addPrimaryKeyFieldName line per key field, in enumeration order; no key fields
			// writes nothing.
			while (keyFields.hasMoreElements())
			{
				writer.write("addPrimaryKeyFieldName='");
				writer.write(((DatabaseField)keyFields.nextElement()).getName());
				writer.write("'");
				writer.write(cr);
			}
		}
	}
}
