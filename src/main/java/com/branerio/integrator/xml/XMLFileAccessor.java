package com.branerio.integrator.xml;

import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.sdk.SDKAccessor;
import com.branerio.integrator.sdk.SDKDataStoreException;
import com.branerio.integrator.sessions.DatabaseLogin;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An SDK accessor whose data store is XML documents in the file system, under a base
 * directory: the SDK calls run on it reach the rows through the stream methods here, which hand
 * on to the accessor's stream policy (by default one file per row, see XMLFileStreamPolicy;
 * XMLZipFileAccessor keeps them in zip files). The calls parse and write the XML themselves,
 * as the XMLCalls every XMLDescriptor has do through XMLDescriptor.readRow and writeRow.
 * <p>
 * When the base directory or an entry's directory is missing, it is created if the accessor
 * creates directories as needed (the default), else writing fails.
 */
public class XMLFileAccessor extends SDKAccessor {
    /**
     * Null until setBaseDirectory is called. connect then creates nothing, and entry directories
     * resolve against the working directory, since new File(null, name) is just new File(name).
     */
    private File baseDirectory;
    private boolean createsDirectoriesAsNeeded;

    public XMLFileAccessor() {
        super();
        // Directories are created on demand unless a caller turns this off before connect or the
        // first write.
        this.createsDirectoriesAsNeeded = true;
    }

    /**
     * Answer the stream policy used on the base directory.
     */
    protected XMLStreamPolicy buildStreamPolicy(File baseDirectory) {
        // Every stream method builds a fresh policy here, so a base directory changed after
        // connect takes effect on the next call. Subclasses override this to store rows another
        // way.
        return new XMLFileStreamPolicy(baseDirectory);
    }

    /**
     * Connect with the SDK login; the base directory is created if missing and allowed.
     */
    public void connect(DatabaseLogin login, Session session) throws SDKDataStoreException {
        super.connect(login, session);
        // The result of mkdirs is not checked. A directory that still cannot be made only shows up
        // when a write stream is opened.
        if ((getBaseDirectory() != null) && !getBaseDirectory().exists() && createsDirectoriesAsNeeded()) {
            getBaseDirectory().mkdirs();
        }
    }

    public boolean createsDirectoriesAsNeeded() {
        return createsDirectoriesAsNeeded;
    }

    public Integer deleteStream(String entryName, DatabaseRow criteria, Vector primaryKeyFields) throws XMLDataStoreException {
        // The accessor passes itself so the policy can read createsDirectoriesAsNeeded.
        return buildStreamPolicy(getBaseDirectory()).deleteStream(entryName, criteria, primaryKeyFields, this);
    }

    public File getBaseDirectory() {
        return baseDirectory;
    }

    public Reader getExistenceCheckStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields) throws XMLDataStoreException {
        return buildStreamPolicy(getBaseDirectory()).getExistenceCheckStream(entryName, primaryKeyValues, primaryKeyFields, this);
    }

    public Writer getExistingWriteStream(String entryName, DatabaseRow entryDetails, Vector primaryKeyFields) throws XMLDataStoreException {
        return buildStreamPolicy(getBaseDirectory()).getExistingWriteStream(entryName, entryDetails, primaryKeyFields, this);
    }

    public Writer getNewWriteStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields) throws XMLDataStoreException {
        return buildStreamPolicy(getBaseDirectory()).getNewWriteStream(entryName, primaryKeyValues, primaryKeyFields, this);
    }

    public Reader getReadStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields) throws XMLDataStoreException {
        return buildStreamPolicy(getBaseDirectory()).getReadStream(entryName, primaryKeyValues, primaryKeyFields, this);
    }

    public Enumeration getReadStreams(String entryName) throws XMLDataStoreException {
        return buildStreamPolicy(getBaseDirectory()).getReadStreams(entryName, this);
    }

    public Enumeration getReadStreams(String entryName, Vector iteratorRows, Vector primaryKeyFields) throws XMLDataStoreException {
        return buildStreamPolicy(getBaseDirectory()).getReadStreams(entryName, iteratorRows, primaryKeyFields, this);
    }

    public void setBaseDirectory(File baseDirectory) {
        this.baseDirectory = baseDirectory;
    }

    public void setCreatesDirectoriesAsNeeded(boolean createsDirectoriesAsNeeded) {
        this.createsDirectoriesAsNeeded = createsDirectoriesAsNeeded;
    }
}
