package com.branerio.integrator.tools.refactoring;

import java.util.Vector;

/**
 * Reads through a text from front to back.
 */
public class ReadStream {
	protected String contents;
	protected int position;

	public ReadStream(String aString) {
		contents = aString;
		position = 0;
	}

	public boolean atEnd() {
		// contents must not be null.
		return position >= contents.length();
	}

	/**
	 * Returns the text before the earliest occurrence of any of the tokens (Strings) and moves past
	 * that token. When two tokens start at the same place the longer one is taken. When no token
	 * occurs, returns the rest of the text and moves to the end.
	 */
	public String stringUpToAny(Vector tokens) {
		int found = -1;
		String foundToken = null;
		for (int i = 0; i < tokens.size(); i++) {
			String token = (String) tokens.elementAt(i);
			// Null and empty tokens are skipped. An empty token would match at the current
			// position and never advance it.
			if (token == null || token.length() == 0) {
				continue;
			}
			int index = contents.indexOf(token, position);
			if (index >= 0 && (found < 0 || index < found
					|| (index == found && token.length() > foundToken.length()))) {
				found = index;
				foundToken = token;
			}
		}
		String result;
		if (found < 0) {
			result = contents.substring(position);
			position = contents.length();
		} else {
			result = contents.substring(position, found);
			// The token itself belongs to neither this result nor the next one.
			position = found + foundToken.length();
		}
		return result;
	}
}
