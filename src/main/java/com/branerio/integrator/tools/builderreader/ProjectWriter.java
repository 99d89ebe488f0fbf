package com.branerio.integrator.tools.builderreader;

import com.branerio.integrator.exceptions.WDIException;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.tools.builderreader.parser.ClassWriter;
import com.branerio.integrator.tools.builderreader.parser.INIFile;
import com.branerio.integrator.tools.builderreader.parser.WDIDefinitions;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

/*********************************************************************************************************
 This class writes <code>Project</code> subclasses from a Builder .project file. The 
 <code>ProjectWriter</code> is able to write just the <code>Descriptors</code> (as a 
 <code>Project</code> class) or just the <code>Tables</code> (as a <code>TableCreator</code> class).<br><br>

 The project file is read through the <code>parser</code> framework.<br><br>

 ***********************************************************************************************************/
public class ProjectWriter extends Project implements Serializable
{

	/**
	 *	Build a project.
	 */
	public ProjectWriter()
	{
		super();
	}

	/**
	 * Leaves the superclass constructor's defaults in place and sets only the name and search
	 * path; the Vector is held by reference, not copied.
	 */
	protected ProjectWriter(Vector searchPath)
	{
		name = "";
		this.searchPath = searchPath;
	}

	/**
	 *	Build a project.
	 *  @param login a <code>DatabaseLogin</code> value
	 */
	public ProjectWriter(DatabaseLogin login)
	{
		super(login);
	}

	/** 
	 * 
	 * Add a list of paths to the search path for this project.
	 * @param searchPath a list of paths 
	 **/
	public void addSearchPaths(Vector searchPath)
	{
		// With no path yet the caller's Vector is adopted as is, so later additions here also
		// change the caller's list.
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
	 * 
	 * This method builds a class writer from the specification.
	 **/
	protected static ClassWriter buildClassWriter(ProjectWriteSpecification projectSpec)
	{
		// The specification's project path and search paths decide which file is parsed and where
		// referenced files are looked up.
		INIFile iniFile = new INIFile(projectSpec.getProjectPath(), projectSpec.getSearchPaths());

		return new ClassWriter(
			projectSpec,
			WDIDefinitions.buildProjectDefinition(projectSpec),
			iniFile);

	}

	/**
	 * @return	the search path
	 */
	public Vector getSearchPath()
	{
		return searchPath;
	}

	/**
	 * @param	args projectPath, outPath, qualifiedProjectClassName and optionally qualifiedTableCreatorClassName
	 */
	public static void main(String[] args)
	{
		// Fewer than three arguments prints usage and exits with status 0, so scripts cannot tell
		// this from a successful run.
		if (args.length < 3)
		{
			System.out.println(
			"Usage: ProjectWriter <projectPath> <outPath> <qualifiedProjectClassName> [<qualifiedTableCreatorClassName>]");
			System.exit(0);
		}
		
		ProjectWriteSpecification projectSpec = new ProjectWriteSpecification(args[0]);
		projectSpec.setTargetPath(args[1]);
		projectSpec.setProjectClassName(args[2]);
		
		// The fourth argument is optional; without it only the Project class is generated.
		if (args.length > 3)
			projectSpec.setTableCreatorClassName(args[3]);
			
		try
		{
			// Only WDIException is caught, so a failure is reported on standard output and main
			// returns normally.
			write(projectSpec);
		} catch (WDIException e)
		{
			System.out.println("ProjectWriter could not complete the write due to the following exception:");
			e.printStackTrace(System.out);
		}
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
	 * Write a project class to the given writer. Specify the name and package of the Project class
	 * that is to be generated.
	 * 
	 * @param projectFilePathName - The filepath of the project
	 * @param className a <code>String</code> value - The classname to give the Project Class 
	 * @param classPathName The package of the class, like "foo.bar.projects"
	 * @param writer the <code>Writer</code> the generated class is written to
	 * <br>Note: This method is a helper to just build the Project.  If you want to run this as 
	 * a tablecreator also, use the version that takes a ProjectWriterSpecification as the parameter 
	 * that will handle setting all the options as you like.
	 * 
	 **/
	public static void write(String projectFilePathName, String className,
						String classPathName, Writer writer) throws BuilderException
	{
		ProjectWriteSpecification projectSpec = new ProjectWriteSpecification(projectFilePathName);
		// Only descriptors are switched on, so the output is a Project subclass and never a
		// TableCreator.
		projectSpec.includeDescriptors();
		// Package and class are joined with a dot, e.g. "foo.bar.projects" and "MyProject" give
		// "foo.bar.projects.MyProject".
		projectSpec.setProjectClassName(classPathName + "." + className);
		projectSpec.setWriter(writer);

		write(projectSpec);
	}

	/** 
	 * 
	 * 
	 * Write the project class.  Use the project specification to customize the 
	 * ProjectWriter.  Use the ProjectWriterSpecification methods to add Descriptors or
	 * Tables to the set of generated files, and/or provide a <b>Writer</b> for
	 * the ProjectWriter to write directly to.
	 * 
	 * 
	 **/
	public static void write(ProjectWriteSpecification projectSpec) throws BuilderException
	{

		// A caller-supplied writer gets exactly one class, using the include flags already set,
		// and is neither closed nor flushed here.
		if (projectSpec.getWriter() != null)
		{
			buildClassWriter(projectSpec).writeClass();
			return;
		}
		
		// With neither a writer nor a class name there is nowhere to write, so this fails before
		// any file is opened.
		if (projectSpec.getProjectClassName() == null && projectSpec.getTableCreatorClassName() == null)
		{
			throw BuilderException.noWriterOrFileNameGiven();
		}
			
		if (projectSpec.getProjectClassName() != null)
		{
			try
			{
				// Descriptors on and tables off before building the ClassWriter, whose constructor
				// picks the superclass and name from these flags.
				projectSpec.includeDescriptors();
				projectSpec.dontIncludeTables();
				projectSpec.setWriter(new FileWriter(projectSpec.buildProjectFileName()));
			} catch (IOException e)
			{
				throw BuilderException.ioExceptionOpen(e);
			}
			buildClassWriter(projectSpec).writeClass();
			try
			{
				// If writeClass throws, this close is skipped and the file stays open.
				projectSpec.getWriter().close();
			} catch (IOException e)
			{
				throw BuilderException.ioExceptionClose(e);
			}
		}

		// Runs after the Project pass and overwrites its flags and writer, so both classes are
		// produced from one specification, each to its own file.
		if (projectSpec.getTableCreatorClassName() != null)
		{
			try
			{
				projectSpec.dontIncludeDescriptors();
				projectSpec.includeTables();
				projectSpec.setWriter(new FileWriter(projectSpec.buildTableCreatorFileName()));
			} catch (IOException e)
			{
				throw BuilderException.ioExceptionOpen(e);
			}
			buildClassWriter(projectSpec).writeClass();
			try
			{
				projectSpec.getWriter().close();
			} catch (IOException e)
			{
				throw BuilderException.ioExceptionClose(e);
			}
		}
	}

}
