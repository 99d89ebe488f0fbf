package com.branerio.integrator.tools.builderreader;

import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.tools.builderreader.parser.INIBuilder;
import com.branerio.integrator.tools.builderreader.parser.INIFile;
import com.branerio.integrator.tools.builderreader.parser.WDIDefinitions;
import com.branerio.integrator.tools.schemaframework.TableCreator;
import com.branerio.integrator.tools.schemaframework.TableDefinition;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A project built from the contents of an INI file.
 * Normally, one does not create these directly, but rather
 * makes a call to the static method read().
 */

public class ProjectReader extends Project implements Serializable {
	/**
	 * Starts empty. getTableCreator hands this Vector to each new TableCreator.
	 */
	protected Vector tableDefinitions = new Vector();
	/**
	 * Static, so one setting applies to every reader in the process.
	 */
	static public boolean shouldApplyAmendmentMethods = true;
/**
 * Project constructor.
 */
public ProjectReader() {
	super();
}
/**
 * Project constructor.
 */
protected ProjectReader(Vector aSearchPath) {
	super();
	name = "";
	// The given Vector is stored, not copied, so it stays shared with whoever passed it.
	searchPath = aSearchPath;
}
/**
 * Project constructor comment.
 * @param databaseLogin com.branerio.integrator.sessions.DatabaseLogin
 */
public ProjectReader(DatabaseLogin databaseLogin) {
	super(databaseLogin);
}
/**
 * Appends the given paths to the search path, or uses them as the search path if none is set.
 * @param aSearchPath java.util.Vector
 */
public void addSearchPaths(Vector aSearchPath) {
	// With no search path yet, the argument Vector is adopted as is, so later additions also
	// change the caller's Vector. Otherwise its elements are appended in order with duplicates
	// kept, and a null argument changes nothing.
	if (searchPath == null) {
		searchPath = aSearchPath;
		return;
	}
	if (aSearchPath != null) {
		Enumeration searchPaths;
		
		searchPaths = aSearchPath.elements();
		while (searchPaths.hasMoreElements()) {
			searchPath.addElement(searchPaths.nextElement());
		}
	}
}
/**
 * Adds a table definition.
 * @param table com.branerio.integrator.tools.schemaframework.TableDefinition
 */
public void addTableDefinition(TableDefinition table) {
	tableDefinitions.addElement(table);
}
/**
 * Returns the search path to be used for finding resources.
 * @return java.util.Vector
 */
public Vector getSearchPath() {
	return searchPath;
}
/**
 * Returns a table creator for the table definitions.
 * @return com.branerio.integrator.tools.schemaframework.TableCreator
 */
public TableCreator getTableCreator() {
	return new TableCreator(getTableDefinitions());
}
/**
 * Returns the table definitions.
 * @return java.util.Vector
 */
public Vector getTableDefinitions() {
	return tableDefinitions;
}
/**
 * Reads and constructs a hierarchy, including descriptor and schema information
 * from the given location.  The assumptions are:
 * <ul>
 * <li>the underlying platform supports file operations.
 * <li>the file is accessible via a valid url string.
 * </ul>
 * @exception com.branerio.integrator.tools.builderreader.BuilderException An error occurred.
 */
public static ProjectReader read(String filePath) throws BuilderException {
	// The directory of filePath becomes the search path, e.g. MyFolder\MyProject.ini searches
	// MyFolder\.
	return read(new ProjectReadSpecification(filePath));
}
/**
 * Reads and constructs a hierarchy, including descriptor and schema information
 * from the given location.  The assumptions are:
 * <ul>
 * <li>the underlying platform supports file operations.
 * <li>the file is accessible via a valid url string.
 * </ul>
 * @exception com.branerio.integrator.tools.builderreader.BuilderException An error occurred.
 */
public static ProjectReader read(ProjectReadSpecification projectReadSpecification) throws BuilderException {
	INIFile iniFile = new INIFile(	projectReadSpecification.getProjectPath(),
									projectReadSpecification.getSearchPaths());
	// The reader handed to buildObject shares the specification's search-path Vector. A project
	// path without a separator, with no search path added, leaves that Vector null.
	return (ProjectReader)new INIBuilder(WDIDefinitions.buildProjectDefinition(projectReadSpecification), iniFile).buildObject(new ProjectReader(projectReadSpecification.getSearchPaths()));
}
/**
 * Sets the search path.
 * @param aSearchPath java.util.Vector
 */
public void setSearchPath(Vector aSearchPath) {
	searchPath = aSearchPath;
}
}
