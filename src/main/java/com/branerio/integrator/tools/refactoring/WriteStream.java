package com.branerio.integrator.tools.refactoring;

import com.branerio.integrator.internal.helper.Helper;

import java.util.Vector;

/**
 * Collects text; contents() gives what was written.
 */
public class WriteStream {
	protected StringBuilder contents = new StringBuilder();

	public WriteStream() {
	}

	public String contents() {
		return contents.toString();
	}

	/**
	 * Writes the line separator (Helper.cr()).
	 */
	public void cr() {
		contents.append(Helper.cr());
	}

	public void nextPutAll(String aString) {
		contents.append(aString);
	}

	/**
	 * Writes the string, then a line separator.
	 */
	public void nextPutLine(String aString) {
		nextPutAll(aString);
		cr();
	}

	public void tab() {
		contents.append('\t');
	}

	/**
	 * Writes aString with each character found in specialChars replaced by the String at the same
	 * index in escapes.
	 */
	public void translate(String aString, String specialChars, Vector escapes) {
		for (int i = 0; i < aString.length(); i++) {
			char c = aString.charAt(i);
			// escapes needs an element for every character of specialChars. For example, "<>" with
			// ["&lt;", "&gt;"] turns "a<b" into "a&lt;b".
			int index = specialChars.indexOf(c);
			if (index >= 0) {
				contents.append((String) escapes.elementAt(index));
			} else {
				contents.append(c);
			}
		}
	}
}
