package com.branerio.integrator.tools.builderreader;

/**
 * Instances of ProjectReadSpecification specify project and URL location and
 * definition information to be used to create project hierarchies from INI Files.
 * <p>
 * The following is an example of usage<br>
 * <pre>
 *    ProjectReadSpecification projectReadSpecification;
 *    ProjectReader myProject;
 *    projectReadSpecification = new ProjectReadSpecification(	);
 *    projectReadSpecification.setProjectPath("myFolder\myProject.ini");
 *    projectReadSpecification.addSearchPath("myFolder");
 *    projectReadSpecification.addSearchPath(".");
 *    projectReadSpecification.includeTables();
 *    myProject = ProjectReader.read(projectReadSpecification);
 * </pre>
 * It is much easier, however, to use the convenience method on ProjectReader
 * as follows:<br>
 * <pre>
 *    ProjectReader myProject;
 *    myProject = ProjectReader.read("MyFolder\MyProject.ini");
 * </pre>
 * <p>
 * By default the instance includes descriptor information but not table information.
 * 
 */
public class ProjectReadSpecification extends ProjectSpecification {
/**
 * Starts with descriptors included, tables excluded and no search paths.
 */
public ProjectReadSpecification() {
	super();
}
/**
 * The directory part of path becomes the first search path. A bare file name adds none.
 */
public ProjectReadSpecification(String path) {
	super(path);
}
}
