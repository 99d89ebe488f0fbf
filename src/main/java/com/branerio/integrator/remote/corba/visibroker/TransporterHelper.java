/*
 * Converts Transporter values to and from CORBA streams by packing the payload object, its
 * descriptor table and its query into one block of Java serialization bytes. The block is written
 * as a long length, then the octets, then a boolean for the success flag, and read must consume
 * them in exactly that order. type() lazily builds one shared value TypeCode with no members,
 * which insert and extract use to move Transporters through an Any.
 */
package com.branerio.integrator.remote.corba.visibroker;

import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.remote.Transporter;
import com.branerio.integrator.queryframework.DatabaseQuery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.VM_NONE;
import org.omg.CORBA.ValueMember;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * The <b>TransporterHelper</b> Helper for the Transporter CORBA value type
 */
public final class TransporterHelper {
    /**
     * ORB.init() with no arguments returns the singleton ORB, which is enough for building
     * TypeCodes.
     */
    private static ORB _orb()  {
        return ORB.init();
    }

    /**
     * Set while type() is building the TypeCode, so that a nested call in that window gets a
     * recursive TypeCode by id instead of starting a second build.
     */
    private static boolean _initializing = false;
    private static TypeCode _type;

    /**
     * Method read.
     * @param is InputStream
     * @return Transporter
     */
    public static Transporter read(InputStream is) {
        Transporter result = new Transporter();
        
        // The length prefix written by write tells how many octets to pull; a prefix of 300, for
        // example, reads exactly 300 bytes and leaves the stream positioned at the boolean.
        int length = is.read_long();
        byte [] buffer = new byte[length];
        is.read_octet_array(buffer, 0, length);
        ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
        Object anyObject = null;
        IdentityHashtable identityHashtable = null;
        DatabaseQuery query = null;
        // A zero-length block yields null instead of a Transporter; a block produced by write is
        // never empty, since ObjectOutputStream writes a stream header first.
        if (buffer.length == 0) {
            return null;
        }

        try {
            // The three readObject calls mirror the three writeObject calls in write. Any failure,
            // including a ClassCastException from the casts, is printed and rethrown as CORBA
            // MARSHAL.
            ObjectInputStream ois = new ObjectInputStream(bais);
            anyObject = ois.readObject();
            identityHashtable = (IdentityHashtable) ois.readObject();
            query = (DatabaseQuery) ois.readObject();
        } catch (Exception ioe) {
            ioe.printStackTrace();
            throw new MARSHAL(ioe.toString());
        }

        result.object = anyObject;
        // The success flag sits after the octet block, so it can only be read once the whole block
        // has been consumed.
        result.wasOperationSuccessful = is.read_boolean();
        result.setQuery(query);
        result.setObjectDescriptors(identityHashtable);
        return result;

    }
    /**
     * Method write.
     * @param os OutputStream
     * @param s Transporter
     */
    public static void write(OutputStream os, Transporter s) {
        ByteArrayOutputStream bos = null;
        bos = new ByteArrayOutputStream();

        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(s.getObject());
            oos.writeObject(s.getObjectDescriptors());
            oos.writeObject(s.getQuery());
            // Flushing before size() pushes the ObjectOutputStream's buffered bytes into bos;
            // without it, the length prefix and the octets could miss data.
            oos.flush();
            os.write_long(bos.size());
            os.write_octet_array(bos.toByteArray(),0, bos.size());
            os.write_boolean(s.wasOperationSuccessful);
        } catch (IOException ioe) {
            throw new MARSHAL(ioe.toString());
        }
    }
    /**
     * Method insert.
     * @param a Any
     * @param that Transporter
     */
    public static void insert(Any a, Transporter that) {
        a.insert_Value(that, type());
    }
    /**
     * Method extract.
     * @param a Any
     * @return Transporter
     */
    public static Transporter extract(Any a) {
        // An Any whose TypeCode is not equivalent to type() is rejected with BAD_TYPECODE; one
        // that matches but holds another class gets BAD_PARAM.
        if (!a.type().equivalent(type()))
            throw new BAD_TYPECODE ();

        Serializable s = a.extract_Value();
        if (s instanceof Transporter)
            return (Transporter) s;

        throw new BAD_PARAM("error extracting com.branerio.integrator.internal.remote.Transporter from any");
    }

    static Class typeCodeClass;

    /**
     * Method type.
     * @return TypeCode
     */
    public static TypeCode type() {
        // Double-checked lazy creation: the unlocked test skips the lock once _type is set, and
        // the second test inside the lock stops two threads from each building it.
        if (_type == null) {
            // The lock object is the TypeCode class, loaded once and kept in typeCodeClass.
            synchronized ((typeCodeClass == null) ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    if (_initializing) {
                        return _orb().create_recursive_tc( id() );
                    } else {
                        _initializing = true;
                        // The value TypeCode declares no members and a null base type; the content
                        // layout is defined only by read and write.
                        ValueMember[] mbrs = new ValueMember[0];
                        _type = _orb().create_value_tc(
                            id(), "Transporter", VM_NONE.value, null, mbrs );
                        _initializing = false;
                    }
                }
            }
        }
        return _type;
    }

    /**
     * Method id.
     * @return String
     */
    public static String id() {
        return "IDL:com/branerio/integrator/internal/remote/Transporter:1.0";

    }

    /**
     * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError, so type() needs no
     * checked-exception handling.
     */
    static Class loadClass(String clsName) {
        try {
          return Class.forName(clsName);
        }
        catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );

        }
    }
}
