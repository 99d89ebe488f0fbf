/*
 * Converts Transporter values to and from CORBA streams and Any containers by treating them as an
 * opaque value type with no members. On the wire a Transporter is a long byte count, then that
 * many octets, then the success flag as a boolean. The octets hold the Java-serialized carried
 * object, descriptor table and query, in that order. read must consume exactly what write
 * produces, so the two methods must change together. The TypeCode is built once on first use and
 * cached, and a factory registered under the repository id supplies fresh instances.
 */
package com.branerio.integrator.remote.corba.orbix;

import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.remote.Transporter;
import com.branerio.integrator.queryframework.DatabaseQuery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.ValueMember;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class TransporterHelper
{

    public static void insert( Any any, Transporter val )
    {
        // The type is set before writing so that a later extract sees the matching TypeCode.
        any.type( type() );
        write( any.create_output_stream(), val );
    }

    public static Transporter extract( Any any )
    {
        // Rejects an Any of any other type before reading, since its byte layout would not match.
        if( !any.type().equal( type() ) )
            throw new BAD_TYPECODE( "Error inserting/extracting value from typecode." );

        return read( any.create_input_stream() );
    }

    public static TypeCode type()
    {
        // Built on the first call and reused after that; it declares no members because the
        // contents travel as serialized bytes.
        if( _type == null )
        {
            ValueMember _members[] = new ValueMember[0];

            org.omg.CORBA.ORB orb = _orb();
            _type = orb.create_value_tc( id(), "Transporter", org.omg.CORBA.VM_NONE.value, null, _members );
        }

        return _type;
    }

    public static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static String id()
    {
        return _id;
    }

    public static Transporter read( InputStream istream )
    {
        Transporter value = new Transporter();
        // Length prefix written by write; for example, 120 means the next 120 octets are the
        // serialized block.
        int blockLength = istream.read_long();
        byte[] theResult = new byte[blockLength];
        istream.read_octet_array( theResult, 0, blockLength );

        ByteArrayInputStream bInput = new ByteArrayInputStream( theResult );

        // This is done only for the value Transporter
        Object objectbeingTransported = null;
        IdentityHashtable descriptors = null;
        DatabaseQuery queryObjectTransported = null;

        // An empty block yields null without reading the trailing boolean. write never produces an
        // empty block, because ObjectOutputStream always emits its stream header.
        if( theResult.length == 0 )
        {
            return null;
        }

        try
        {
            ObjectInputStream objInput = new ObjectInputStream( bInput );
            // The read order must match write: carried object, then descriptors, then query.
            objectbeingTransported = objInput.readObject();
            descriptors = (IdentityHashtable)objInput.readObject();
            queryObjectTransported = (DatabaseQuery)objInput.readObject();
        }
        catch( Exception e )
        {
            e.printStackTrace();
            // Any deserialization or cast failure is reported to the ORB as MARSHAL.
            throw new MARSHAL( "Error reading Transporter: " + e );
        }

        value.object = objectbeingTransported;
        value.wasOperationSuccessful = istream.read_boolean();
        value.setQuery( queryObjectTransported );
        value.setObjectDescriptors( descriptors );
        
        return value;
    }

    public static void write( OutputStream os, Transporter val )
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream objOut;

        try
        {
            objOut = new ObjectOutputStream( bos );
            objOut.writeObject( val.getObject() );
            objOut.writeObject( val.getObjectDescriptors() );
            objOut.writeObject( val.getQuery() );
            objOut.flush();
            // Flushed first so that size counts every serialized byte before the length prefix
            // goes out.
            os.write_long( bos.size() );
            os.write_octet_array( bos.toByteArray(), 0, bos.size() );
            os.write_boolean( val.wasOperationSuccessful );
        }
        catch( IOException e )
        {
            throw new MARSHAL( "Error writing Transporter: " + e );
        }
    }

    private static final String _id = "IDL:com/branerio/integrator/internal/remote/Transporter:1.0";
    private static org.omg.CORBA.TypeCode _type;
    private static TransporterHelper _instance = new TransporterHelper();

    private static TransporterValueFactory getValueFactory( org.omg.CORBA_2_3.ORB orb )
    {
        // Only a factory of this interface type registered under the repository id is accepted;
        // anything else, including no factory at all, raises BAD_PARAM.
        org.omg.CORBA.portable.ValueFactory vf = orb.lookup_value_factory( id() );
        if( vf instanceof TransporterValueFactory )
        {
            return (TransporterValueFactory)vf;
        }
        else
        {
            throw new BAD_PARAM();
        }
    }

    public static Transporter create( org.omg.CORBA_2_3.ORB orb )
    {
        return TransporterHelper.getValueFactory( orb ).create();
    }
}
