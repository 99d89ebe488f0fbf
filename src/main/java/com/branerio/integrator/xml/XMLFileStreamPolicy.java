package com.branerio.integrator.xml;

import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.publicinterface.DatabaseRow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A stream policy that keeps each row in a file of its own: the rows of an entry name (the root
 * element or table name) are in the directory of that name within the base directory, each in
 * the file named by its primary key values and the file extension, e.g. Customers/1.xml.
 * <p>
 * When the directory of an entry name is missing, writing creates it if the accessor creates
 * directories as needed, and fails otherwise; reading finds no rows.
 */
public class XMLFileStreamPolicy implements XMLStreamPolicy {
    // Default XML file extension
    public static String defaultFileExtension = ".xml";

    /**
     * Null when the no-argument constructor is used. Entry directories then resolve against the
     * working directory.
     */
    private File baseDirectory;

    public XMLFileStreamPolicy() {
        super();
    }

    public XMLFileStreamPolicy(File baseDirectory) {
        super();
        this.baseDirectory = baseDirectory;
    }

    /**
     * The file name of the row in its entry's directory.
     */
    protected String buildFileName(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields) {
        return buildFileName(primaryKeyValues, primaryKeyFields, getFileExtension());
    }

    /**
     * The primary key values, without separator, followed by the extension: keys [3,4] give
     * 34.xml.
     */
    protected String buildFileName(DatabaseRow primaryKeyValues, Vector primaryKeyFields, String extension) {
        // Values are joined in primaryKeyFields order with no separator, so keys [1,23] and [12,3]
        // both give 123.xml. A null value is appended as "null".
        StringBuffer name = new StringBuffer();
        for (Enumeration values = extractPrimaryKeyValues(primaryKeyValues, primaryKeyFields).elements(); values.hasMoreElements();) {
            name.append(values.nextElement());
        }
        name.append(extension);
        return name.toString();
    }

    protected File buildFile(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields) {
        return new File(getEntryDirectory(entryName), buildFileName(entryName, primaryKeyValues, primaryKeyFields));
    }

    protected Reader buildReader(File file) {
        try {
            // The reader uses the platform default charset. A missing file raises
            // FileNotFoundException, an IOException, which is reported as fileNotFound.
            return new InputStreamReader(new FileInputStream(file));
        } catch (IOException exception) {
            throw XMLDataStoreException.fileNotFound(file, exception);
        }
    }

    protected Writer buildWriter(File file) {
        try {
            // FileOutputStream creates a missing file and truncates an existing one, so the row is
            // always rewritten whole. It fails if the entry directory is missing.
            return new OutputStreamWriter(new FileOutputStream(file));
        } catch (IOException exception) {
            throw XMLDataStoreException.ioException(exception);
        }
    }

    /**
     * Delete the row's file; answer 1, or 0 when there was none.
     */
    public Integer deleteStream(String entryName, DatabaseRow criteria, Vector primaryKeyFields, Accessor accessor) throws XMLDataStoreException {
        File file = buildFile(entryName, criteria, primaryKeyFields);
        // Also answers 0 when the file exists but delete() fails.
        if (file.exists() && file.delete()) {
            return new Integer(1);
        }
        return new Integer(0);
    }

    /**
     * A DatabaseField is looked up in the row; any other element is a literal, used through
     * toString().
     */
    protected Vector extractPrimaryKeyValues(DatabaseRow values, Vector primaryKeyFields) {
        // The order of primaryKeyFields fixes the order of the values in the file name.
        Vector keys = new Vector(primaryKeyFields.size());
        for (Enumeration fields = primaryKeyFields.elements(); fields.hasMoreElements();) {
            Object field = fields.nextElement();
            if (field instanceof DatabaseField) {
                keys.addElement(values.get((DatabaseField)field));
            } else {
                keys.addElement(field.toString());
            }
        }
        return keys;
    }

    public File getBaseDirectory() {
        return baseDirectory;
    }

    protected File getEntryDirectory(String entryName) {
        return new File(getBaseDirectory(), entryName);
    }

    public Reader getExistenceCheckStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields, Accessor accessor) throws XMLDataStoreException {
        return getReadStream(entryName, primaryKeyValues, primaryKeyFields, accessor);
    }

    /**
     * A Writer on the row's file, or null when the row has no file.
     */
    public Writer getExistingWriteStream(String entryName, DatabaseRow entryDetails, Vector primaryKeyFields, Accessor accessor) throws XMLDataStoreException {
        File file = buildFile(entryName, entryDetails, primaryKeyFields);
        if (!file.exists()) {
            return null;
        }
        return buildWriter(file);
    }

    /**
     * The extension of the row files, ".xml".
     */
    public String getFileExtension() {
        return defaultFileExtension;
    }

    /**
     * A Writer on the row's file, created (with its entry's directory if the accessor creates
     * directories as needed) or replaced.
     */
    public Writer getNewWriteStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields, Accessor accessor) throws XMLDataStoreException {
        File directory = getEntryDirectory(entryName);
        if (!directory.exists()) {
            // This policy needs an XMLFileAccessor or a subclass. Any other accessor raises
            // ClassCastException here.
            if (!((XMLFileAccessor)accessor).createsDirectoriesAsNeeded()) {
                throw XMLDataStoreException.fileNotFound(directory, new IOException("directory not found: " + directory));
            }
            // The mkdirs result is not checked. If the directory could not be made, buildWriter
            // fails with ioException.
            directory.mkdirs();
        }
        return buildWriter(buildFile(entryName, primaryKeyValues, primaryKeyFields));
    }

    /**
     * A Reader on the row's file, or null when the row has no file.
     */
    public Reader getReadStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields, Accessor accessor) throws XMLDataStoreException {
        File file = buildFile(entryName, primaryKeyValues, primaryKeyFields);
        if (!file.exists()) {
            return null;
        }
        return buildReader(file);
    }

    /**
     * Readers on every file with the extension in the entry's directory, in file name order.
     */
    public Enumeration getReadStreams(String entryName, Accessor accessor) throws XMLDataStoreException {
        Vector readers = new Vector();
        File[] files = getEntryDirectory(entryName).listFiles();
        // listFiles answers null when the entry directory is missing or is not a directory. That
        // gives an empty enumeration, not an error.
        if (files == null) {
            return readers.elements();
        }
        // File order compares path names as strings, so 10.xml sorts before 9.xml.
        Arrays.sort(files);
        for (int index = 0; index < files.length; index++) {
            if (files[index].isFile() && files[index].getName().endsWith(getFileExtension())) {
                // Every reader is opened here, before the caller iterates. The caller must close
                // each one, even those it never reads.
                readers.addElement(buildReader(files[index]));
            }
        }
        return readers.elements();
    }

    /**
     * Readers on the files of the rows with the primary keys of the given rows; rows without a
     * file are skipped.
     */
    public Enumeration getReadStreams(String entryName, Vector iteratorRows, Vector primaryKeyFields, Accessor accessor) throws XMLDataStoreException {
        Vector readers = new Vector();
        for (Enumeration rows = iteratorRows.elements(); rows.hasMoreElements();) {
            // Each element of iteratorRows must be a DatabaseRow. Only its primary key values are
            // used.
            File file = buildFile(entryName, (DatabaseRow)rows.nextElement(), primaryKeyFields);
            if (file.exists()) {
                readers.addElement(buildReader(file));
            }
        }
        return readers.elements();
    }
}
