package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.exceptions.ConversionException;
import com.branerio.integrator.internal.helper.ConversionManager;
import com.branerio.integrator.tools.builderreader.BuilderException;

import java.math.BigInteger;

/** 
 * A value given as a cast expression, like '(java.lang.Integer) 123', converted
 * to the named class. It can be written back as code.
 **/


public class CastObject 
{
	protected String stringRep;
	protected Object value;
	protected Class javaClass;
	static Class javaLangClass;

/******************************************************************************************************/
	protected CastObject(String stringRep) throws BuilderException
	{
		super();
		this.stringRep = stringRep;

		// The last ')' ends the class name; text starting with '(' is assumed, and the value must
		// follow the ')'.
		int index = stringRep.lastIndexOf(")");
		// Rejects a missing ')', a class name under one character, e.g. "()5", and nothing after
		// the ')', e.g. "(java.lang.Integer)".
		if (index == -1 || index < 2 || index == stringRep.length() - 1)
		{
			throw BuilderException.invalidClassCast(stringRep);
		}
		// Characters 1 to index-1 are the class name, e.g. "java.lang.Integer" from
		// "(java.lang.Integer) 123".
		this.setJavaClass(stringRep.substring(1, index));
		this.setValue(
			ConversionManager.getDefaultManager().convertObject(
				stringRep.substring(index + 1).trim(), this.javaClass));
			
	}

	

	
/**
 * Returns a String value for code generation.
 * For example, returns 'new java.lang.Integer(123)'.
 */

public String codeGenString ()
{
	// Byte and Short have no int constructor, so the literal is cast, e.g. "new
	// java.lang.Byte((byte) 5)".
	if (getValue() instanceof Byte)
	{
		return "new "+getJavaClass().getName()+"((byte) "+getValue()+")";
	}
	if (getValue() instanceof Short)
	{
		return "new "+getJavaClass().getName()+"((short) "+getValue()+")";
	}
	// BigInteger is built from its string form so values beyond the long range survive, e.g. new
	// java.math.BigInteger("123").
	if (getValue() instanceof BigInteger)
	{
		return "new "+getJavaClass().getName()+"(\""+getValue()+"\")";
	}
	// Long needs the 'L' suffix, since its value may be beyond the int range.
	if (getValue() instanceof Long)
	{
		return "new "+getJavaClass().getName()+"("+getValue()+"L)";
	}
	// Checked after Byte, Short, BigInteger and Long because those are Numbers too and need their
	// own forms.
	if (getValue() instanceof Number)
	{
		return	"new "+getJavaClass().getName()+"("+getValue()+")";
	}	
	// Non-numeric values fall back to the original cast text.
	return this.toString();
}
	/**
	 *	Get the class of the object.
	 *  @return Returns a Class.
	 */
	public Class getJavaClass()
	{
		return javaClass;
	}
	
	/**
	 *	Get the value for this object. This is the 'real' one in the correct class.
	 *  @return Returns an Object.
	 */
	public Object getValue()
	{
		return value;
	}		
	
	/**
	 *	Set the class of this object
	 *  @param newJavaClass The javaClass to set.
	 */
	protected void setJavaClass(Class newJavaClass)
	{
		javaClass = newJavaClass;
	}
	
	/**
	 *	Set the class of this object.
	 *  @param className The className to set.
	 */
	protected void setJavaClass(String className) throws BuilderException
	{
		try
		{
			setJavaClass(
				(Class)
					ConversionManager.getDefaultManager().convertObject(
						className,
						javaLangClass==null? javaLangClass = classForName("java.lang.Class"): javaLangClass));
		} catch (ConversionException e)
		{
			throw BuilderException.invalidClassCast(className);
		}
	}

	/**
	 *	Set the value of this object. This is the 'real' object converted to the correct class.
	 *  @param newValue The value to set.
	 */
	protected void setValue(Object newValue)
	{
		value = newValue;
	}

	/**
	 * Returns this object's string representation.
	 */
	
	public String toString()
	{
		return stringRep;
	}

	/** 
	 * Returns the <code>Class</code> for the <code>className</code>.
	 * Takes a String parameter for syntactic convenience and returns the
	 * <code>Class</code>.
	 * @param className a fully qualified class name.
	 */
	static Class classForName(String className) 
	{
		try
		{
			return Class.forName(className);
		} catch(ClassNotFoundException e)
		{
			// A missing java.lang.Class can only mean a broken runtime, so it is rethrown as an
			// Error rather than a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
