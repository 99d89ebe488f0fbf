package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.exceptions.WDIException;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.tools.builderreader.BuilderException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

/*********************************************************************************************************
 	Look at the INI file definition information a lower level than a <code>SectionDefinition</code>, but
 	a level above a <code>MethodWriter</code> or a <code>MethodReader</code>. Define the method required 
 	to build a value from the name on the <code>Interpreter</code>.

 ***********************************************************************************************************/

public abstract class Definition
{
	protected String token;
	protected Method setMethod, getMethod;
	/**
	 * Applied in order, each taking the previous result, to reach the object on which the setter
	 * is called.
	 */
	protected Vector modifyReceiverMethods;	// a Vector of Method objects for building
											// the receiver.
	protected int minimum;
	protected int maximum;

	protected SectionDefinition parent;

	protected Definition(
		String token,
		int minimum,
		int maximum,
		Method setMethod,
		Method getMethod)
	{
		super();

		setToken(token);
		setMinimum(minimum);
		setMaximum(maximum);
		setSetMethod(setMethod);
		setGetMethod(getMethod);
		modifyReceiverMethods = new Vector();
	}

	protected Definition(
		String token,
		int minimum,
		int maximum,
		Method setMethod,
		Method getMethod,
		SectionDefinition parent)
	{
		super();

		setToken(token);
		setMinimum(minimum);
		setMaximum(maximum);
		setSetMethod(setMethod);
		setGetMethod(getMethod);
		this.parent = parent;
		modifyReceiverMethods = new Vector();
	}
	/**
	 * Set a method that may be called on the receiver 
	 * to set a contextual reference to the object we are
	 * building; i.e. something the setter method is 
	 * called on.
	 */

	public void addModifyReceiverMethod(Class clazz, String methodName) throws BuilderException
	{
		getModifyReceiverMethods().addElement(
			buildMethod(clazz, methodName, new Class[] {}));
	}

	/**
	 * Build a method from the information provided
	 */
	protected static Method buildMethod(
		Class clazz,
		String methodName,
		Class[] argumentClasses) 
	{
		Method method = null;

		try
		{
			method = clazz.getMethod(methodName, argumentClasses);
		} catch (NoSuchMethodException e)
		{
			throw BuilderException.noSuchMethod(e, methodName, clazz, argumentClasses);
		} catch (SecurityException e)
		{
			throw BuilderException.securityException(e, methodName, clazz, argumentClasses);
		}

		return method;
	}

	public String fullString()
	{
		if (hasParent())
		{
			// Gives this definition and its ancestors, innermost first, for use in messages.
			return this.toString() + " -> " + getParent().fullString();
		} else
		{
			return this.toString();
		}
	}

	/** 
	 * @return	<code>Method</code>
	 */
	protected Method getGetMethod()
	{
		return getMethod;
	}
	/** 
	 * @return	<code>Vector</code>
	 */
	protected Vector getModifyReceiverMethods()
	{
		return modifyReceiverMethods;
	}
	/** 
	 * @return	<code>SectionDefinition</code>
	 */
	protected SectionDefinition getParent()
	{
		return parent;
	}
	/**
	 * Return the object on which the setter method should be called.  This means
	 * calling the 'modifyReceivers' in turn, starting from the given receiver.
	 */

	protected Object getReceiver(Object setReceiver)
	{
		Object modifyReceiver = setReceiver;
		Enumeration modifyMethods = getModifyReceiverMethods().elements();
		
		while (modifyMethods.hasMoreElements())
		{
			// Each method takes no arguments and is applied to the previous result, e.g.
			// r.getA().getB().
			modifyReceiver = invoke((Method) modifyMethods.nextElement(),
				 modifyReceiver, new Object[]{});
		}
		return modifyReceiver;
	}	

	public Method getSetMethod()
	{
		// A definition with no setter of its own inherits the nearest ancestor's.
		if (this.setMethod == null
			&& getParent() != null)
		{
			return getParent().getSetMethod();
		} else
		{
			return setMethod;
		}
	}
	/**
	 *	Get the token.
	 *  @return Returns a String.
	 */
	public String getToken()
	{
		return token;
	}
	/** 
	 * @return	<code>boolean</code>
	 */
	protected boolean hasParent()
	{
		return parent != null;
	}
	/**
		 * This provides the ability to invoke the operation and convert the exceptions
		 * that may be thrown into <code>BuilderException</code>s
		 */
	protected static Object invoke(
		Method method,
		Object receiver,
		Object[] args)
	{
		Object value = null;

		try
		{
			value = method.invoke(receiver, args);
			return value;
		} catch (IllegalAccessException e)
		{
			throw BuilderException.illegalAccessExceptionWhileInvoking(e, method, receiver);

		} catch (InvocationTargetException e)
		{
			// WDIExceptions thrown by the invoked method are unwrapped so callers see the
			// original; anything else is wrapped.
			if (e.getTargetException() instanceof WDIException)
			{
				throw (WDIException) e.getTargetException();
			} else
				throw BuilderException.targetInvocationExceptionWhileInvoking(e, method, receiver);
		}
	}
	/** 
	 * 
	 * @param startingName a <code>String</code> value
	 **/

	protected String modifyReceiverName(String startingName)
	{
		String receiverName = startingName;
		if (getParent() != null)
		{
			// Ancestor chains come first, so the result reads like the call path, e.g.
			// "x.getA().getB()".
			receiverName = getParent().modifyReceiverName(receiverName);
		}

		Enumeration modifyMethods = getModifyReceiverMethods().elements();
		while (modifyMethods.hasMoreElements())
		{
			receiverName
				= receiverName
					+ "."
					+ ((Method) modifyMethods.nextElement()).getName()
					+ "()";
		}
		return receiverName;
	}
	/**
	 * Build a new instance of a class
	 */

	protected static Object newInstance(Class clazz) throws BuilderException
	{
		try
		{
			return clazz.newInstance();
		} catch (InstantiationException e)
		{
			throw BuilderException.newInstanceInstantiationException(e, clazz);
		} catch (IllegalAccessException e)
		{
			throw BuilderException.newInstanceIllegalAccessException(e, clazz);
		}
	}

	/** 
	 * 
	 * @param getMethod a <code>Method</code> value
	 **/
	protected void setGetMethod(Method getMethod)
	{
		this.getMethod = getMethod;
	}
	/** 
	 * 
	 * @param newMaximum an <code>int</code>
	 **/

	protected void setMaximum(int newMaximum)
	{
		maximum = newMaximum;
	}
	/** 
	 * 
	 * 
	 * @param newMinimum an <code>int</code>
	 **/
	protected void setMinimum(int newMinimum)
	{
		minimum = newMinimum;
	}
	/** 
	 * 
	 * @param modifyReceiverMethods a <code>Vector</code> value
	 **/
	protected void setModifyReceiverMethods(Vector modifyReceiverMethods)
	{
		this.modifyReceiverMethods = modifyReceiverMethods;
	}

	public void setSetMethod(Class clazz, String methodName, Class argumentClass)
	{
		setSetMethod(
			buildMethod(clazz, methodName, new Class[] { argumentClass }));
	}

	/** 
	 * Set this Definition's setMethod. This is the method that will be used to set
	 * the value in its parent.
	 *  @param setMethod a <code>Method</code> value
	 **/
	protected void setSetMethod(Method setMethod)
	{
		this.setMethod = setMethod;
	}
	/**
	 *	Set the token.
	 *  @param newToken The newToken to set.
	 */
	protected void setToken(String newToken)
	{
		token = newToken;
	}
	/**
	 * Returns the short class name and the token.
	 */
	public String toString()
	{
		return Helper.getShortClassName(this.getClass()) + "[" + this.getToken() + "]";
	}
	/** 
	 * 
	 * @param elements a <code>Vector</code> value
	 **/

	protected void verify(Vector elements)
	{
		int count = elements.size();
		if (count < minimum)
			throw BuilderException.notEnoughINIElements(this, count);
		// A maximum of -1 means no upper limit; the minimum is always enforced.
		if (maximum != -1 && count > maximum)
			throw BuilderException.tooManyINIElements(this, count);
	}
}
