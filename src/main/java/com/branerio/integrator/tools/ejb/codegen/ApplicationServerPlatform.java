/*
 * Builds, by reflection over an abstract entity bean class and its home interfaces, an in-memory
 * ClassDefinition of a concrete subclass whose method bodies are lines of Java source.
 * generateConcreteClass drives the work: it takes the primary key class from the home's
 * findByPrimaryKey parameter, then fills in imports, package, name and superclass, and adds the
 * entityContext attribute. Next it turns the bean's abstract getters, setters and ejbSelect
 * methods into implementations while recording persistent attributes, and finally adds lifecycle
 * methods, finders and a constructor. Instance state links these steps: primaryKeyClass must be
 * set before create methods and single-object finders are built, and persistentAttributes must be
 * collected before the constructor is generated. Static Class fields cache lookups by name, are
 * filled on first use and are shared by all instances.
 */
package com.branerio.integrator.tools.ejb.codegen;

import com.branerio.integrator.exceptions.BeanGenerationException;
import com.branerio.integrator.exceptions.IntegrityException;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.tools.codegen.AccessLevel;
import com.branerio.integrator.tools.codegen.AttributeDefinition;
import com.branerio.integrator.tools.codegen.ClassDefinition;
import com.branerio.integrator.tools.codegen.MethodDefinition;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 
 * Default code generation requires 
 * Vector getSetMethodCollection()
 * getConcreteClassNameSuffix()
 */
public class ApplicationServerPlatform {
	/**
	 * Entries are read as MethodDefinition objects by buildCreateMethod, which emits one call for
	 * each; when nothing has been added, getSetMethodCollection supplies an empty Vector and
	 * create methods get no such calls.
	 */
	public java.util.Vector setMethodCollection;
	/**
	 * Attributes made from the bean's abstract getters, in the order getMethods returned them;
	 * replaced as a whole at the end of collectAttributesAndAbstractMethods and read by
	 * createClassConstructor.
	 */
	protected java.util.Vector persistentAttributes;
	private static final String ENTITY_BEAN_THROWS_CLAUSE="javax.ejb.EJBException";
	private static final String EJB_REMOVE_THROWS_CLAUSE="javax.ejb.EJBException, javax.ejb.RemoveException";
	/**
	 * Reflective handle to the static isNonRelational(Class) method of
	 * modifiedConversionManagerClass, looked up on the first isNonRelational call and reused after
	 * that.
	 */
	protected java.lang.reflect.Method isNonRelationalMethod;
	/**
	 * Set by generateConcreteClass from the first parameter of the home's findByPrimaryKey; used
	 * as the return type of generated ejbCreate methods and single-object finders.
	 */
	public java.lang.Class primaryKeyClass;
	//ConversionManager class asked whether a type is non-relational
	public Class modifiedConversionManagerClass=((conversionManagerType==null)?(conversionManagerType=loadClass("com.branerio.integrator.internal.helper.ConversionManager")):conversionManagerType);
	//cached class lookups, loaded on first use
	static Class conversionManagerType;
	/**
	 * Each of these stays null until the first loadClass through its conditional expression; after
	 * that the same Class object serves every later check.
	 */
	static Class objectType;
	static Class valueHolderInterfaceType;
	static Class entityContextType;
	static Class collectionType;
	static Class setType;
	static Class ejbObjectType;
	static Class ejbLocalObjectType;
	static Class classType;

	public ApplicationServerPlatform() {
		super();
	}
	//replaces the default ConversionManager class
	public ApplicationServerPlatform(Class aConversionManagerClass){
		// The field initializer has already run by this point, loading the default
		// ConversionManager class into the static cache; this assignment replaces only this
		// instance's choice, which isNonRelational later queries.
		modifiedConversionManagerClass=aConversionManagerClass;
	}
	/**
	 * Overrides a concrete ejbCreate-style method with the same name and arguments, the bean
	 * method's throws clause, and the primary key class as return type. For ejbCreate(String, int)
	 * throwing CreateException it yields "ejbCreate(String arg0, int arg1) throws
	 * javax.ejb.CreateException", with body lines for the set-method collection followed by
	 * "return super.ejbCreate(arg0, arg1);".
	 */
	public MethodDefinition buildCreateMethod(Method aMethod) {
		MethodDefinition aMethodDefinition;

		aMethodDefinition = new MethodDefinition();
		aMethodDefinition.setName(aMethod.getName());
		// Reads primaryKeyClass, so generateConcreteClass must have set it before this runs.
		aMethodDefinition.setReturnType(getPrimaryKeyClass().getName());

		Class[] exceptionList = aMethod.getExceptionTypes();
		StringBuffer throwsClause = new StringBuffer();
		for (int i = 0; i < exceptionList.length; i++) {
			throwsClause.append(exceptionList[i].getName());
			// The separator goes only between names, so two exceptions give "A, B" with no
			// trailing comma.
			if (exceptionList.length > i + 1)
				throwsClause.append(", ");
		}

		// A method that declares no exceptions gets no throws clause at all rather than an empty
		// one.
		if (throwsClause.length() > 0)
			aMethodDefinition.setThrowsClause(throwsClause.toString());

		Class[] parameterTypeList = aMethod.getParameterTypes();
		int argCount = 0;
		for (int i = 0;i < parameterTypeList.length; i++) {
			aMethodDefinition.addArgument(parameterTypeList[i], "arg" + String.valueOf(i));
			argCount++;
			}
		// Rebuilds the argN names in the same order as the declared arguments, so the super call
		// passes each parameter straight through.
		StringBuffer arguments = new StringBuffer();
		for (int i = 0;i < argCount; i++) {
			arguments.append("arg");
			arguments.append(String.valueOf(i));
			if (argCount > i+1)
				arguments.append(", ");
			}
			
		
		// Each collected set method becomes a call with placeholder arguments, emitted before the
		// super call: a primitive parameter becomes the literal 0 and any other type "new T()"
		// using its class name, so setFoo(int, String) yields "setFoo(0, new
		// java.lang.String());".
		Enumeration setMethods = getSetMethodCollection().elements();
		MethodDefinition referenceSetMethod;
		StringBuffer additionalLine;
		while (setMethods.hasMoreElements()) {
			referenceSetMethod = (MethodDefinition) setMethods.nextElement();
			additionalLine = new StringBuffer();
			additionalLine.append(referenceSetMethod.getName() + "(");
			for (int i = 0; i < referenceSetMethod.getArgumentTypes().size(); i++) {
				Class argType = (Class) referenceSetMethod.getArgumentTypes().elementAt(i);
				if (argType.isPrimitive())
					additionalLine.append("0");
				else {
					additionalLine.append("new ");
					additionalLine.append(argType.getName());
					additionalLine.append("()");
				}
				if (i + 1 < referenceSetMethod.getArgumentTypes().size())
					additionalLine.append(", ");
			}
			additionalLine.append(");");
			aMethodDefinition.addLine(additionalLine.toString());
		}
		aMethodDefinition.addLine(
			"return super."
				+ aMethod.getName()
				+ "("
				+ arguments.toString()
				+ ");");
		return aMethodDefinition;
	}
	
	/**
	 * Same argument and throws handling as buildCreateMethod, but it returns void, adds no
	 * set-method calls and only forwards to the superclass method.
	 */
	public MethodDefinition buildPostCreateMethod(Method aMethod){
		MethodDefinition aMethodDefinition;

		aMethodDefinition = new MethodDefinition();
		aMethodDefinition.setName(aMethod.getName());
		aMethodDefinition.setReturnType("void");

		Class[] exceptionList = aMethod.getExceptionTypes();
		StringBuffer throwsClause = new StringBuffer();
		for (int i = 0; i < exceptionList.length; i++) {
			throwsClause.append(exceptionList[i].getName());
			if (exceptionList.length > i + 1)
				throwsClause.append(", ");
		}

		if (throwsClause.length() > 0)
			aMethodDefinition.setThrowsClause(throwsClause.toString());

		Class[] parameterTypeList = aMethod.getParameterTypes();
		int argCount = 0;
		for (int i = 0;i < parameterTypeList.length; i++) {
			aMethodDefinition.addArgument(parameterTypeList[i], "arg" + String.valueOf(i));
			argCount++;
			}
		StringBuffer arguments = new StringBuffer();
		for (int i = 0;i < argCount; i++) {
			arguments.append("arg");
			arguments.append(String.valueOf(i));
			if (argCount > i+1)
				arguments.append(", ");
			}
		aMethodDefinition.addLine(
			"super."
				+ aMethod.getName()
				+ "("
				+ arguments.toString()
				+ ");");
		return aMethodDefinition;
	}
	/**
	 * Generates accessors and ejbSelect methods for the bean's abstract methods,
	 * overrides for its ejbCreate/ejbPostCreate methods, and collects the persistent attributes.
	 * 
	 * @param aBeanClass
	 * @param aClassDefinition
	 */
	public void collectAttributesAndAbstractMethods(Class aBeanClass, ClassDefinition aClassDefinition) 
		throws IntegrityException {
		// Get all methods, and generate corresponding get & set methods.
		Method[] beanMethods = aBeanClass.getMethods();
		// A local list shadows the field; the field is replaced only at the end, so if a check
		// throws midway the previously stored attributes stay in place.
		Vector persistentAttributes = new java.util.Vector();
		for (int i = 0; i < beanMethods.length; i++) {
			// getMethods returns public methods including inherited ones, so abstract methods
			// declared in a superclass or interface are implemented as well.
			Method aMethod = beanMethods[i];
			//looks like attrs are generated here
			AttributeDefinition anAttribute = new AttributeDefinition();
			// Only abstract methods are implemented here; names are matched by prefix, so any
			// abstract method starting with "get" counts as a getter and becomes a persistent
			// attribute.
			if (Modifier.isAbstract(aMethod.getModifiers())) {
				if (aMethod.getName().indexOf("get") == 0) {
					aClassDefinition.addMethod(createGetMethod(aMethod));
					anAttribute.setName(attributeNameFromGetterMethod(aMethod));

					Class returnType = aMethod.getReturnType();
					// The attribute type decides the generated storage: a Collection keeps its
					// declared type; a non-bean type the conversion manager reports as
					// non-relational keeps its own type; another non-bean type is stored as
					// Object, since it may hold either a plain value or a value holder; an
					// EJBObject or EJBLocalObject type is stored as ValueHolderInterface.
					if (isCollection(returnType))//*-* association
						anAttribute.setType(aMethod.getReturnType());
					else
						//monoValued attribute
						if (isNonBean(returnType))// and is not a bean
							if (isNonRelational(returnType))// and not required Object instantiation
								anAttribute.setType(returnType);
							else
								anAttribute.setType((objectType==null)?(objectType=loadClass("java.lang.Object")):objectType);
						else // is bean
							anAttribute.setType((valueHolderInterfaceType==null)?(valueHolderInterfaceType=loadClass("com.branerio.integrator.indirection.ValueHolderInterface")):valueHolderInterfaceType);
					anAttribute.setAccessLevel(new AccessLevel(AccessLevel.PUBLIC));
					aClassDefinition.addAttribute(anAttribute);
					// Only getters add attributes; the AttributeDefinition made for any other
					// method is discarded.
					persistentAttributes.add(anAttribute);
				} else if (aMethod.getName().indexOf("set") == 0) {
					aClassDefinition.addMethod(createSetMethod(aMethod));
				} else if (aMethod.getName().indexOf("ejbSelect") == 0) {
					aClassDefinition.addMethod(createEjbSelect(aMethod));
				}
			} else
				// else if not abstract
				{
				// Concrete methods are matched by prefix too; "ejbPostCreate" does not start with
				// "ejbCreate", so the two branches never overlap.
				if (beanMethods[i].getName().indexOf("ejbCreate") == 0) {
					aClassDefinition.addMethod(buildCreateMethod(beanMethods[i]));
				} else if (beanMethods[i].getName().indexOf("ejbPostCreate") == 0) {
					aClassDefinition.addMethod(buildPostCreateMethod(beanMethods[i]));
				}
			}
		}
		// Publishes the collected list for createClassConstructor, which addMethods calls later.
		setPersistentAttributes(persistentAttributes);
	}
	/**
	 * Generates a no-argument constructor that pre-creates containers for persistent attributes: a
	 * Set attribute gets an EJBIndirectSet, any other Collection an EJBIndirectList, and a
	 * ValueHolderInterface attribute a ValueHolder. Attributes typed Object or a plain
	 * non-relational type keep their default value.
	 */
	public MethodDefinition createClassConstructor(ClassDefinition aClassDefinition) {

		MethodDefinition aMethodDefinition = new MethodDefinition();
		aMethodDefinition.setIsConstructor(true);
		aMethodDefinition.setName(aClassDefinition.getName());
		Enumeration attribList = getPersistentAttributes().elements();
		
		//for EJB we can know nothing about *-* associations, so they are always initialized
		while (attribList.hasMoreElements()) {
			AttributeDefinition anAttribute = (AttributeDefinition) attribList.nextElement();
			Class attrClass = anAttribute.getType();
			// Set is tested before Collection because every Set is also a Collection and would
			// otherwise receive a list.
			if(isSet(attrClass))
				aMethodDefinition.addLine(anAttribute.getName() + " = new com.branerio.integrator.indirection.EJBIndirectSet();");
			else	
				if(isCollection(attrClass))
						aMethodDefinition.addLine(anAttribute.getName() + " = new com.branerio.integrator.indirection.EJBIndirectList();");
				else if(isValueHolder(attrClass))//ValueHolder for non collections
					aMethodDefinition.addLine(anAttribute.getName() + " = new com.branerio.integrator.indirection.ValueHolder();");
					//else NoValue Holder and simple objects
			}
		return aMethodDefinition;
	}

	/**
	 * Implements an abstract ejbSelect method by running the named query whose name equals the
	 * method name, with the arguments packed into a Vector; the generated code relies on the
	 * Vector and javax.ejb imports added by addImportStatements.
	 */
	public MethodDefinition createEjbSelect(Method aMethod) {
		MethodDefinition aMethodDefinition = new MethodDefinition();
		aMethodDefinition.setName(aMethod.getName());
		aMethodDefinition.setAccessLevel(new AccessLevel(AccessLevel.PUBLIC));
		aMethodDefinition.setThrowsClause("FinderException");
		aMethodDefinition.setReturnType(aMethod.getReturnType().getName());//definition can consist of query, though
		Class[] parameterTypeList = aMethod.getParameterTypes();
		int i;

		for (i = 0; i < parameterTypeList.length; i++) {
			aMethodDefinition.addArgument(parameterTypeList[i], "arg" + String.valueOf(i));
		}
		// After the loop i equals the parameter count, so a two-argument select yields "new
		// Vector(2)" followed by addElement lines for arg0 and arg1.
		aMethodDefinition.addLine("Vector parameters = new Vector(" + i + ");");
		for (int n = 0; n < i; n++) {
			aMethodDefinition.addLine("parameters.addElement(arg" + n + ");");
		}

		// The choice rests on the return type's name: any name containing "Collection", such as
		// java.util.Collection, selects the multi-object query, and every other name the
		// single-object query.
		if (aMethod.getReturnType().getName().indexOf("Collection") >= 0)
			aMethodDefinition.addLine(
				"return getDataStore().findAllObjectsByNamedQuery(\""
					+ aMethod.getName()
					+ "\", parameters);");
		else
			aMethodDefinition.addLine(
				"return getDataStore().findObjectByNamedQuery(\""
					+ aMethod.getName()
					+ "\",parameters);");

		return aMethodDefinition;
	}
	 
	 /**
	  * Each lifecycle wrapper delegates to createEntityBeanMethod with its own method name.
	  */
	 public MethodDefinition createEjbLoadMethod( Class beanClass )
	 {
	 	 return createEntityBeanMethod(beanClass, "ejbLoad");
	 }

	 public MethodDefinition createEjbStoreMethod( Class beanClass )
	 {
	 	 return createEntityBeanMethod(beanClass, "ejbStore");
	 }

	 public MethodDefinition createEjbActivateMethod( Class beanClass )
	 {
	 	 return createEntityBeanMethod(beanClass, "ejbActivate");
	 }

	 public MethodDefinition createEjbPassivateMethod( Class beanClass )
	 {
	 	 return createEntityBeanMethod(beanClass, "ejbPassivate");
	 }

	 public MethodDefinition createEjbRemoveMethod( Class beanClass )
	 {
	 	 // ejbRemove is built like the others, but when the bean has no public no-argument
	 	 // ejbRemove the fallback throws clause is replaced with one that also lists
	 	 // RemoveException.
	 	 MethodDefinition aMethod = createEntityBeanMethod(beanClass, "ejbRemove");
	 	 try{
	 	 	 beanClass.getMethod("ejbRemove");
	 	 }catch(NoSuchMethodException e){
			aMethod.setThrowsClause( EJB_REMOVE_THROWS_CLAUSE );
	 	 }
	 	 return aMethod;
	 }
	 
	/**
	 * When the bean has a public no-argument method of this name, possibly inherited, the result
	 * calls it through super and copies its declared exceptions; when there is none, getMethod
	 * throws, the body stays empty and the throws clause is EJBException.
	 */
	public MethodDefinition createEntityBeanMethod(Class bean,String methodName){
		MethodDefinition aMethod = new MethodDefinition();
		 aMethod.setName(methodName);
		 aMethod.setAccessLevel( new AccessLevel(AccessLevel.PUBLIC) );
		 aMethod.setReturnType("void");
		 try{
			Method beanMethod = bean.getMethod(methodName);
			aMethod.addLine( "super."+ methodName + "();");			 
			Class exceptionTypeList[] = beanMethod.getExceptionTypes();
			if (exceptionTypeList.length > 0) {
				StringBuffer throwClause = new StringBuffer("");
				for (int i = 0; i < exceptionTypeList.length; i++) {
					throwClause.append(exceptionTypeList[i].getName());
					if (i + 1 < exceptionTypeList.length)
						throwClause.append(", ");
				}
				aMethod.setThrowsClause( throwClause.toString());
			}
		 }catch(NoSuchMethodException e){
			// Reached when getMethod finds no match; the super line was never added, so the
			// generated method does nothing.
			aMethod.setThrowsClause(ENTITY_BEAN_THROWS_CLAUSE );
		 } 
		 return aMethod;
	}
	 
	/**
	 * Builds the bean-side implementation of a home finder. Its name is "ejbF" plus the home
	 * method's name after the first letter, so findByName becomes ejbFindByName. The named query
	 * keeps the home method's name, and arguments go into a Vector as in createEjbSelect.
	 * beanClassName is not read.
	 */
	public MethodDefinition createFinder(Class aReturnType,Method aMethod,String beanClassName) {

		String originalMethodName = aMethod.getName();

		MethodDefinition aMethodDefinition = new MethodDefinition();
		aMethodDefinition.setName(
			"ejbF" + originalMethodName.substring(1, originalMethodName.length()));
		aMethodDefinition.setAccessLevel(new AccessLevel(AccessLevel.PUBLIC));
		aMethodDefinition.setThrowsClause("FinderException, RemoteException");
		// A Collection finder returns the home method's type (a Collection of keys), a single finder the key.
		aMethodDefinition.setReturnType(((aReturnType.getName().indexOf("Collection") >= 0) ? aReturnType : getPrimaryKeyClass()).getName());

		Class parameterTypeList[] = aMethod.getParameterTypes();
		int i;

		for (i = 0; i < parameterTypeList.length; i++) {
			aMethodDefinition.addArgument(parameterTypeList[i], "arg" + String.valueOf(i));
		}
		aMethodDefinition.addLine("Vector parameters = new Vector(" + i + ");");
		for (int n = 0; n < i; n++) {
			aMethodDefinition.addLine("parameters.addElement(arg" + n + ");");
		}

		// Same name test as for the return type: a home finder returning a Collection maps to
		// findAllByNamedQuery, any other to findOneByNamedQuery.
		if (aReturnType.getName().indexOf("Collection") >= 0)
			aMethodDefinition.addLine(
				"return getDataStore().findAllByNamedQuery(\""
					+ originalMethodName
					+ "\", parameters);");
		else
			aMethodDefinition.addLine(
				"return getDataStore().findOneByNamedQuery(\""
					+ originalMethodName
					+ "\",parameters);");

		return aMethodDefinition;
	}
	/**
	 * Generates the getter implementing an abstract bean getter.
	 * 
	 * @param aMethod
	 * @return MethodDefinition
	 */
	public MethodDefinition createGetMethod(Method aMethod) {
		MethodDefinition aMethodDefinition;
		String theAttributeName;
		String fullyQualifiedPrimitiveClass;

		aMethodDefinition = new MethodDefinition();

		theAttributeName = attributeNameFromGetterMethod(aMethod);
		// getCanonicalName gives a source-form type name, so an int array return type appears as
		// "int[]" and a nested class is joined with a dot, unlike the binary names getName
		// returns.
		fullyQualifiedPrimitiveClass = aMethod.getReturnType().getCanonicalName();
		aMethodDefinition.setName(aMethod.getName());
		aMethodDefinition.setReturnType(fullyQualifiedPrimitiveClass);
		Class returnType=aMethod.getReturnType();
		
		// The branches mirror the attribute types chosen in collectAttributesAndAbstractMethods,
		// so each body reads the field as it is actually stored.
		if(isCollection(returnType)){
				aMethodDefinition.addLine("	this."+theAttributeName+".hashCode();");
				aMethodDefinition.addLine("	return this."+theAttributeName+";");
				// if is not NoValueHolder
		}else if (isNonBean(returnType)){
			if(isNonRelational(returnType))
				aMethodDefinition.addLine("return this."+theAttributeName+";");
			else{//Object can be Bean or simple java Object
				// An attribute stored as Object may hold a ValueHolderInterface or the plain
				// value; the generated code unwraps the holder when one is present and otherwise
				// casts the field directly.
				aMethodDefinition.addLine("if ( (this." + theAttributeName + " != null) && (this."
							+ theAttributeName + " instanceof com.branerio.integrator.indirection.ValueHolderInterface) ){");
				aMethodDefinition.addLine("	return ("+fullyQualifiedPrimitiveClass+")((com.branerio.integrator.indirection.ValueHolderInterface)this." + theAttributeName + ").getValue();");
				aMethodDefinition.addLine("}else{");
				aMethodDefinition.addLine(
					"	return ("
						+ fullyQualifiedPrimitiveClass
						+ ")this."
						+ theAttributeName
						+ ";");
				aMethodDefinition.addLine("}" );}
		}else{//else it is a Bean attribute
			// Bean attributes are stored as ValueHolderInterface, so the getter casts the field
			// and returns the held value.
			aMethodDefinition.addLine(
					"return ("
						+ fullyQualifiedPrimitiveClass
						+ ")((com.branerio.integrator.indirection.ValueHolderInterface)this."
						+ theAttributeName
						+ ").getValue();");
		}
		return aMethodDefinition;
	}
	public MethodDefinition createSetMethod(Method aMethod) {

		MethodDefinition aMethodDefinition;
		Class[] parameterTypeList;
		String theAttributeName;

		aMethodDefinition = new MethodDefinition();

		parameterTypeList = aMethod.getParameterTypes();
		// The attribute name comes from the setter's own name, so setAddress writes the field
		// address created for getAddress.
		theAttributeName = attributeNameFromGetterMethod(aMethod);

		aMethodDefinition.setName(aMethod.getName());
		aMethodDefinition.setReturnType("void");
		// The generated setter takes the first declared parameter, so the abstract setter must
		// have at least one; the argument is named after the attribute, which is why the body uses
		// "this." to reach the field.
		aMethodDefinition.addArgument(parameterTypeList[0], theAttributeName);
		// Collection fields are updated in place: the container created by the generated
		// constructor is cleared and refilled, and a null argument just leaves it empty.
		if (isCollection(parameterTypeList[0])) {
			aMethodDefinition.addLine("this."+theAttributeName+".clear();");	
			aMethodDefinition.addLine("if ("+theAttributeName+" != null){");	
			aMethodDefinition.addLine("	this."+theAttributeName+".addAll("+theAttributeName+");");
			aMethodDefinition.addLine("}");
		}else if(isNonBean(parameterTypeList[0])){
			if(isNonRelational(parameterTypeList[0]))
				aMethodDefinition.addLine("this." + theAttributeName + " = " + theAttributeName + ";");
			else {//Object can be Bean or simple java Object
				// Mirrors the getter: when the Object field currently holds a ValueHolderInterface
				// the new value goes into the holder; otherwise the field itself is replaced.
				aMethodDefinition.addLine("if ( (this." + theAttributeName + " != null) && (this." + theAttributeName + " instanceof com.branerio.integrator.indirection.ValueHolderInterface) ){");	
				aMethodDefinition.addLine("	((com.branerio.integrator.indirection.ValueHolderInterface)this." + theAttributeName + ").setValue(" + theAttributeName + ");");	
				aMethodDefinition.addLine("}else{");	
				aMethodDefinition.addLine("	this." + theAttributeName + " = " + theAttributeName + ";");
				aMethodDefinition.addLine("}");	
			}
		}
		else
			aMethodDefinition.addLine(
				"((com.branerio.integrator.indirection.ValueHolderInterface)this."
					+ theAttributeName
					+ ").setValue("
					+ theAttributeName
					+ ");");
		return aMethodDefinition;
	}
	/**
	 * This is custom import statements
	 */
	public void addImportStatements(ClassDefinition aClassDefinition, Class beanClass, Class remoteHome, Class localHome) {

		// The wildcard javax.ejb import covers FinderException in generated finders and selects;
		// RemoteException and Vector are used by the finder code. The bean and home parameters are
		// not read here.
		aClassDefinition.addImport("javax.ejb.*");
		aClassDefinition.addImport("java.rmi.RemoteException");
		aClassDefinition.addImport("java.util.Vector");
	}

	public void setDefinitionValues(ClassDefinition aClassDefinition, Class beanClass, Class remoteHome, Class localHome) {

		String shortBeanName = Helper.getShortClassName(beanClass);

		// Strips ".ShortName" from the full name to get the package: for com.shop.Order, length 14
		// minus 6 leaves "com.shop".
		aClassDefinition.setPackageName(beanClass.getName().substring(0, beanClass.getName().length() - (shortBeanName.length() + 1)));
		aClassDefinition.setName(getConcreteClassName(beanClass));
		// The generated class extends the bean class, so super calls in generated methods reach
		// the bean's own code.
		aClassDefinition.setSuperClass(beanClass.getName());
	}

	/**
	 * Adds the public entityContext field that the generated setEntityContext and
	 * unsetEntityContext methods assign.
	 */
	public void addEntityContextAttribute(ClassDefinition aClassDefinition) {

		AttributeDefinition anAttribute = new AttributeDefinition();
		anAttribute.setName("entityContext");
		anAttribute.setType((entityContextType==null)?(entityContextType=loadClass("javax.ejb.EntityContext")):entityContextType);
		anAttribute.setAccessLevel(new AccessLevel(AccessLevel.PUBLIC));
		aClassDefinition.addAttribute(anAttribute);
	}

	public void addAttributes(ClassDefinition aClassDefinition, Class beanClass, Class remoteHome, Class localHome) {

		addEntityContextAttribute(aClassDefinition);
	}

	public void addEntityContextMethods(ClassDefinition aClassDefinition) {

		aClassDefinition.addMethod(getSetEntityContextMethod());
		aClassDefinition.addMethod(getUnsetEntityContextMethod());
	}
	/**
 * Before this know pk class and beanClass/bean class name
 */
public void addMethods(ClassDefinition aClassDefinition,
		Class beanClass,
		Class remoteHome,
		Class localHome) {
	// The constructor is added last because it reads persistentAttributes, which
	// collectAttributesAndAbstractMethods fills before this method runs.
	addEntityContextMethods(aClassDefinition);
	
	aClassDefinition.addMethod(createEjbLoadMethod(beanClass));
	aClassDefinition.addMethod(createEjbStoreMethod(beanClass));
	aClassDefinition.addMethod(createEjbActivateMethod(beanClass));
	aClassDefinition.addMethod(createEjbPassivateMethod(beanClass));
	aClassDefinition.addMethod(createEjbRemoveMethod(beanClass));
	// The finders and ejbSelect methods run their named queries on the datastore of the bean's class.
	MethodDefinition getDataStore = new MethodDefinition();
	getDataStore.setName("getDataStore");
	getDataStore.setReturnType("com.branerio.integrator.ejb.EJBDataStore");
	// Generated finders and ejbSelect methods call this getDataStore method.
	getDataStore.addLine("return com.branerio.integrator.ejb.bmp.BMPDatastoreManager.getManager().getDatastore(getClass());");
	aClassDefinition.addMethod(getDataStore);
	// Finders from both homes are added when both exist; addFinders skips a definition equal to
	// one already in the class.
	if (remoteHome != null)
		addFinders(aClassDefinition, remoteHome.getDeclaredMethods());
	if (localHome != null)
		addFinders(aClassDefinition, localHome.getDeclaredMethods());
	aClassDefinition.addMethod(createClassConstructor(aClassDefinition));
}

	/**
	 * Callers pass getDeclaredMethods, so only finders declared directly on a home interface are
	 * considered; a method counts as a finder when its name starts with "find".
	 */
	protected void addFinders(ClassDefinition aClassDefinition, Method[] interfaceMethods) {

		MethodDefinition aMethodDefinition;

		for (int i = 0; i < interfaceMethods.length; i++) {
			Method aMethod = interfaceMethods[i];
			if (aMethod.getName().indexOf("find") == 0) {
				aMethodDefinition = createFinder(aMethod.getReturnType(), aMethod, aClassDefinition.getName());
				if (!aClassDefinition.getMethods().contains(aMethodDefinition))
					aClassDefinition.addMethod(aMethodDefinition);
			}
		}
	}

	/**
	 * Entry point; the call order matters because collectAttributesAndAbstractMethods needs
	 * primaryKeyClass for create methods and addMethods needs the collected attributes for the
	 * constructor.
	 */
	public void generateConcreteClass(ClassDefinition aClassDefinition, Class beanClass,Class remoteHome,Class localHome) {
		// The remote home is used when given, otherwise the local one, so at least one must be
		// non-null.
		Class theHomeInterface=(remoteHome!=null?remoteHome:localHome);

		// getMethods includes inherited methods here, unlike addFinders, so findByPrimaryKey is
		// found even on a parent interface; the loop stops at the first match.
		Method[] interfaceMethods = theHomeInterface.getMethods();
		for (int i = 0; i < interfaceMethods.length; i++) {
			Method aMethod = interfaceMethods[i];
			if (aMethod.getName().equals("findByPrimaryKey")) {
				setPrimaryKeyClass(aMethod.getParameterTypes()[0]);
				break;
			}
		}
		addImportStatements(aClassDefinition, beanClass,remoteHome,localHome);
		setDefinitionValues(aClassDefinition, beanClass,remoteHome,localHome);
		addAttributes(aClassDefinition, beanClass,remoteHome,localHome);
		//gather persistent attributes and implement abstract methods
		collectAttributesAndAbstractMethods(beanClass,aClassDefinition);
		addMethods(aClassDefinition, beanClass,remoteHome,localHome);
	}

	/**
	 * For a bean class com.shop.Order this yields "OrderWDICMP".
	 */
	public String getConcreteClassName(Class aClass){
		String shortName=Helper.getShortClassName(aClass);
		return shortName+getConcreteClassNameSuffix();
	}
	public String getConcreteClassNameSuffix(){
		return "WDICMP";
	}

	public Class getPrimaryKeyClass() {
		return primaryKeyClass;
	}
	public MethodDefinition getSetEntityContextMethod() {

		MethodDefinition aMethodDefinition = new MethodDefinition();

		aMethodDefinition.setName("setEntityContext");
		aMethodDefinition.setAccessLevel(new AccessLevel(AccessLevel.PUBLIC));
		aMethodDefinition.setReturnType("void");
		aMethodDefinition.setThrowsClause(ENTITY_BEAN_THROWS_CLAUSE);
		// The generated parameter is named entityContext like the field, hence
		// "this.entityContext" in the body.
		aMethodDefinition.addArgument((entityContextType==null)?(entityContextType=loadClass("javax.ejb.EntityContext")):entityContextType, "entityContext");
		//look like one call is redundant
		Class parameterType[] = new Class[1];
		parameterType[0] = (entityContextType==null)?(entityContextType=loadClass("javax.ejb.EntityContext")):entityContextType;
		aMethodDefinition.addLine("super.setEntityContext(entityContext);");
		aMethodDefinition.addLine("this.entityContext = entityContext;");
		return aMethodDefinition;
	}

	/**
	 * Created lazily so buildCreateMethod never sees null.
	 */
	public java.util.Vector getSetMethodCollection() {
		if (setMethodCollection == null)
			setMethodCollection = new java.util.Vector();
		return setMethodCollection;
	}

	/**
	 * Clears the stored context after calling the bean's own unsetEntityContext.
	 */
	public MethodDefinition getUnsetEntityContextMethod() {

		MethodDefinition aMethodDefinition = new MethodDefinition();

		aMethodDefinition.setName("unsetEntityContext");
		aMethodDefinition.setAccessLevel(new AccessLevel(AccessLevel.PUBLIC));
		aMethodDefinition.setReturnType("void");
		aMethodDefinition.setThrowsClause("javax.ejb.EJBException");
		aMethodDefinition.addLine("super.unsetEntityContext();");
		aMethodDefinition.addLine("this.entityContext = null;");
		return aMethodDefinition;
	}
	/**
	 * 
	 * @param c
	 * @return true Collection interface is implemented
	 */
	public static boolean isCollection(Class c) {
		// isAssignableFrom makes this true for Collection itself and for every type that extends
		// or implements it, such as List or Set.
		return (collectionType==null?(collectionType=loadClass("java.util.Collection")):collectionType).isAssignableFrom(c);
	}
	/**
	 * 
	 * @param c
	 * @return true Set interface is implemented
	 */
	public static boolean isSet(Class c) {
		// In this class createClassConstructor uses it to choose a set container over a list.
		return (setType==null?(setType=loadClass("java.util.Set")):setType).isAssignableFrom(c);
	}
	/**
	 * 
	 * @param c
	 * @return true ValueHolderInterface interface is implemented
	 */
	public static boolean isValueHolder(Class c){
		// True for ValueHolderInterface and its implementations; an attribute typed Object gives
		// false, since Object is not a subtype.
		return (valueHolderInterfaceType==null?(valueHolderInterfaceType=loadClass("com.branerio.integrator.indirection.ValueHolderInterface")):valueHolderInterfaceType).isAssignableFrom(c);
	}
	/**
	 * 
	 * @param aClass
	 * @return true EJBObject nor EJBLocalObject interface is implemented
	 */
	public boolean isNonBean(Class aClass){//cause javax.ejb.EJBObject nor javax.ejb.EJBLocalObject is implemented
				// A type is a bean reference when it is assignable to EJBObject or EJBLocalObject;
				// every other type, including primitives and Object, counts as non-bean.
				return !(
					(ejbObjectType==null?(ejbObjectType=loadClass("javax.ejb.EJBObject")):ejbObjectType).isAssignableFrom(aClass)
					||
					(ejbLocalObjectType==null?(ejbLocalObjectType=loadClass("javax.ejb.EJBLocalObject")):ejbLocalObjectType).isAssignableFrom(aClass));	
	}
	/** 
	* Asks the conversion manager class, by reflection, whether the type is non-relational.
	* 
	* @param aClass Class 
	* @return boolean true if no proxy to be used
	*/
	public boolean isNonRelational(Class aClass) {
		try {
			// The lookup is cached per instance, so each generator resolves the method once.
			if (isNonRelationalMethod == null) {
				Class proxyClass[] = new Class[1];
				proxyClass[0]=(classType==null?(classType=loadClass("java.lang.Class")):classType);
				// The method must take exactly one Class parameter; if it is absent, the stack
				// trace is printed and a BeanGenerationException is thrown.
				isNonRelationalMethod = modifiedConversionManagerClass.getMethod("isNonRelational", proxyClass);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			throw BeanGenerationException.modifiedConversionManagerDoesNotImplementIsNonRelatationalMethod();
		}
	
		Object params[] = new Object[1];
		params[0] = aClass;
		try {
			// invoke with a null target requires a static method, and the result is unboxed from
			// Boolean; an exception thrown inside the conversion manager and an access failure are
			// both wrapped the same way.
			return ((Boolean) isNonRelationalMethod.invoke(null, params)).booleanValue();
		} catch (InvocationTargetException e) {
			throw BeanGenerationException.canNotAccessConversionManager(e);
		} catch (IllegalAccessException e) {
			throw BeanGenerationException.canNotAccessConversionManager(e);
		}
	}
	public String attributeNameFromGetterMethod(Method aMethod) {

		String getName = aMethod.getName();
		// Drops the three-letter prefix and lower-cases the next letter: getFirstName and
		// setFirstName both give firstName. The method name needs at least four characters.
		return String.valueOf(getName.charAt(3)).toLowerCase() + getName.substring(4);
	}

	public void setPrimaryKeyClass(java.lang.Class aPrimaryKeyClass) {
		primaryKeyClass = aPrimaryKeyClass;
	}

	/**
	 * Null until collectAttributesAndAbstractMethods has run.
	 */
	public java.util.Vector getPersistentAttributes() {
		return persistentAttributes;
	}

	public void setPersistentAttributes(java.util.Vector newPersistentAttributes) {
		persistentAttributes = newPersistentAttributes;
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so the field
	 * initializer and the lazy lookups need no throws clauses.
	 */
	static Class loadClass(String ClassName){
		try {
			return Class.forName(ClassName);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage());
		}
	}
}
