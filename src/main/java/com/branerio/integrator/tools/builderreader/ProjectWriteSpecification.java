package com.branerio.integrator.tools.builderreader;

import java.io.Writer;

/**
 * Instances of ProjectWriteSpecification specify project and file information to be used to
 * generate descriptor java code for project descriptors.
 * <p>
 * The following are examples of usage<br>
 * <pre>
 *    ProjectWriteSpecification writeProjectSpecification;
 *    writeProjectSpecification = new ProjectWriteSpecification();
 *    writeProjectSpecification.setProjectPath("myFolder\myProject.ini");
 *    writeProjectSpecification.setProjectClassName("my.descriptors.myProject");
 *    writeProjectSpecification.setTableCreatorClassName("my.descriptors.myProjectTable");
 *    writeProjectSpecification.setTargetPath("myFolderWithMyTables");
 *    myProject.write(writeProjectSpecification);
 * </pre>
 * or
 * <pre>
 *    ProjectWriteSpecification writeProjectSpecification;
 *    writeProjectSpecification = new ProjectWriteSpecification("projectPath");
 *    writeProjectSpecification.setProjectClassName("my.project");
 *    writeProjectSpecification.setTableCreatorClassName("my.table");
 *    myProject.write(writeProjectSpecification);
 * </pre>
 * or
 * <pre>
 *    ProjectWriteSpecification writeProjectSpecification;
 *    writeProjectSpecification = new ProjectWriteSpecification("projectPath");
 *    writeProjectSpecification.setProjectClassName("my.project");
 *    myProject.write(writeProjectSpecification);
 * </pre>
 * <p>
 * By default the instance includes descriptor information and java code to represent it.  It
 * does not include table definitions or java code to create tables.
 */
public class ProjectWriteSpecification extends ProjectSpecification {
	protected String targetPath;
	protected Writer writer;
	protected String projectClassName;
	protected String tableCreatorClassName;
public ProjectWriteSpecification() {
	super();
}
public ProjectWriteSpecification(String path) {
	super(path);
}
protected String buildFullPath() {
	// The target path wins. Otherwise the project path's directory is used without its final
	// separator, which is added back below. Example: myFolder\myProject.ini gives myFolder plus
	// the platform separator. With no target path, the project path must contain a separator, or
	// substring(0, -1) throws StringIndexOutOfBoundsException.
	String path = getTargetPath();
	if (path == null) {
		String projectPath = getProjectPath();
		int fileNameIndex = projectPath.lastIndexOf("\\");
		if (fileNameIndex == -1) {
			fileNameIndex = projectPath.lastIndexOf("/");
		}
		path = projectPath.substring(0, fileNameIndex);
	}
	// If the path doesn't have a trailing \ or /, add one.
	if (!path.endsWith("\\") && !path.endsWith("/")) {
		// Uses the platform separator, which may differ from the separators already in the path.
		path = path + System.getProperty("file.separator");
	}
	return path;
}
/**
 * Returns the name of the project file to create based on
 * the receiver's project path (and regardless of whether that
 * file exists).
 */
public String buildProjectFileName() {
	// projectClassName must be set first, or a NullPointerException is thrown.
	return buildFullPath() + getUnqualifiedProjectClassName() + ".java";
}
/**
 * Returns the name of the table file to create based on
 * the receiver's project path (and regardless of whether that
 * file exists).
 */
public String buildTableCreatorFileName() {
	return buildFullPath() + getUnqualifiedTableCreatorClassName() + ".java";
}
public String getProjectClassName() {
	return projectClassName;
}
public String getProjectPackage() {
	// Example: my.descriptors.myProject gives my.descriptors, and a name without a dot gives an
	// empty package. The class name must not be null.
	if (projectClassName.indexOf(".") == -1) {
		return "";
	} else {
		return projectClassName.substring(0, projectClassName.lastIndexOf("."));
	}
}
/**
 * Return the name of the TableCreator subclass to write to.
 * This will be used as the file name.
 */
public String getTableCreatorClassName() {
	return tableCreatorClassName;
}
public String getTableCreatorPackage() {
	// Same rule as getProjectPackage, applied to the table creator name.
	if (tableCreatorClassName.indexOf(".") == -1) {
		return "";
	} else {
		return tableCreatorClassName.substring(0, tableCreatorClassName.lastIndexOf("."));
	}
}
/**
 * Return where to write descriptor and table creator files.
 */
public String getTargetPath() {
	return targetPath;
}
public String getUnqualifiedProjectClassName() {
	// lastIndexOf returns -1 when there is no dot, so adding 1 keeps the whole name. Example:
	// my.project gives project.
	return projectClassName.substring(projectClassName.lastIndexOf(".") + 1);
}
public String getUnqualifiedTableCreatorClassName() {
	return tableCreatorClassName.substring(tableCreatorClassName.lastIndexOf(".") + 1);
}
/**
 * Return the writer to write descriptor files to.
 */
public Writer getWriter() {
	return writer;
}
/**
 * Set the name of the project class to write, which will be used
 * for creating code for the descriptor configuration.
 * Descriptors are included from then on.
 */
public void setProjectClassName(String newName) {
	// This only switches descriptors on. Nothing here switches them off.
	includeDescriptors();
	projectClassName = newName;
}
/**
 * Set the name of the table creator class to write to.
 * This will be used as the file name. Tables are included from then on.
 */
public void setTableCreatorClassName(String newName) {
	// Tables are excluded by default, so naming a table creator class is what switches them on.
	includeTables();
	tableCreatorClassName = newName;
}
/**
 * Set the path of where to write descriptor and table creator files.
 */
public void setTargetPath(String path) {
	targetPath = path;
}
/*
 * Set the writer to write descriptor files to.
 */
public void setWriter(Writer aWriter) {
	writer = aWriter;
}
}
