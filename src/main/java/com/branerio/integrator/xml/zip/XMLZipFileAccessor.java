package com.branerio.integrator.xml.zip;

import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.xml.XMLDataStoreException;
import com.branerio.integrator.xml.XMLFileAccessor;
import com.branerio.integrator.xml.XMLStreamPolicy;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An accessor that reads and writes XML data from the file system,
 * storing each row in a separate entry in an underlying .zip file.
 * <p>
 * See <code>XMLZipFileAccessor</code>'s parent class for details 
 * about the base properties and behavior.  The descriptions below
 * detail the methods and properties specific to this subclass.
 * <br>&nbsp;
 */
public class XMLZipFileAccessor extends XMLFileAccessor {
	
	// ****************************************
	// Protected instance methods
	// ****************************************
	
	/**
	 * Answer a new XMLZipFileStreamPolicy instance that this Accessor 
	 * should use when reading and writing XML rows from and to the
	 * file system.
	 * 
	 * @param baseDirectory File
	 * @return XMLStreamPolicy
	 */
	protected XMLStreamPolicy buildStreamPolicy(File baseDirectory) {
		// A new policy is built on every call, so state such as the resolved zip file and the
		// temporary copy never carries over from one operation to the next.
		return new XMLZipFileStreamPolicy(baseDirectory);
	}
	
	// ****************************************
	// Public instance methods
	// ****************************************	
	
	/**
	 * Delete all rows from the database that match the specified criterion.
	 * Answer the number of rows deleted.
	 * <p>
	 * <b>How it works</b>:
	 * In this subclass, remove all the entries from the zip file that match
	 * deletion request.
	 * 
	 * @param entryName String
	 * @param criteria DatabaseRow
	 * @param primaryKeyFields Vector
	 * @return Integer
	 */
	public Integer deleteStream(String entryName, DatabaseRow criteria, Vector primaryKeyFields) throws XMLDataStoreException	{
		// The policy works out the parent zip file from the base directory and entryName, unless
		// the base directory path contains a '.', in which case that path itself is used as the
		// zip file.
		return buildStreamPolicy(getBaseDirectory()).deleteStream(entryName, criteria, primaryKeyFields, this);
	}
	
	/**
	 * Answer a Reader on the XML stream for a specific entry in the zip file.  
	 * The stream that is read should represent the entry with the specified name.
	 * <p>
	 * <b>How it works</b>:
	 * In this subclass, open the zip file in the file system and answer a stream
	 * reader on the matching entry's contents.  If the file could not be opened then an 
	 * exception should be thrown.
	 * <p>
	 * <b>Note</b>: 
	 * When this operation is complete the stream that was opened should be closed.
	 * 
	 * @param entryName String
	 * @param primaryKeyValues (Value objects)
	 * @param primaryKeyFields Vector
	 * @return java.io.Reader
	 */
	public Reader getExistenceCheckStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields) throws XMLDataStoreException{
		// The Reader stays open on the zip file once it is returned, so the caller must close it.
		return buildStreamPolicy(getBaseDirectory()).getExistenceCheckStream(entryName, primaryKeyValues, primaryKeyFields, this);
	}
	
	/**
	 * Answer a Writer on an existing XML row.  
	 * The XML output to be written represents the row with the specified primary 
	 * key fields in the XML file.
	 * <p>
	 * <b>How it works</b>:
	 * In this subclass, open the zip file for the specified entry name and existing 
	 * key fields for write, and answer a writer on that steam.
	 *
	 * @param entryName String
	 * @param entryDetails DatabaseRow
	 * @param primaryKeyFields Vector
	 * @return Writer
	 */
	public Writer getExistingWriteStream(String entryName, DatabaseRow entryDetails, Vector primaryKeyFields) throws XMLDataStoreException {
		// The policy rewrites the parent zip without the matching entry and then opens a
		// replacement entry. When no entry matches, the result is null and the rewritten zip is
		// already closed.
		return buildStreamPolicy(getBaseDirectory()).getExistingWriteStream(entryName, entryDetails, primaryKeyFields, this);
	}
	
	/**
	 * Answer a Writer on a new XML row.  
	 * The XML output to be written represents the specified primary key fields 
	 * in the XML file.
	 * <p>
	 * <b>How it works</b>:
	 * In this subclass, drop the entry with the same name if it already exists,
	 * open a new entry in the zip file with the key field values specified,
	 * and answer a writer on it.
	 * 
	 * @param entryName String
	 * @param primaryKeyValues DatabaseRow
	 * @param primaryKeyFields Vector
	 * @return java.io.Writer
	 */
	public Writer getNewWriteStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields) throws XMLDataStoreException {	
		// Whether a missing parent zip file may be created depends on this accessor's
		// createsDirectoriesAsNeeded setting, which is passed through as the parent.
		return buildStreamPolicy(getBaseDirectory()).getNewWriteStream(entryName, primaryKeyValues, primaryKeyFields, this);
	}
	
	/**
	 * Answer a Reader on the XML stream for a specific entry in the zip file.  
	 * The XML entry that is read should represent the row with the specified 
	 * primary key fields in the XML file.
	 * <p>
	 * <b>How it works</b>:
	 * In this subclass, open the zip file in the file system and answer a stream
	 * reader on the matching entry's contents.  If the file could not be opened then an 
	 * exception should be thrown.
	 * <p>
	 * <b>Note</b>: 
	 * When this operation is complete the stream that was opened should be closed.
	 * 
	 * @param entryName String
	 * @param primaryKeyValues (Value objects)
	 * @param primaryKeyFields Vector
	 * @return java.io.Reader
	 */
	public Reader getReadStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields) throws XMLDataStoreException {
		// The result is null when no entry matches the primary key. A non-null Reader holds the
		// zip file open.
		return buildStreamPolicy(getBaseDirectory()).getReadStream(entryName, primaryKeyValues, primaryKeyFields, this);
	}
	
	/**
	 * Iterate over all entries in the XML zip file, and answer an
	 * Enumeration set of stream Readers.  The stream Readers should be positioned 
	 * at the beginning of each XML stream entry.
	 * <p>
	 * <b>How it works</b>:
	 * In this subclass, answer an Enumeration of Reader sreams on each entry
	 * contained within the zip file.  The entry names returned 
	 * don't matter.  Each stream represents an 
	 * entry in the zip file, so all of them should be returned.  Each stream is
	 * positioned at the beginning of the XML output.
	 * <p>
	 * Note: if the zip file has entries in it that do not represent XML rows
	 * then their contents will still be returned by the streams.  This content 
	 * will presumably cause the XML parser to throw an exception if it is invalid XML.
	 * 
	 * @param entryName String
	 * @return Enumeration of java.io.Reader
	 */
	public Enumeration getReadStreams(String entryName) throws XMLDataStoreException {
		// Each Reader in the Enumeration holds its own open stream on the zip file. When the zip
		// file does not exist, the Enumeration is empty.
		return buildStreamPolicy(getBaseDirectory()).getReadStreams(entryName, this);
	}
	
	/**
	 * Answer an Enumeration over stream Readers for all rows with primary key 
	 * values matching the values specified in the supplied object values.  
	 * The stream Readers should be positioned at the beginning of each XML 
	 * stream entry.
	 * <p>
	 * <b>How it works</b>:
	 * In this subclass, answer an Enumeration of Reader streams on each
	 * entry whose name matches the one computed from the stream policy's
	 * <code>buildFileName()</code> method for each row in the iteratorRows vector.
	 * Each stream is positioned at the beginning of the 
	 * XML output.
	 * 
	 * @param entryName String
	 * @param iteratorRows Vector
	 * @param primaryKeyFields Vector
	 * @return Enumeration of java.io.Reader
	 */
	public Enumeration getReadStreams(String entryName, Vector iteratorRows, Vector primaryKeyFields) throws XMLDataStoreException {
		// Entries are matched using only the first field of each row in iteratorRows.
		return buildStreamPolicy(getBaseDirectory()).getReadStreams(entryName, iteratorRows, primaryKeyFields, this);
	}
	
}
