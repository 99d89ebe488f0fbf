package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.exceptions.ConversionException;
import com.branerio.integrator.internal.helper.ConversionManager;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.tools.builderreader.BuilderException;
import com.branerio.integrator.tools.builderreader.ProjectReader;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

/**
  * This class is capable of building objects from ini files by invoking
  * 'set' methods on the object.
  */
public class INIBuilder extends Interpreter {
    protected Vector postBuildMethods;
    protected Object target;

    /**
     *  Registers a static method of the given class that accepts a
     *  descriptor.  Registered methods are applied once the object is built.
     */
    public void addPostMethod(Class amendmentClass, String methodName)
            throws com.branerio.integrator.tools.builderreader.BuilderException {
        try {
            Method method = amendmentClass.getMethod(methodName, new Class[]{
                Descriptor.class
                });

            // Post methods are later invoked with a null receiver, which works only for static
            // methods, so instance methods are rejected when they are registered.
            if (!Modifier.isStatic(method.getModifiers())) {
                throw com.branerio.integrator.tools.builderreader.BuilderException.postLoadMethodNotStatic(
                    amendmentClass, methodName);
            }

            postBuildMethods.addElement(method);
        }
        catch (NoSuchMethodException e) {
            throw com.branerio.integrator.tools.builderreader.BuilderException.postLoadMethodNotFound(
                amendmentClass, methodName);
        }
    }

    /**
     *  Adds a Vector object's worth of search paths to the root object.  This
     *  requires that the 'target' object have a 'addSearchPaths' method
     *  that takes a vector parameter.
     */
    public void addSearchPaths(Vector v) {
        try {
            // If the target has no addSearchPaths(Vector) method, the paths are dropped without
            // any error.
            Method method = target.getClass().getMethod("addSearchPaths", new Class[]{
                    Vector.class
                    });

            Definition.invoke(method, target, new Object[]{v});
        }
        catch (NoSuchMethodException e) {}
    }

    /**
     *  When post-build methods are found, this method calls each of them
     *  sequentially.
     */
    public void applyPostMethods() throws BuilderException {
        Enumeration methods = postBuildMethods.elements();
        while (methods.hasMoreElements()) {
            Method method = (Method)methods.nextElement();
            ((Descriptor)target).setAmendmentClass(method.getDeclaringClass());
            ((Descriptor)target).setAmendmentMethodName(method.getName());
            // The amendment class and method name are recorded on the target even when
            // ProjectReader.shouldApplyAmendmentMethods is false; only the invocation itself is
            // skipped.
            if (ProjectReader.shouldApplyAmendmentMethods) {
              Definition.invoke(method, null, new Object[]{target});
            }
        }
    }

    /**
     *  Builds an object in which each of the parameter's within the line
     *  parsed appropriately to invoke an applicable 'set' method.
     */
    private Object build(Object receiver, LineDefinition lineDefinition, INILine line) throws BuilderException {
        Method method = lineDefinition.getSetMethod();
        Class parms[] = method.getParameterTypes();
        Vector params = new Vector();

        Vector values = line.getValues();
        // The line must supply exactly one value per parameter of the set method; a line with two
        // values for a one-argument setter fails here.
        if (parms.length != values.size()) {
            throw BuilderException.parameterMismatch(method, values.size());
        }

        // Values are converted position by position, so the order on the INI line must match the
        // setter's parameter order.
        for (int i=0;i < values.size();++i)
            params.addElement(
                convertObject(values.elementAt(i), parms[i]));

        return invoke(lineDefinition.getReceiver(receiver), method, params);
    }

    /**
     *  Builds the given object from every section of the INI file.
     */
    public synchronized Object buildObject(Object obj)
            throws com.branerio.integrator.tools.builderreader.BuilderException {
        // target must be set before any section is built; addSearchPaths, getSearchPath and
        // perform all read it, and applyPostMethods casts it to Descriptor.
        target = obj;
        objectDefinition.verify(iniFile);
        Enumeration sections = iniFile.getSections().elements();
        while (sections.hasMoreElements()) {
            buildSection((INISection)sections.nextElement());
        }

        // Post-build methods run only after every section has been built, so each amendment sees
        // the complete object.
        applyPostMethods();
        return target;
    }

    /**
     *  Builds a specific section item.
     */
    private void buildSection(INISection iniSection) throws BuilderException {
        SectionDefinition section = objectDefinition.getSectionDef(iniSection);
        if (section == null) throw BuilderException
            .sectionDefinitionNotFoundWhileBuilding(target, iniSection);
        section.perform(iniSection, this);
    }

    /**
     *  Casts or converts a raw object into the type specified by the 'type'
     *  parameter
     */
    public static Object convertObject(Object obj, Class type) throws BuilderException {
        //  Was the object pre-cast?
        if (obj instanceof CastObject) {
            // A pre-cast value is returned as is, with no check against the requested type.
            return ((CastObject)obj).getValue();
        }

        //  This is not a pre-cast object, we need to convert it...
        try {
            return ConversionManager.getDefaultManager().convertObject(obj, type);
        }
        catch (ConversionException e) {
            throw BuilderException.conversionError(obj, e);
        }
    }

    /**
     *  Returns the search path of the target object, or an empty Vector if
     *  the target has no 'getSearchPath' method.
     */
    public Vector getSearchPath() {
        // Stays empty when the target has no getSearchPath method; INIFile then falls back to its
        // own lookup paths.
        Vector v = new Vector();
        try {
            v = (Vector)Definition.invoke(target.getClass()
                .getMethod("getSearchPath", new Class[]{}),
                target,
                new Object[]{});
        }
        catch (NoSuchMethodException e) {}

        return v;
    }

    /**
     *  Invokes a method based on the parameters provided.  Methods declared
     *  by this class or by Interpreter are invoked on this builder instead
     *  of the given receiver.
     */
    protected Object invoke(Object receiver, Method method, Vector params)
            throws BuilderException {
        Object resultObject = null;

        //  Organize the parameters for the build process
        Object[] paramsArray = new Object[params.size()];
        params.copyInto(paramsArray);

        //  Invoke the method with the proper parameters
        if (method.getDeclaringClass() == this.getClass() ||
                method.getDeclaringClass() == Interpreter.class) {

            Object realReceiver = this;
            resultObject = Definition.invoke(method, realReceiver, paramsArray);
        }
        else {
            Object realReceiver = receiver;
            resultObject = Definition.invoke(method, realReceiver, paramsArray);
        }
        return resultObject;
    }

    /**
     *  When sections are encountered, this method is called to process them.
     */
    public void perform(INISection iniSection, SectionDefinition sectionDef)
            throws BuilderException {
        // Every line in the section writes into this one receiver; the section set method later
        // receives either the receiver itself or each line's result.
        Object newReceiver = sectionDef.getReceiver(target);
        Enumeration e = iniSection.getLines().elements();
        INILine line;
        LineDefinition lineDef;
        while (e.hasMoreElements()) {
            line = (INILine)e.nextElement();
            lineDef = sectionDef.getLineDef(line);

            // Lines with no matching definition are logged and skipped, so unknown keys never halt
            // a build.
            if (lineDef == null) {
                debug("Ignoring unknown token: " + line);
                continue;
            }

            Object result = build(newReceiver, lineDef, line);

            //  For 'all only' attributes, the result of each line is passed
            //  to the section's set method on its own.
            if (sectionDef.isAllOnlyAttribute()) {
                Vector parameters = new Vector();
                parameters.addElement(result);
                invoke(target, sectionDef.getSetMethod(), parameters);
            }
        }
        // Otherwise the populated receiver is handed to the set method once, after all lines are
        // done; sections without a set method only modify the receiver.
        if (sectionDef.getSetMethod() != null && !sectionDef.isAllOnlyAttribute()) {
            Vector parameters = new Vector();
            parameters.addElement(newReceiver);
            invoke(target, sectionDef.getSetMethod(), parameters);
        }
    }

    /**
     *  Each line names an INI file.  That file is built using the referenced
     *  definition and the result is passed to the section's set method.
     */
    public void performForAll(INISection iniSection, ReferenceSectionDefinition sectionDef)
            throws BuilderException {
        Enumeration e = iniSection.getLines().elements();
        INILine line;
        while (e.hasMoreElements()) {
            line = (INILine)e.nextElement();
            // The referenced file name is the first value on the line; a line with no values fails
            // here. The file is searched using the target's search path.
            INIFile newFile = new INIFile(
                (String)line.getValues().firstElement(),
                getSearchPath());
            // Each referenced file is built by its own builder, with its own target and its own
            // list of post methods, and a new instance is created for every line.
            INIBuilder builder = new INIBuilder(sectionDef.getReferenceDef(), newFile);
            Object newObject = null;
            newObject = builder.buildObject(
                Definition.newInstance(sectionDef.getReferenceDef()
                    .getJavaClass()));
            Definition.invoke(sectionDef.getSetMethod(), target, new Object[]{newObject});
        }
    }


    /**
     *  Constructs an INIBuilder for the given object definition and INI file.
     */
    public INIBuilder(ObjectDefinition objectDef, INIFile iniFile) {
        super(objectDef, iniFile);

        postBuildMethods = new Vector();
    }
}
