/*
 * Abstract base for generated reports: a subclass fills in buildDocument, and each write overload
 * turns its argument into text with String.valueOf and passes it to write(String), which appends
 * it to outputDocument.
 */
package com.branerio.integrator.tools.reporting;

import com.branerio.integrator.sessions.Session;
import com.branerio.integrator.tools.refactoring.WriteStream;

import java.util.Hashtable;

public abstract class Report {
	public WriteStream outputDocument = new WriteStream();
	public Hashtable properties = new Hashtable();
	public Session session;

	public abstract void buildDocument();
	public void write(double aDouble) {
		write(String.valueOf(aDouble));
	}
	public void write(float aFloat) {
		write(String.valueOf(aFloat));
	}
	public void write(int anInt) {
		write(String.valueOf(anInt));
	}
	public void write(long aLong) {
		write(String.valueOf(aLong));
	}
	public void write(Object anObject) {
		write(String.valueOf(anObject));
	}
	public void write(String aString) {
		// A null String resolves to String.valueOf(Object), so it is appended as the text "null",
		// just as write(Object) does for null.
		outputDocument.nextPutAll(String.valueOf(aString));
	}
	public void write(short aShort) {
		write(String.valueOf(aShort));
	}
	public void write(boolean aBoolean) {
		write(String.valueOf(aBoolean));
	}
}
