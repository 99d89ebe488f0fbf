/*
 * Converts a Transporter to and from CORBA portable streams, so the skeleton's _invoke and each
 * stub method can carry it as an argument or a reply. write and read must mirror each other field
 * for field, and a change to the order or set of fields in one breaks every exchange unless the
 * other changes too. Java serialisation failures surface as CORBA MARSHAL exceptions.
 */
package com.branerio.integrator.remote.corba;

import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.remote.Transporter;
import com.branerio.integrator.queryframework.DatabaseQuery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.ValueMember;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Helper of the Transporter value: a Transporter travels as a length-prefixed octet block holding
 * the Java serialisation of its object, object descriptors and query, then its success flag (the
 * same encoding as the visibroker and orbix helpers).
 */
public class TransporterHelper
{
    private static final String _id = "IDL:com/branerio/integrator/internal/remote/Transporter:1.0";
    private static TypeCode _type;

    public static TypeCode type()
    {
        if( _type == null )
        {
            ValueMember _members[] = new ValueMember[0];
            // Built on the first call and cached in _type. The value TypeCode lists no members,
            // because the content travels only as the octet block.
            _type = org.omg.CORBA.ORB.init().create_value_tc( id(), "Transporter", org.omg.CORBA.VM_NONE.value, null, _members );
        }
        return _type;
    }

    public static String id()
    {
        return _id;
    }

    public static Transporter read( InputStream istream )
    {
        Transporter value = new Transporter();
        int blockLength = istream.read_long();
        byte[] theResult = new byte[blockLength];
        istream.read_octet_array( theResult, 0, blockLength );
        try
        {
            ObjectInputStream objInput = new ObjectInputStream( new ByteArrayInputStream( theResult ) );
            // The objects are read back in the order write puts them: object, descriptors, query.
            // A cast throws ClassCastException if the block holds another type there.
            value.object = objInput.readObject();
            value.setObjectDescriptors( (IdentityHashtable)objInput.readObject() );
            value.setQuery( (DatabaseQuery)objInput.readObject() );
        }
        catch( IOException | ClassNotFoundException e )
        {
            throw new org.omg.CORBA.MARSHAL( "Transporter could not be read: " + e );
        }
        // The flag sits after the block, outside the serialised bytes, so it can only be read once
        // the whole block is consumed.
        value.wasOperationSuccessful = istream.read_boolean();
        return value;
    }

    public static void write( OutputStream ostream, Transporter value )
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try
        {
            ObjectOutputStream objOut = new ObjectOutputStream( bos );
            objOut.writeObject( value.getObject() );
            objOut.writeObject( value.getObjectDescriptors() );
            objOut.writeObject( value.getQuery() );
            // Flushing pushes the stream's buffered bytes into bos. Without it, bos.size() would
            // undercount and the receiver would read a short block.
            objOut.flush();
        }
        catch( IOException e )
        {
            throw new org.omg.CORBA.MARSHAL( "Transporter could not be written: " + e );
        }
        ostream.write_long( bos.size() );
        ostream.write_octet_array( bos.toByteArray(), 0, bos.size() );
        ostream.write_boolean( value.wasOperationSuccessful );
    }
}
