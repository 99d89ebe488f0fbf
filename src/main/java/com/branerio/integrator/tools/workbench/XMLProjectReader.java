package com.branerio.integrator.tools.workbench;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.sessions.Project;

/**
 * Reads a project saved by the workbench as XML. The element layout of such a file (that of the
 * workbench's descriptor project) is not part of this library, so no file can be read yet: read
 * names the file in the exception it raises.
 */
public class XMLProjectReader {

    public static Project read(String fileName) {
        throw ValidationException.xmlProjectFileNotReadable(fileName);
    }
}
