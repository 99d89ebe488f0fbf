package com.branerio.integrator.xml.zip;

import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.xml.XMLDataStoreException;
import com.branerio.integrator.xml.XMLFileAccessor;
import com.branerio.integrator.xml.XMLFileStreamPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * A stream policy that reads and writes XML data from the file system, storing each 
 * row in a separate xml entry with the extension .xml inside a single parent .zip file.
 * The primary key of each row is used to compute its unique entry name in the zip file.
 * The parent zip file is either a fixed input file, or is named from the entry name and
 * the file extension within the base directory (entryName + fileExtension).
 * <p>
 * Example: A base directory may contain the file Customers.zip holding the entries
 * 1.xml and 2.xml, each with the XML data of one row of the table Customers.
 * <p>
 * When the zip file is opened for writing and is not present, it is created if the
 * accessor creates directories as needed.
 */
public class XMLZipFileStreamPolicy extends XMLFileStreamPolicy {

		// File handle to the base directory holding the parent zip files
		private File baseDirectory;
		
		/**
		 * This is a fixed entry name. When set, buildFileName uses it in place of the primary key
		 * based name.
		 */
		private String fileName;
		
		/**
		 * This is the parent zip file. Every build method reassigns it unless isFixedInputFile is
		 * set. The output methods depend on it having been assigned first.
		 */
		private File inputFile;
		
		/**
		 * This is the scratch copy of the parent zip file. It is kept in a field so the rewrite
		 * methods can delete it after copying.
		 */
		private File tempFile;
		
		/**
		 * This is set only by the constructors, and only when the last name in the given path contains a '.'.
		 */
		private boolean isFixedInputFile = false;
		
		// Default XML zip file extension
		public static String defaultFileExtension = ".zip";
		// File extension to be used for this zip accessor's parent file
		private String fileExtension;
		
		// Default XML entry file extension
		public static String defaultEntryExtension = ".xml";
		// File extension to be used for the entries inside the parent file
		private String entryExtension;
	
	/**
	 * This constructor leaves baseDirectory, inputFile and fileName unset, so the build methods
	 * need setBaseDirectory to be called first.
	 */
	public XMLZipFileStreamPolicy(){
		super();
	}
	
	/**
	 * A path whose last name has no '.' is treated as the base directory, and a path whose last name
	 * has one is treated as the zip file itself. For example, "data" is a directory, while "data/Customers.zip" is a fixed
	 * file.
	 */
	public XMLZipFileStreamPolicy(File baseDir){
		super();
		// Only the last name in the path is checked for a '.', so a directory whose own name
		// contains a dot is treated as a fixed file.
		if(baseDir.getName().indexOf('.') < 0){
			baseDirectory = baseDir;
		} else{
			isFixedInputFile = true;
			inputFile = baseDir;
		}
	}
	
	/**
	 * This works the same as the one-argument constructor, and also fixes the entry name that
	 * every key lookup will use.
	 */
	public XMLZipFileStreamPolicy(File baseDir, String name){
		super();
		if(baseDir.getName().indexOf('.') < 0){
			baseDirectory = baseDir;
		} else{
			isFixedInputFile = true;
			inputFile = baseDir;
		}
		fileName = name;
	}
	
	// A fixed file name, if one was given, takes precedence over the primary key based name
	protected String buildFileName(String outsideName, DatabaseRow primaryKeyValues, Vector primaryKeyFields){
		// The fixed-name branch ignores the key values, so every row maps to the same entry. The
		// fallback always uses defaultEntryExtension, not getEntryExtension().
		return isName() != null ? isName() : buildFileName(primaryKeyValues, primaryKeyFields, defaultEntryExtension);
	}
	
	/**
	 * Build the target entry name in this XML parent zip file based on the 
	 * primary key field values of a row.
	 * <p>
	 * Examples:
	 * <pre>
	 *  a row of primary key [2] would return 2.xml.
	 *  a row of primary key [3,4] would return 34.xml.
	 * </pre> 
	 * @param primaryKeyValues DatabaseRow
	 * @param primaryKeyFields Vector
	 * @param extension String
	 * @return String
	 */
	protected String buildFileName(DatabaseRow primaryKeyValues, Vector primaryKeyFields, String extension) {
		// Key values are concatenated without a separator. For example, keys [3,4] and [34] both
		// give "34.xml".
		StringWriter stream = new StringWriter();
		PrintWriter fileName = new PrintWriter(stream);
		for(Enumeration atoms  = extractPrimaryKeyValues(primaryKeyValues, primaryKeyFields).elements(); atoms.hasMoreElements(); ) {
			fileName.print(atoms.nextElement()); 
		}
		// write() is used for the extension string. The PrintWriter has no autoflush, but because
		// the StringWriter is backed in memory, toString() still sees the text.
		fileName.write(extension);
		return stream.toString();
	}

	/**
	 * Answers the input stream on the parent zip file who contains all the entries. 
	 * @return ZipInputStream
	 */
	
	protected ZipInputStream buildInputStream(String entryName) {
		// The stream opens at the start of the archive, so callers must call getNextEntry before
		// reading.
		ZipInputStream input = null;
		if(isFixedInputFile() == false)
			inputFile = new File(new StringBuffer().append(getBaseDirectory().toString()).append(File.separator).append(entryName).append(getFileExtension()).toString());
		try {
			// A missing file surfaces here as an IOException and is wrapped as an
			// XMLDataStoreException.
			input = new ZipInputStream(new FileInputStream(inputFile)); 
		} catch(IOException exception) { 
			throw XMLDataStoreException.ioException(exception); 
		}
		return input;
	}
	
	/**
	 * Answers an enumeration of entry streams from the parent zip file. 
	 * @param String entryName
	 * @return Enumeration of InputStreamReaders
	 */
	protected Enumeration buildInputStreams(String entryName){
		// Each Reader needs an independent stream. A fresh ZipInputStream is therefore opened for
		// every entry and advanced past pointer entries. For example, the third entry is reached
		// by calling getNextEntry three times.
		Vector streams = new Vector();
		ZipInputStream currentstream;
		try{
			if(isFixedInputFile() == false)
				inputFile = new File(new StringBuffer().append(getBaseDirectory().toString()).append(File.separator).append(entryName).append(getFileExtension()).toString());
			if (!inputFile.exists()){
				// A missing zip file gives an empty Enumeration rather than an exception.
				return streams.elements();
			}
		    // The ZipFile is used only to count the entries. The returned Readers come from the
		    // separately opened streams.
		    ZipFile zipFile  = new ZipFile(inputFile);
			Enumeration entries = zipFile.entries();
			int pointer = 1;
			while(entries.hasMoreElements()){
				currentstream = new ZipInputStream(new FileInputStream(inputFile));
				for(int i = pointer; i > 0; i--){
					currentstream.getNextEntry();
				}
				streams.addElement(new InputStreamReader(currentstream));
				entries.nextElement();
				pointer++;
			}
			// Closing the ZipFile leaves the returned streams open, because each has its own
			// FileInputStream.
			zipFile.close();
		} catch(IOException exception){ throw XMLDataStoreException.ioException(exception); }
		return streams.elements();
	}
	
	/**
	 * Answers an enumeration of entry streams from the parent zip file
	 * whose names match one of the given rows. 
	 * @return Enumeration of InputStreamReaders
	 */
	protected Enumeration buildInputStreams(String entryName, Vector iteratorRows){
		return buildInputStreams(entryName, iteratorRows, null);
	}
	
	private Enumeration buildInputStreams(String entryName, Vector iteratorRows, Vector primaryKeyFields){
		Vector streams = new Vector();
		ZipInputStream currentstream;
		try{
			if(isFixedInputFile() == false)
				inputFile = new File(new StringBuffer().append(getBaseDirectory().toString()).append(File.separator).append(entryName).append(getFileExtension()).toString());
			if (!inputFile.exists()){
				return streams.elements();
			}
		    ZipFile zipFile  = new ZipFile(inputFile);
			Enumeration entries = zipFile.entries();
			int pointer = 1;
			while(entries.hasMoreElements()){
				// The entry order from ZipFile.entries() is assumed to match the sequential order
				// of ZipInputStream, since the pointer skip relies on the two lining up.
				ZipEntry currententry = (ZipEntry)entries.nextElement();
				currentstream = new ZipInputStream(new FileInputStream(inputFile));
				for(int i = pointer; i > 0; i--){
					currentstream.getNextEntry();
				}
				boolean matched = false;
				for(Enumeration rows = iteratorRows.elements(); rows.hasMoreElements(); ){
					Vector buffer = primaryKeyFields;
					DatabaseRow currentrow = (DatabaseRow)rows.nextElement();
					// Without key fields, only the first field of each row serves as the key. The field
					// object itself is passed, so extractPrimaryKeyValues looks up its value in the row.
					if(buffer == null){
						buffer = new Vector(1);
						buffer.addElement(currentrow.getFields().firstElement());
					}
					if(buildFileName(entryName, currentrow, buffer).equals(currententry.getName())) {
						// A stream that matches no row is not added to the result and is closed
						// below.
						matched = true;
						streams.addElement(new InputStreamReader(currentstream));
						break;
					}
				}
				if(!matched)
					currentstream.close();
				pointer++;
			}
			zipFile.close();
		} catch(IOException exception){ throw XMLDataStoreException.ioException(exception); }
		return streams.elements();
	}
	
	protected ZipOutputStream buildOutputStream(String entryName) {
		ZipOutputStream output = null;
		try {
			// This truncates inputFile, so buildTempInputStream must have already copied its
			// contents to tempFile and set inputFile. Calling this first would lose the existing
			// entries.
			output = new ZipOutputStream(new FileOutputStream(inputFile)); 
		} catch(IOException exception) { 
			throw XMLDataStoreException.ioException(exception); 
		}
		return output;
	}
	
	/**
	 * Copies the parent zip file into a temporary zip file and answers an input
	 * stream on that copy.
	 * Parameter CREATE parent zip file if one isn't already there or not.
	 * @return ZipInputStream
	 */
	
	protected ZipInputStream buildTempInputStream(String entryName, boolean create) {
		ZipInputStream result = null;
		try {
			if(isFixedInputFile() == false)
				inputFile = new File(new StringBuffer().append(getBaseDirectory().toString()).append(File.separator).append(entryName).append(getFileExtension()).toString());
		// The temporary file always has the fixed name "temp" plus the file extension inside the
		// base directory. Two rewrites of the same directory at the same time would therefore
		// share it.
		tempFile = new File(getBaseDirectory(), new StringBuffer().append("temp").append(getFileExtension()).toString());
		if(tempFile.exists())
			tempFile.delete();
		// An empty tempFile is created up front, so the no-source branch below can still open it.
		tempFile.createNewFile();
		if (!inputFile.exists()){
			// The new parent file is left empty. The caller then opens it for output and writes a
			// valid zip into it.
			if(create == true) { inputFile.createNewFile();
							 return new ZipInputStream(new FileInputStream(tempFile));
						   }
									
			else throw XMLDataStoreException.fileNotFound(inputFile,new IOException("file not found!"));
		}
		// A zero-length parent file has no entries to copy, so tempFile stays empty and reads as
		// having no entries.
		if(inputFile.length() > 0){
		ZipInputStream input = new ZipInputStream(new FileInputStream(inputFile));
		ZipOutputStream output = new ZipOutputStream(new FileOutputStream(tempFile)); 
		ZipEntry zipEntry = input.getNextEntry();
		while(zipEntry != null) {
			// Reusing the source ZipEntry copies its metadata along with the entry.
			output.putNextEntry(zipEntry);
			byte[] buffer = new byte[32768]; // 32 KB at a time
			int read;
			while((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
			output.closeEntry();
			zipEntry = input.getNextEntry();
		} 
		input.close();
		output.close(); 
		}
		// The caller reads entries from the copy while overwriting inputFile.
		result = new ZipInputStream(new FileInputStream(tempFile)); 
		} catch(IOException exception) { 
			throw XMLDataStoreException.ioException(exception); 
		}
		return result;
	}

	/**
	 * Rewrite the parent zip file without the entry matching the criterion.
	 * If no other entries remain, the parent zip file is deleted.
	 * Answer the number of entries removed (0 or 1).
	 * 
	 * @param entryName String
	 * @param criteria DatabaseRow
	 * @param primaryKeyFields Vector
	 * @param parent Accessor
	 * @return Integer
	 */
	public Integer deleteStream(String entryName, DatabaseRow criteria, Vector primaryKeyFields, Accessor parent)  throws XMLDataStoreException {
		// The order of these steps matters: the copy to tempFile must finish before
		// buildOutputStream truncates inputFile.
		ZipInputStream input = buildTempInputStream(entryName, ((XMLFileAccessor)parent).createsDirectoriesAsNeeded());
		ZipOutputStream output = buildOutputStream(entryName);
		// This stays true only while no other entry is kept. If it ends true, the parent file is
		// removed.
		boolean deleteBool = true;
		ZipEntry entryStored = null;
		try {
			ZipEntry zipEntry = input.getNextEntry();
			while(zipEntry != null) {
				byte[] buffer = new byte[32768]; // 32 KB at a time
				// Every entry whose name differs from the criterion's name is copied back. At most
				// one entry can match, because names are unique per key.
				if(!(zipEntry.getName().equals(buildFileName(entryName, criteria, primaryKeyFields)))){
					deleteBool = false;
					output.putNextEntry(zipEntry);	
					int read;
					while((read = input.read(buffer)) != -1) {
						output.write(buffer, 0, read);
					}
					output.closeEntry();
				}
				else {entryStored = zipEntry;}
				zipEntry = input.getNextEntry();
			} 
			input.close();
			// tempFile is removed as soon as the copy has been read back.
			tempFile.delete();
			if(deleteBool == false)	output.close();
			else{output.putNextEntry(new ZipEntry("crap")); output.write("crap".getBytes()); output.close(); inputFile.delete();}
		} catch(IOException ex) { 
			throw XMLDataStoreException.ioException(ex); 
		}
		// The count is 0 or 1 and reflects whether the named entry was found.
		if(entryStored == null)	return new Integer(0);
		else return new Integer(1);
	}

	/**
	 * A DatabaseField element is looked up in the row. Any other element is used as a literal
	 * through toString().
	 */
	protected Vector extractPrimaryKeyValues(DatabaseRow values, Vector primaryKeyFields) {
		Vector keys = new Vector(primaryKeyFields.size());
		for (Enumeration tuple = primaryKeyFields.elements(); tuple.hasMoreElements();)  {
			Object field = tuple.nextElement();
			if(field instanceof DatabaseField) keys.addElement(values.get((DatabaseField) field));
			else keys.addElement(field.toString());
		}
		return keys;
	}
	
	/**
	 * Answer the File object that points to this accessor's zip base directory.
	 * 
	 * @return java.io.File
	 */
	public File getBaseDirectory() {
		return baseDirectory;
	}
	
	/**
	 * Answer the XML entry extension String, which is appended to the end of
	 * a primary key to indicate the full entry name for
	 * the entries inside the zip file. If we never had an entryExtension supplied
	 * we use the default defaultEntryExtension ".xml".
	 * 
	 * @return String
	 */
	public String getEntryExtension() {
		// A null extension falls back to ".xml". Note that buildFileName does not consult this
		// getter.
		if (entryExtension != null) return entryExtension;
		return defaultEntryExtension;
	}

	/**
	 * Answer a Reader on the XML stream for a specific entry in the zip file.  
	 * The stream that is read should represent the entry with the specified name.
	 * <p>
	 * <b>How it works</b>:
	 * In this subclass, open the zip file in the file system and answer a stream
	 * reader on the matching entry's contents, or null if there is no such entry.
	 * If the file could not be opened then an exception should be thrown.
	 * <p>
	 * <b>Note</b>: 
	 * When this operation is complete the stream that was opened should be closed.
	 * 
	 * @param entryName String
	 * @param primaryKeyValues (Value objects)
	 * @param primaryKeyFields Vector
	 * @return java.io.Reader
	 */
	public Reader getExistenceCheckStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields, Accessor parent) throws XMLDataStoreException{
		Reader reader = null;
		ZipInputStream input = buildInputStream(entryName);
			try{
				ZipEntry zipEntry = input.getNextEntry();
				while(zipEntry != null) {
					// Entries are compared by exact name, including the extension.
					if(zipEntry.getName().equals(buildFileName(entryName, primaryKeyValues, primaryKeyFields))){
						// The Reader wraps the ZipInputStream while it is positioned at the
						// matched entry, so reading stops at the end of that entry.
						reader = new InputStreamReader(input);
						break;
					}else
						zipEntry = input.getNextEntry();
			}
				// The stream is closed here only when nothing matched. Otherwise, ownership passes
				// to the caller through the Reader.
				if(reader == null)
					input.close();
			}catch(IOException ex) { 
			throw XMLDataStoreException.ioException(ex); 
			}
			return reader;
	}
	
	/**
	 * Answer a Writer on an existing XML row.  
	 * The XML output to be written represents the row with the specified primary 
	 * key fields in the XML file.
	 * <p>
	 * <b>How it works</b>:
	 * In this subclass, rewrite the zip file without the existing entry and
	 * answer a writer on a replacement entry, or null if there is no such entry.
	 *
	 * @param entryName String
	 * @param entryDetails DatabaseRow
	 * @param primaryKeyFields Vector
	 * @return Writer
	 */
	public Writer getExistingWriteStream(String entryName, DatabaseRow entryDetails, Vector primaryKeyFields, Accessor parent) throws XMLDataStoreException {
		// As with deletion, the parent must be copied to tempFile before the output stream
		// truncates it.
		ZipInputStream input = buildTempInputStream(entryName, ((XMLFileAccessor)parent).createsDirectoriesAsNeeded());
		ZipOutputStream output = buildOutputStream(entryName);
		OutputStreamWriter writer = null;
		boolean write = false;
		try {
			ZipEntry entry = new ZipEntry(buildFileName(entryName, entryDetails, primaryKeyFields));
			ZipEntry zipEntry = input.getNextEntry();
			while(zipEntry != null) {
				byte[] buffer = new byte[32768]; // 32 KB at a time
				// The matching entry is dropped from the copy, so the caller's writes replace it
				// rather than duplicate it.
				if(!(zipEntry.getName().equals(entry.getName()))){
					output.putNextEntry(zipEntry);	
					int read;
					while((read = input.read(buffer)) != -1) {
						output.write(buffer, 0, read);
					}
					output.closeEntry();
				}
				else {write = true;}
				zipEntry = input.getNextEntry();
			} 
			if(write == true){
				// The replacement is appended last, after all the other entries have been copied.
				output.putNextEntry(entry);
				// The ZipOutputStream is still open. Closing the returned writer finishes the
				// entry and the archive.
				writer = new OutputStreamWriter(output);
			} else {
				// No entry to update; finish the rewritten zip file so it stays valid
				output.close();
			}
			input.close();
			tempFile.delete();
		} catch(IOException ex) { 
			throw XMLDataStoreException.ioException(ex); 
		}
		return writer;
	}
	
	/**
	 * Answer the XML zip file extension String, which is used with the base 
	 * directory and an entry name to indicate the name of the parent zip file.
	 * If we never had a fileExtension supplied we use the default defaultFileExtension ".zip".
	 * 
	 * @return String
	 */
	public String getFileExtension() {
		// A null extension falls back to ".zip".
		if (fileExtension != null) return fileExtension;
		return defaultFileExtension;
	}

	/**
	 * Answer a Writer on a new XML row.  The XML output to be written represents
	 * the specified primary key fields in the XML file.  The Writer that is
	 * returned should be positioned at the beginning of the XML stream.
	 * If the parent zip file where all the other entries reside doesn't exist, then 
	 * the parent zip file is created if the accessor creates directories as needed.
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
	
	// add new entry (xml file) to the zip file, if it isn't there, 
	// then re-create zip file with temp.zip (all sequential entry calls), updated zip file(the writer returns here)
	
	public Writer getNewWriteStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields, Accessor parent) throws XMLDataStoreException {
		// The copy is made before the truncating output stream opens. When the parent file is
		// missing, it is created only if the accessor allows creation, and an exception is thrown
		// otherwise.
		ZipInputStream input = buildTempInputStream(entryName,  ((XMLFileAccessor)parent).createsDirectoriesAsNeeded());
			ZipOutputStream output = buildOutputStream(entryName);
			String name = buildFileName(entryName, primaryKeyValues, primaryKeyFields);
			// This becomes true when an entry with the same name already existed. That entry is
			// dropped so the new one replaces it.
			boolean onlyEntry = false;
			try {
			ZipEntry zipEntry = input.getNextEntry();
			while(zipEntry != null) {
				if(!(zipEntry.getName().equals(name))){
					byte[] buffer = new byte[32768]; // 32 KB at a time
					output.putNextEntry(zipEntry);	
					int read;
					while((read = input.read(buffer)) != -1) {
						output.write(buffer, 0, read);
					}
					output.closeEntry();
				}
				else {onlyEntry = true;}
				zipEntry = input.getNextEntry();
			} 
			input.close();
			tempFile.delete();
			// The new entry always goes last. The returned writer must be closed to complete the
			// zip file.
			output.putNextEntry(new ZipEntry(name));
		} catch(IOException exception) { 
			throw XMLDataStoreException.ioException(exception); 
		} 
		return new OutputStreamWriter(output);
	}
	
	/**
	 * Answer a Reader on the XML stream for a specific entry in a
	 * parent zip file present in the base directory or is a fixed input file.
	 * The XML entry that is read should represent the row with the specified 
	 * primary key fields in the XML file.  The Reader that is returned should 
	 * be positioned at the beginning of the XML stream.
	 * <p>
	 * <b>How it works</b>:
	 * In this subclass, open the zip file in the file system and answer a stream
	 * reader on the matching entry's contents, or null if there is no such entry.
	 * If the file could not be opened then an exception should be thrown.
	 * <p>
	 * <b>Note</b>: 
	 * When this operation is complete the stream that was opened should be closed.
	 * 
	 * @param entryName String
	 * @param primaryKeyValues (Value objects)
	 * @param primaryKeyFields Vector
	 * @return java.io.Reader
	 */
	public Reader getReadStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields, Accessor parent) throws XMLDataStoreException {
		Reader reader = null;
		ZipInputStream input = buildInputStream(entryName);
			try{
			ZipEntry zipEntry = input.getNextEntry();
		 	while(zipEntry != null) {
		 		// The name is rebuilt for every entry, and the match is exact.
		 		if(zipEntry.getName().equals(buildFileName(entryName, primaryKeyValues, primaryKeyFields))){
					reader = new InputStreamReader(input);
					break;
		 		}else
		 			zipEntry = input.getNextEntry();	 
		 	}
		 	// When nothing matches, the stream is closed and null is returned. When there is a
		 	// match, the caller owns the open stream.
		 	if(reader == null)
			 	input.close();
			}catch(IOException ex) { 
			 	throw XMLDataStoreException.ioException(ex); 
			 }
				return reader;
	}
	
	/**
	 * Iterate over all entries in a parent zip file present in the base directory or is a fixed input file, and 
	 * answer an Enumeration set of stream Readers.  The stream Readers should be positioned 
	 * at the beginning of each XML stream.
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
	public Enumeration getReadStreams(String entryName, Accessor parent) throws XMLDataStoreException {
		// The parent is unused, because the zip file is resolved from entryName or the fixed input
		// file.
		return buildInputStreams(entryName);
	}
	
	/**
	 * Answer an Enumeration over stream Readers for all rows with primary key 
	 * values matching the values specified in the supplied object values.  
	 * The stream Readers should be positioned at the beginning of each XML 
	 * stream.
	 * <p>
	 * <b>How it works</b>:
	 * In this subclass, answer an Enumeration of Reader streams on each
	 * entry whose name matches the one computed from
	 * <code>buildFileName()</code> for each row in the iteratorRows vector.
	 * Each stream is positioned at the beginning of the 
	 * XML output.
	 * 
	 * @param entryName String
	 * @param iteratorRows Vector
	 * @param primaryKeyFields Vector
	 * @return Enumeration of java.io.Reader
	 */
	public Enumeration getReadStreams(String entryName, Vector iteratorRows, Vector primaryKeyFields, Accessor parent) throws XMLDataStoreException {
		// Entry names are built from primaryKeyFields, as they are when the entries are written.
		return buildInputStreams(entryName, iteratorRows, primaryKeyFields);
	}
	
	/** Answer whether the zip file was given directly as a file path.
	 * If it is, the zip file is fixed and is not built from the
	 * base directory and the entryName.
	 * @return boolean
	 */
	public boolean isFixedInputFile() {
		return isFixedInputFile;
	}
	
	/** Answer the fixed entry name, if one was given. 
	 * @return String
	 */
	private String isName() {
		return fileName;
	}
	
	/**
	 * Set the File object that points to this accessor's zip base directory.
	 */
	public void setBaseDirectory(File newBaseDirectory) {
		// Setting this after construction does not clear isFixedInputFile, so a fixed file still
		// takes precedence.
		baseDirectory = newBaseDirectory;
	}
	
	/**
	 * Set the entry file extension (do include the .xml), which will be appended to the end of
	 * a primary key to indicate the full entry name for
	 * the entries inside the zip file.
	 */
	public void setEntryExtension(String entryExtension) {
		// This value is read only by getEntryExtension, not by the entry-name builder.
		this.entryExtension = entryExtension;
	}
	
	/**
	 * Set the file String extension (do include the .zip), which is used with the base 
	 * directory and an entry name to indicate the name of the parent zip file.
	 */
	public void setFileExtension(String fileExtension) {
		// The extension is appended directly after entryName, so it must include the leading dot.
		this.fileExtension = fileExtension;
	}
	
}
