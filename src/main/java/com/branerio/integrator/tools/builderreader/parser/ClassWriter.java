package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.tools.builderreader.BuilderException;
import com.branerio.integrator.tools.builderreader.ProjectWriteSpecification;

import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

/*********************************************************************************************************
 A subclass of <code>Interpreter</code> that generates code from a <code>Project</code> <code>INIFile</code>.  This is 
 created by the parser framework to produce code for the various methods that define the Data Integrator
 meta-data.
 
 ***********************************************************************************************************/
 
public class ClassWriter extends Interpreter
{
	protected String packageName;
	protected String className;		// generated class name

	//list of all generated method names
	protected Vector	descriptorMethodNames; 
	protected Vector	tableMethodNames; 
	protected Vector	applyMethodNames; 

	protected Vector searchPath;
	
	protected Writer writer;
	protected String superclass;
	protected ProjectWriteSpecification projectSpec;
	
	protected static final String TABLES_TOKEN		 	= "TABLES";
	protected static final String DESCRIPTORS_TOKEN 	= "DESCRIPTORS";
	protected static final String PROJECT_TOKEN			= "PROJECT";
	protected static final String LOGIN_TOKEN			= "LOGIN";

	public ClassWriter(
		ProjectWriteSpecification projectSpec,
		ObjectDefinition objectDefinition,
		INIFile iniFile)
	{
		super(objectDefinition, iniFile);

		// When both flags are on, the tables branch runs second and its superclass, name and
		// package win.
		if (projectSpec.areDescriptorsIncluded())
		{
			this.superclass = "com.branerio.integrator.sessions.Project";
			setClassName(projectSpec.getUnqualifiedProjectClassName());
			setPackageName(projectSpec.getProjectPackage());
		}
		
		if (projectSpec.areTablesIncluded())
		{
			this.superclass = "com.branerio.integrator.tools.schemaframework.TableCreator";
			setClassName(projectSpec.getUnqualifiedTableCreatorClassName());
			setPackageName(projectSpec.getTableCreatorPackage());
		}
			
		setProjectSpec(projectSpec);

		descriptorMethodNames	= new Vector();
		tableMethodNames 		= new Vector();
		// This empty Vector is replaced by the specification's paths two lines down.
		searchPath 				= new Vector();
		applyMethodNames 		= new Vector();
		searchPath 				= projectSpec.getSearchPaths();
	}

	/** 
	 * 
	 * Add a list of paths to the search path for this project.
	 * @param searchPath a list of paths 
	 **/
	public void addSearchPaths(Vector searchPath)
	{
		// With no path yet the caller's Vector is adopted by reference, not copied.
		if (this.searchPath == null)
			this.searchPath = searchPath;
		else
		{
			if (searchPath != null)
			{
				Enumeration paths = searchPath.elements();
				while (paths.hasMoreElements())
				{
					this.searchPath.addElement(paths.nextElement());
				}
			}
		}
	}

	/**
	 * Build an apply method name, make it unique among the currently produced names.
	 */

	protected String buildApplyMethodName(INISection section)
	{
		String uniqueName;
		// The section title forms the base name, e.g. "applyLogin"; repeats become "applyLogin1",
		// "applyLogin2".
		String applyMethodName = "apply"+ section.getTitle();
		
		uniqueName = applyMethodName;
		int suffix = 1;
		while (getApplyMethodNames().contains(uniqueName))
		{
			uniqueName = applyMethodName + suffix++;
		}

		// Recording the name also fixes the order in which writeConstructor calls it.
		getApplyMethodNames().addElement(uniqueName);		
		return uniqueName;

	}
	
	/**
	 * Build a base method name.
	 */

	protected String buildBaseMethodName(String sectionName, String appendToName, INIFile iniFile)
	{
		// The object name comes from the first value of the first line of the named section; an
		// empty section fails here.
		INILine nameLine = 
			(INILine) iniFile.
				sectionNamed(sectionName).getLines().firstElement();
				
		String objectName = 
			(String) nameLine.getValues().firstElement();

		// The package prefix is dropped and the suffix added, e.g. "a.b.Employee" with
		// "Descriptor" gives "buildEmployeeDescriptor".
		objectName = 
			objectName.substring(objectName.lastIndexOf('.')+1, objectName.length())+appendToName;

		return "build"+objectName;
	}

	/**
	 * Build a method name for a Descriptor.
	 */

	protected String buildDescriptorMethodName(INIFile iniFile, SectionDefinition ignore)
	{
		String uniqueName;
		String methodName = this.buildBaseMethodName("DESCRIPTOR", "Descriptor", iniFile);
		
		uniqueName = methodName;
		int suffix = 1;
		while (getDescriptorMethodNames().contains(uniqueName))
		{
			uniqueName = methodName + suffix++;
		}

		getDescriptorMethodNames().addElement(uniqueName);		
		return uniqueName;
	}

	/**
	 * Build a method name. Check to see if we want to implement them at all.
	 */

	protected String buildMethodName(INIFile iniFile, SectionDefinition sectionDefinition)
	{
		// Tokens are compared with ==, so this matches only when the token is the same String
		// instance as the constant.
		if (sectionDefinition.getToken() == TABLES_TOKEN
				&& projectSpec.areTablesIncluded())
		{
			return buildTableMethodName(iniFile, sectionDefinition);
		} else if (sectionDefinition.getToken() == DESCRIPTORS_TOKEN
				&& projectSpec.areDescriptorsIncluded())
		{
			return buildDescriptorMethodName(iniFile, sectionDefinition);
		} else
			return null;

	}
	/**
	 * Build a method name for a table.
	 */

	protected String buildTableMethodName(INIFile iniFile, SectionDefinition ignore)
	{
		String uniqueName;
		String methodName = this.buildBaseMethodName("TABLE", "Table", iniFile);
		
		uniqueName = methodName;
		int suffix = 1;
		while (getTableMethodNames().contains(uniqueName))
		{
			uniqueName = methodName + suffix++;
		}

		getTableMethodNames().addElement(uniqueName);		
		return uniqueName;
	}
	
	/**
	 * Terminate the current line.
	 */
	protected void cr()
	{
		write(Helper.cr());
	}

	/** 
	 * @return	<code>Vector</code>
	 */
	protected Vector getApplyMethodNames()
	{
		return applyMethodNames;
	}

	/**
	 * Get the generated class' unqualified class name.
	 */

	public String getClassName()
	{
		return className;
	}
	/** 
	 * @return	<code>Vector</code>
	 */
	protected Vector getDescriptorMethodNames()
	{
		return descriptorMethodNames;
	}

	/**
	 * Return the search path.
	 * 
	 */
	public Vector getSearchPath()
	{
		return searchPath;
	}
	/** 
	 * 
	 * 
	 * @param searchPath a <code>Vector</code> of search paths to look for spec files
	 **/
	protected void getSearchPath(Vector searchPath)
	{
		this.searchPath = searchPath;
	}
	/**
	 * 
	 * Return the list of generated table method names.
	 */

	protected Vector getTableMethodNames()
	{
		return tableMethodNames;
	}

	/**
	 * Access writer, where we are writing our meta-data...
	 */
	protected Writer getWriter()
	{
		return writer;
	}

	/** 
	 * Write a method that is defined for a <b>section</b>. This hands the section to
	 * <code>MethodWriter</code>, which
	 * will generate the method for the section.   
	 * @param sectionDefinition a <code>SectionDefinition</code> value
	 **/
	public void perform(INISection iniSection, SectionDefinition sectionDefinition) 
												  throws BuilderException                                                              
	{
		MethodWriter.forSection(this, iniSection, sectionDefinition);
	}

	/** 
	 * Write a method that is defined repeatedly for a <b>section</b>
	 * (generate more than one method for the file).
	 * Each line of the section names an <code>INIFile</code>; <code>MethodWriter</code>
	 * reads that file and performs the action on the file contents. 
	 *   
	 * @param refSectionDefinition a <code>ReferenceSectionDefinition</code> value
	 **/
	public void performForAll(INISection iniSection, ReferenceSectionDefinition refSectionDefinition) throws BuilderException
	{
		Enumeration lines;
		lines = iniSection.getLines().elements();
		while (lines.hasMoreElements())
		{
			INILine iniLine = (INILine) lines.nextElement();
			// Every line names a further INIFile, found through this writer's search path, and
			// each file is written in turn.
			MethodWriter.forFile(this, new INIFile((String) iniLine.getValues().firstElement(), getSearchPath()), refSectionDefinition);
		}
	}

	/**
	 *	Set the class name to generate
	 *  @param newClassName
	 */
	protected void setClassName(String newClassName)
	{
		className = newClassName;
	}
	/** 
	 * 
	 * 
	 * @param packageName a <code>String</code> value  
	 */
	protected void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}
	/** 
	 * 
	 * 
	 * @param projectSpec the <code>ProjectWriteSpecification</code> to generate from
	 **/
	protected void setProjectSpec(ProjectWriteSpecification projectSpec)
	{
		this.projectSpec = projectSpec;
	}
	/** 
	 * 
	 * 
	 * @param searchPath a <code>Vector</code> of search paths to look for spec files
	 **/
	public void setSearchPath(Vector searchPath)
	{
		this.searchPath = searchPath;
	}
	/** 
	 * 
	 * 
	 * @param token a <code>String</code> value
	 */
	protected void write(String token) throws BuilderException
	{
		try
		{
			writer.write(token);
		} catch (IOException e)
		{
			throw BuilderException.writeError(e, token);
		}
	}
	
	/**
	 * Write the class
	 * @see #writeClassHeader
	 * @see #writeSection
	 * @see #writeClassFooter
	 */
	public synchronized void writeClass() throws BuilderException
	{
		// The writer is taken from the specification each time, so one ClassWriter follows
		// whatever writer was last set there.
		writer = projectSpec.getWriter();

		writeClassHeader();
		Enumeration sections = iniFile.getSections().elements();
		while (sections.hasMoreElements())
		{
			writeSection((INISection) sections.nextElement());
		}
		// Written after all sections, because the constructor calls only the method names
		// collected while writing them.
		writeConstructor();
		writeClassFooter();
	}
	/**
	 * Write the closing brace of the class.
	 */
	private void writeClassFooter() throws BuilderException
	{
		write("}");
		cr();
	}
	
	/**
	 * Write the class header including:
	 * <ul>
	 * <li>the package statement
	 * <li>generation comment
	 * <li>class declaration
	 * </ul> 
	 */
	private void writeClassHeader() throws BuilderException
	{
		// An empty package name puts the class in the default package, with no package statement.
		if (packageName.length() != 0)
		{
			write("package " + packageName + ";");
			cr();
			cr();
		}

		write("import java.util.*;");
		cr();
		write("/**");
		cr();
		write(" * Data Integrator generated Project class.");
		cr();
		write(" * <b>WARNING</b>: This code was generated by an automated tool.");
		cr();
		write(" * Any changes will be lost when the code is re-generated");
		cr();
		write(" */");
		cr();
		write("public class " + className);
		cr();
		write("\textends " + superclass);
		cr();
		write("{");
		cr();
		cr();
	}
	
	/**
	 * Build the constructor for the class that handles calling all the local build
	 * methods.  Use it to install the meta-data.  The method names are already defined
	 * by the sections written before.
	 */
	
	private void writeConstructor() throws BuilderException
	{
		write("/**");
		cr();
		write(" * <b>WARNING</b>: This code was generated by an automated tool.");
		cr();
		write(" * Any changes will be lost when the code is re-generated");
		cr();
		write(" */");
		cr();
		write("public " + className + "()");
		cr();
		write("{");
		cr();
		
		//write the calls to the methods.  These are already created and in a list.
		
		Enumeration methodNames =
			getApplyMethodNames().elements();
		// Apply methods run first, then descriptor builders, then table builders, each in the
		// order they were generated.
		while (methodNames.hasMoreElements())
		{
			write("\t" + methodNames.nextElement() + "();");
			cr();
		}
			
		methodNames =
			getDescriptorMethodNames().elements();
		while (methodNames.hasMoreElements())
		{
			write("\t" + methodNames.nextElement() + "();");
			cr();
		}
			
		methodNames =
			getTableMethodNames().elements();
		while (methodNames.hasMoreElements())
		{
			write("\t" + methodNames.nextElement() + "();");
			cr();
		}
			
		write("}");
		cr();
		cr();
	}
	
	/**
		 * Write the definition for the section
		 * @see #perform
		 * @see #performForAll
		 */
		private void writeSection(INISection section)
			throws BuilderException
		{
			// The section definition decides whether perform or performForAll is called back on
			// this writer.
			objectDefinition.getSectionDef(section).perform(section, this);
		}
}
