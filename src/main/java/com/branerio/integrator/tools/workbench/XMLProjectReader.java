package com.branerio.integrator.tools.workbench;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.queryframework.ReadObjectQuery;
import com.branerio.integrator.sdk.SDKLogin;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.xml.XMLFileAccessor;
import com.branerio.integrator.xml.XMLFileStreamPolicy;
import com.branerio.integrator.xml.XMLStreamPolicy;

import java.io.File;
import java.util.Vector;

/**
 * Reads a project saved by the workbench as XML (the layout of DescriptorXMLProject): the
 * project is read through a session over the XML data store on the file's folder, whose file of
 * the project's key is the file given (name.xml). A file that is not there raises a
 * ValidationException naming it; a file that is not XML raises the XML data store's exception.
 */
public class XMLProjectReader {

    public static Project read(String fileName) {
        // The path is made absolute so that getParentFile gives a folder even for a bare name such
        // as project.xml.
        File file = new File(fileName).getAbsoluteFile();
        DescriptorXMLProject descriptorProject = new DescriptorXMLProject();
        // The accessor of this login is replaced below by the XML file accessor.
        descriptorProject.setLogin(new SDKLogin());
        DatabaseSession session = descriptorProject.createDatabaseSession();
        XMLFileAccessor accessor = new XMLFileAccessor() {
            // The project's file is in the folder itself, not in a folder of the root element.
            protected XMLStreamPolicy buildStreamPolicy(File baseDirectory) {
                return new XMLFileStreamPolicy(baseDirectory) {
                    protected File getEntryDirectory(String entryName) {
                        return getBaseDirectory();
                    }
                };
            }
        };
        accessor.setBaseDirectory(file.getParentFile());
        accessor.setCreatesDirectoriesAsNeeded(false);
        session.setAccessor(accessor);
        session.login();
        String name = file.getName();
        Vector key = new Vector(1);
        // A name ending in the default extension loses it, so the key matches the project-name
        // inside the file. Any other name is used as the key as it is.
        key.addElement(name.endsWith(XMLFileStreamPolicy.defaultFileExtension) ? name.substring(0, name.length() - XMLFileStreamPolicy.defaultFileExtension.length()) : name);
        ReadObjectQuery query = new ReadObjectQuery(Project.class);
        query.setSelectionKey(key);
        // The project is not kept in the session's cache, since the session ends right after the
        // read.
        query.setShouldMaintainCache(false);
        Project project;
        try {
            project = (Project)session.executeQuery(query);
        } finally {
            session.logout();
        }
        // A null result means there is no project of that key in the folder.
        if (project == null) {
            throw ValidationException.xmlProjectFileNotReadable(fileName);
        }
        return project;
    }
}
