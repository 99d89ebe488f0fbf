/*
 * Builds the checked and unchecked exceptions that an EJB container-managed persistence layer
 * raises, each carrying text made from a numeric error code. Most factory methods share one
 * pattern. They put the code as a string in slot 0 of an argument array, add context such as the
 * bean class name, primary key, cause and the cause's printed stack trace, then pass the cached
 * EJBException class, the code and the array to WDIExceptionMessageGenerator.buildMessage. The
 * resulting string goes into the matching javax.ejb or runtime exception. Methods return the
 * exception instead of throwing it, so callers write "throw
 * EJBExceptionFactory.objectNotFound(cls)". The only shared state is ejbExceptionClass, which
 * classForName fills on the first call that needs it.
 */
package com.branerio.integrator.internal.ejb.cmp;

import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.NoSuchEntityException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

public class EJBExceptionFactory {

    /**
     * Error codes handed to the message generator, both as the int key and, as a string, in the
     * first message argument. These are plain static ints, not final, so each factory call reads
     * the field's current value rather than a compile-time constant.
     */
    public static int CREATE_EXCEPTION              = 10001;
    public static int REMOVE_EXCEPTION              = 10002;
    public static int EJB_EXCEPTION                 = 10003;
    public static int FINDER_EXCEPTION1             = 10004;
    public static int FINDER_EXCEPTION2             = 10005;
    public static int FINDER_EXCEPTION3             = 10006;
    public static int DUPLICATE_KEY_EXCEPTION       = 10007;
    public static int OBJECT_NOT_FOUND_EXCEPTION    = 10008;
    public static int OBJECT_NOT_FOUND_PKEY_EXCEPTION = 10009;
    public static int CANNOT_CREATE_READ_ONLY       = 10010;
    public static int CANNOT_REMOVE_READ_ONLY       = 10011;
    public static int CANNOT_MERGE_NO_TX            = 10012;
    public static int ERROR_IN_NON_TX_COMMIT        = 10014;
    public static int ERROR_OBTAINING_INITIAL_CTX   = 10015;
    public static int ERROR_OBTAINING_TX            = 10016;
    public static int ERROR_OBTAINING_TX_MANAGER    = 10017;
    public static int ERROR_IN_BEFORECOMPLETION     = 10019;
    public static int ERROR_IN_AFTERCOMPLETION      = 10020;
    public static int ERROR_ASSIGNING_SEQUENCES     = 10021;
    public static int LIFECYCLE_REMOTE_EXCEPTION    = 10022;
    public static int SEQUENCE_EXCEPTION            = 10023;
    public static int NO_SUCH_ENTITY_EXCEPTION      = 10024;
    public static int INTERNAL_ERROR_ACCESSING_CTX  = 10025;
    public static int INTERNAL_ERROR_FINDING_GENSUBCLASS = 10026;
    public static int INTERNAL_ERROR_INITIALIZING_CTX = 10027;
    public static int INTERNAL_ERROR_INVALID_MAPPING = 10028;
    public static int INTERNAL_ERROR_ACCESSING_PK   = 10029;
    public static int INTERNAL_ERROR_ACCESSING_PKFIELD = 10030;
    public static int INTERNAL_ERROR_PREPARING_BEAN_INVOKE = 10031;
    public static int FINDER_NOT_IMPLEMENTED        = 10032;
    public static int FINDER_FINDBYPK_NULLPK        = 10033;
    public static int REMOVE_NULLPK_EXCEPTION       = 10034;
    public static int EJB_SELECT_NOT_SUPPORTED      = 10035;
    public static int ERROR_DURING_CODE_GEN         = 10036;
    public static int ERROR_EXECUTING_EJB_SELECT    = 10037;
    public static int ERROR_EXECUTING_EJB_HOME      = 10038;
    public static int INTERNAL_ERROR_ACCESSING_EJBOBJECT = 10039;
    public static int NO_ACTIVE_TRANSACTION         = 10040;
    public static int FINDER_RESULTS_ALREADY_MAPPED = 10043;
    public static int NON_BEAN_FINDERS_NOT_SUPPORTED = 10044;

    /**
     * Message arguments are [code, bean class name], so beanClass must be non-null or getName
     * throws NullPointerException before any exception is built.
     */
    public static CreateException cannotCreateReadOnly( Class beanClass  ) {
    	Object[] msgArgs = new Object[] {String.valueOf(CANNOT_CREATE_READ_ONLY), beanClass.getName() };
        // The conditional resolves javax.ejb.EJBException only while the cache is null, then
        // stores it, so later calls reuse the stored Class; concurrent first calls may each
        // resolve it, but they perform the same lookup and store the same result.
        return new CreateException( WDIExceptionMessageGenerator.buildMessage( 
        			(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,  
        			CANNOT_CREATE_READ_ONLY, msgArgs) );
    }

    /**
     * The action text is the only context after the code, giving a two-element array such as
     * ["10040", action].
     */
    public static EJBException noActiveTransaction(String action) {
        Object[] msgArgs = new Object[] { String.valueOf(NO_ACTIVE_TRANSACTION), action };
        return new EJBException( WDIExceptionMessageGenerator.buildMessage( 
        			(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,  
        			NO_ACTIVE_TRANSACTION, msgArgs) );        
    }
    
    /**
     * No context is available here, so the array holds just the code string.
     */
    public static EJBException cannotMergeWithNoTransaction() {
        Object[] msgArgs = new Object[] { String.valueOf(CANNOT_MERGE_NO_TX) };
        return new EJBException( WDIExceptionMessageGenerator.buildMessage( 
    			(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,  
    			CANNOT_MERGE_NO_TX, msgArgs) );        
    }
    
    /**
     * Uses the general REMOVE_EXCEPTION code with four arguments in the order code, key, bean
     * class name, reason; the key is passed as an Object and formatted by the generator.
     */
    public static RemoveException cannotRemovePK( Object 			PK, 
    												Class 		beanClass,
    												String		reason ) {
    	Object[] msgArgs = new Object[] { String.valueOf(REMOVE_EXCEPTION), 
    			PK, beanClass.getName(), reason };
        return new RemoveException( WDIExceptionMessageGenerator.buildMessage( 
    			(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,  
    			REMOVE_EXCEPTION, msgArgs));
    }

    /**
     * Same shape as cannotCreateReadOnly but returns a RemoveException under code 10011.
     */
    public static RemoveException cannotRemoveReadOnly( Class beanClass  ) {
    	Object[] msgArgs = new Object[] {String.valueOf(CANNOT_REMOVE_READ_ONLY), beanClass.getName() };
        return new RemoveException( WDIExceptionMessageGenerator.buildMessage( 
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")) : ejbExceptionClass,
        		CANNOT_REMOVE_READ_ONLY,  msgArgs) );
    }

    /**
     * The caller's msg is appended as the third argument, after the bean class name.
     */
    public static CreateException createException( Class	beanClass,
    												String  msg) {
    	Object[] msgArgs = new Object[] {String.valueOf(CREATE_EXCEPTION), beanClass.getName(), msg };
        return new CreateException( WDIExceptionMessageGenerator.buildMessage( 
    			(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,  
    			CREATE_EXCEPTION, msgArgs ) );
    }

    /**
     * DuplicateKeyException is a CreateException subtype, so callers declaring CreateException can
     * throw this result unchanged.
     */
    public static DuplicateKeyException duplicateKeyException( Class beanClass) {
    	Object[] msgArgs = new Object[] {String.valueOf(DUPLICATE_KEY_EXCEPTION), beanClass.getName()};
        return new DuplicateKeyException( WDIExceptionMessageGenerator.buildMessage(
    			(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,  
    			DUPLICATE_KEY_EXCEPTION, msgArgs) );
    }

    /**
     * The cause travels only inside the message text, as both the object and its stack trace,
     * because the String constructor of EJBException is used.
     */
    public static EJBException ejbException( Class  	beanClass,
    										 Exception	e) {
    	
    	// e has static type Exception, so this binds to the extractStackTrace(Exception) overload.
    	Object[] msgArgs = new Object[] {String.valueOf(EJB_EXCEPTION), beanClass.getName(), e, extractStackTrace(e)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        				(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,  
        				EJB_EXCEPTION, msgArgs) );
    }

    /**
     * Skips the message generator and formats directly; for message "boom" the exception text
     * becomes "EXCEPTION [EJB-10003]: boom".
     */
    public static EJBException ejbException( Class beanClass, String message) {
        return new EJBException( formatStandardEJBException( EJB_EXCEPTION, message ) );
    }    

    /**
     * Arguments are code, bean class name, cause and stack trace, mirroring ejbException(Class,
     * Exception) under code 10021.
     */
    public static EJBException errorAssigningSequences( Class beanClass,
    													Exception	e) {
    	Object[] msgArgs = new Object[] {String.valueOf(ERROR_ASSIGNING_SEQUENCES), beanClass.getName(), e, extractStackTrace(e)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		ERROR_ASSIGNING_SEQUENCES, msgArgs) );
    }

    /**
     * Overload chosen at compile time by the argument's static type: an Exception variable lands
     * here with code 10005, while an Error or a Throwable variable goes to the next overload with
     * code 10004.
     */
    public static FinderException errorDuringFind( Class beanClass,
    											   Exception	e) {
    	Object[] msgArgs = new Object[] {String.valueOf(FINDER_EXCEPTION2), e, extractStackTrace(e)};
        return new FinderException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		FINDER_EXCEPTION2, msgArgs) );
    }

    /**
     * Catch-all variant for any Throwable under code 10004; the bean class is accepted but only
     * the cause and its trace go into the arguments.
     */
    public static FinderException errorDuringFind( Class beanClass, Throwable t) {
    	Object[] msgArgs = new Object[] {String.valueOf(FINDER_EXCEPTION1), t, extractStackTrace(t)};
        return new FinderException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		FINDER_EXCEPTION1, msgArgs) );
    }

    /**
     * Adds the primary key between the code and the cause and uses code 10006, so the array is
     * [code, key, cause, trace].
     */
    public static FinderException errorDuringFind( Object PK,
    											   Class beanClass,
                                                    Exception	e) {
    	Object[] msgArgs = new Object[] {String.valueOf(FINDER_EXCEPTION3), PK, e, extractStackTrace(e)};
        return new FinderException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		FINDER_EXCEPTION3, msgArgs) );
    }
    
    /**
     * Transaction-synchronization failure with no bean context, so the array is just code, cause
     * and trace.
     */
    public static EJBException errorInAfterCompletion( Exception	e) {
    	Object[] msgArgs = new Object[] {String.valueOf(ERROR_IN_AFTERCOMPLETION), e, extractStackTrace(e)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		ERROR_IN_AFTERCOMPLETION, msgArgs) );
    }

    /**
     * Counterpart of errorInAfterCompletion under code 10019, with the same three-element argument
     * shape.
     */
    public static EJBException errorInBeforeCompletion( Exception	 e) {
    	Object[] msgArgs = new Object[] {String.valueOf(ERROR_IN_BEFORECOMPLETION), e, extractStackTrace(e)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		ERROR_IN_BEFORECOMPLETION, msgArgs) );
    }

    /**
     * Includes the bean class name ahead of the cause, giving four arguments under code 10014.
     */
    public static EJBException errorInNonTransactionalCommit( Class beanClass,
    								 						  Exception	  e) {
    	Object[] msgArgs = new Object[] {String.valueOf(ERROR_IN_NON_TX_COMMIT), beanClass.getName(), e, extractStackTrace(e)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		ERROR_IN_NON_TX_COMMIT, msgArgs) );
    }
    
    /**
     * Arguments are only code, cause and trace, so the message carries no bean name.
     */
    public static EJBException errorObtainingInitialContext( Class beanClass, Exception e) {
    	Object[] msgArgs = new Object[] {String.valueOf(ERROR_OBTAINING_INITIAL_CTX), e, extractStackTrace(e)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		ERROR_OBTAINING_INITIAL_CTX, msgArgs));
    }

    /**
     * Same three-argument shape as errorObtainingInitialContext, under code 10016.
     */
    public static EJBException errorObtainingTransaction( Class beanClass, Exception	e) {
    	Object[] msgArgs = new Object[] {String.valueOf(ERROR_OBTAINING_TX), e, extractStackTrace(e)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		ERROR_OBTAINING_TX, msgArgs) );
    }

    /**
     * The JNDI name used for the lookup is placed before the cause, so the message can say which
     * name failed.
     */
    public static EJBException errorObtainingTransactionManager( Class beanClass,
    															  String jndiName,
    															  Exception e) {
    	Object[] msgArgs = new Object[] {String.valueOf(ERROR_OBTAINING_TX_MANAGER), jndiName, e, extractStackTrace(e)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		ERROR_OBTAINING_TX_MANAGER, msgArgs) );
    }

    /**
     * With a bean class this reports code 10030 and includes the class name; the one-argument
     * overload below reports 10029 without it.
     */
    public static EJBException errorUsingPrimaryKey(Class beanClass, Exception e) {
    	Object[] msgArgs = new Object[] {String.valueOf(INTERNAL_ERROR_ACCESSING_PKFIELD), beanClass.getName(), e, extractStackTrace(e)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		INTERNAL_ERROR_ACCESSING_PKFIELD, msgArgs) );
    }

    /**
     * Used when no bean class is at hand; arguments are code, cause and trace.
     */
    public static EJBException errorUsingPrimaryKey(Exception e) {
    	Object[] msgArgs = new Object[] {String.valueOf(INTERNAL_ERROR_ACCESSING_PK), e, extractStackTrace(e)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		INTERNAL_ERROR_ACCESSING_PK, msgArgs) );
    }
	
	/**
	 * Prints the full trace into an in-memory StringWriter and returns it as one string. The text
	 * is read before either writer is closed, and PrintWriter writes straight through to the
	 * Writer it wraps, so nothing is lost without a flush.
	 */
	public static String extractStackTrace(Exception e) {
		StringWriter temp = new StringWriter();
		PrintWriter writer = new PrintWriter(temp);
		e.printStackTrace(writer);
		String stackTrace = temp.toString();
		// StringWriter.close is declared to throw IOException, so the call needs a try; the empty
		// catch discards it, and closing a StringWriter has no effect on the captured text.
		try { temp.close(); } catch (Exception e1) {}
		writer.close();
		return stackTrace;
	}

	/**
	 * Same capture for any Throwable; callers holding an Exception-typed variable bind to the
	 * other overload instead.
	 */
	public static String extractStackTrace(Throwable t) {
		StringWriter temp = new StringWriter();
		PrintWriter writer = new PrintWriter(temp);
		t.printStackTrace(writer);
		String stackTrace = temp.toString();
		try { temp.close(); } catch (Exception e1) {}
		writer.close();
		return stackTrace;
	}
	
    /**
     * Carries only the code, because a null key gives nothing further to report.
     */
    public static FinderException findWithNullPK( Class beanClass) {
    	Object[] msgArgs = new Object[] {String.valueOf(FINDER_FINDBYPK_NULLPK)};
        return new FinderException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		FINDER_FINDBYPK_NULLPK, msgArgs) );
    }


	/**
	 * Builds "EXCEPTION [EJB-code]: message" without the generator, so it works independently of
	 * localized messages; code 10032 with "x" yields "EXCEPTION [EJB-10032]: x", and a null
	 * message appends the text "null".
	 */
	public static String formatStandardEJBException( int errorCode, String message) {
		StringBuffer lResult = new StringBuffer();
		lResult.append("EXCEPTION [EJB-");
		lResult.append(errorCode);
		lResult.append("]: ");
		lResult.append(message);
		return lResult.toString();
	}
	
	/**
	 * Extends the basic format with a space, the cause's string form, a newline, the header line
	 * "server stacktrace is:" and the full trace text from extractStackTrace.
	 */
	public static String formatStandardEJBException( int errorCode, String message, Exception e ) {
		StringBuffer lResult = new StringBuffer();
		lResult.append("EXCEPTION [EJB-");
		lResult.append(errorCode);
		lResult.append("]: ");
		lResult.append(message);
		lResult.append(" ");
		lResult.append(e);
		lResult.append('\n');
		lResult.append("server stacktrace is:\n");
		lResult.append(extractStackTrace(e));
		return lResult.toString();
	}

	/**
	 * Identical layout for a Throwable cause; the static type of the third argument picks between
	 * this and the Exception overload.
	 */
	public static String formatStandardEJBException( int errorCode, String message, Throwable t ) {
		StringBuffer lResult = new StringBuffer();
		lResult.append("EXCEPTION [EJB-");
		lResult.append(errorCode);
		lResult.append("]: ");
		lResult.append(message);
		lResult.append(" ");
		lResult.append(t);
		lResult.append('\n');
		lResult.append("server stacktrace is:\n");
		lResult.append(extractStackTrace(t));
		return lResult.toString();
	}
	

	/**
	 * The path string comes right after the code, so the message can show which context path was
	 * being accessed when the cause was thrown.
	 */
	public static EJBException internalErrorAccessingContext(String withPath, Exception e) {
    	Object[] msgArgs = new Object[] {String.valueOf(INTERNAL_ERROR_ACCESSING_CTX), withPath, e, 
            										extractStackTrace(e)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		INTERNAL_ERROR_ACCESSING_CTX, msgArgs) );		
	}
	
	/**
	 * Arguments are code, cause and trace, under code 10026.
	 */
	public static EJBException internalErrorFindingGeneratedSubclass(Exception e) {
    	Object[] msgArgs = new Object[] {String.valueOf(INTERNAL_ERROR_FINDING_GENSUBCLASS), e, 
        															extractStackTrace(e)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		INTERNAL_ERROR_FINDING_GENSUBCLASS, msgArgs) );		
	}
	
	/**
	 * No cause is available, so only the code and the path are passed to the generator.
	 */
	public static EJBException internalErrorInitializingContext(String withPath) {
    	Object[] msgArgs = new Object[] {String.valueOf(INTERNAL_ERROR_INITIALIZING_CTX), withPath};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		INTERNAL_ERROR_INITIALIZING_CTX, msgArgs) );		
	}

	/**
	 * Reports the field name and the mapping type string as the second and third arguments.
	 */
	public static EJBException internalErrorInvalidMapping(String fieldName, String type) {
    	Object[] msgArgs = new Object[] {String.valueOf(INTERNAL_ERROR_INVALID_MAPPING), fieldName, type };
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		INTERNAL_ERROR_INVALID_MAPPING, msgArgs) );		
	}

	/**
	 * Wraps a failure raised while setting up a bean call, with code, cause and trace as
	 * arguments.
	 */
	public static EJBException internalErrorPrepareForBeanInvocation(Exception e) {
    	Object[] msgArgs = new Object[] {String.valueOf(INTERNAL_ERROR_PREPARING_BEAN_INVOKE), e, 
    															extractStackTrace(e)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		INTERNAL_ERROR_PREPARING_BEAN_INVOKE, msgArgs) );		
	}

	/**
	 * Returns a plain RuntimeException, not an EJB type; note the argument order puts mapping
	 * before operation, the reverse of the parameter order.
	 */
	public static RuntimeException lifeCycleRemoteException( String operation,
																String mapping,
																Exception e) {

    	Object[] msgArgs = new Object[] {String.valueOf(LIFECYCLE_REMOTE_EXCEPTION), mapping, 
    			operation, e, extractStackTrace(e)};
        return new RuntimeException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		LIFECYCLE_REMOTE_EXCEPTION, msgArgs) );
	}
	
    /**
     * NoSuchEntityException extends EJBException, so this is unchecked; only the code and key
     * reach the message, not the bean class.
     */
    public static NoSuchEntityException noSuchEntity( Object pKey, Class beanClass) {
    	Object[] msgArgs = new Object[] { String.valueOf(NO_SUCH_ENTITY_EXCEPTION), pKey};
        return new NoSuchEntityException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		NO_SUCH_ENTITY_EXCEPTION, msgArgs) );
    }

	

    /**
     * Returns a checked FinderException under code 10032, with the caller's text as the only
     * argument after the code.
     */
    public static FinderException notYetImplemented( String message) {
    	Object[] msgArgs = new Object[] { String.valueOf(FINDER_NOT_IMPLEMENTED), message};
        return new FinderException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		FINDER_NOT_IMPLEMENTED, msgArgs) );
    }

    /**
     * Keyless overload using code 10008; the overload that takes a key reports 10009 instead.
     */
    public static ObjectNotFoundException objectNotFound( Class beanClass ) {
    	Object[] msgArgs = new Object[] { String.valueOf(OBJECT_NOT_FOUND_EXCEPTION)};
        return new ObjectNotFoundException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		OBJECT_NOT_FOUND_EXCEPTION, msgArgs) );
    }

    /**
     * Only the code and the key go into the message; beanClass does not appear in the arguments.
     */
    public static ObjectNotFoundException objectNotFound( Object	pKey,
    														Class	beanClass ) {
    	Object[] msgArgs = new Object[] { String.valueOf(OBJECT_NOT_FOUND_PKEY_EXCEPTION), pKey};
        return new ObjectNotFoundException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		OBJECT_NOT_FOUND_PKEY_EXCEPTION, msgArgs) );
    }


    /**
     * Like findWithNullPK, the array holds only the code because there is no key to show.
     */
    public static RemoveException removeWithNullPK( Class beanClass ) {
    	Object[] msgArgs = new Object[] { String.valueOf(REMOVE_NULLPK_EXCEPTION)};
        return new RemoveException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		REMOVE_NULLPK_EXCEPTION, msgArgs) );
    }

    /**
     * Unchecked result whose arguments are code, reference, cause and trace, under code 10023.
     */
    public static RuntimeException sequenceException( String reference,
    													Exception	e) {
    	Object[] msgArgs = new Object[] { String.valueOf(SEQUENCE_EXCEPTION), reference, e,
    			extractStackTrace(e)};
        return new RuntimeException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		SEQUENCE_EXCEPTION, msgArgs) );        		
    }

    /**
     * Has no parameters, so the message is fully determined by code 10035.
     */
    public static EJBException ejbSelectNotSupported() {
    	Object[] msgArgs = new Object[] { String.valueOf(EJB_SELECT_NOT_SUPPORTED)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		EJB_SELECT_NOT_SUPPORTED, msgArgs) );
	}

    /**
     * Returns a RuntimeException so code-generation failures can propagate without a throws
     * clause.
     */
    public static RuntimeException errorDuringCodeGen(Exception e) {
    	Object[] msgArgs = new Object[] { String.valueOf(ERROR_DURING_CODE_GEN), e,
    			extractStackTrace(e)};
        return new RuntimeException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		ERROR_DURING_CODE_GEN, msgArgs) );
	}

    /**
     * Checked FinderException that carries the select expression, the cause and its trace.
     */
    public static FinderException errorExecutingEjbSelect( String 		expression,
    													Exception	e) {
    	Object[] msgArgs = new Object[] { String.valueOf(ERROR_EXECUTING_EJB_SELECT), expression, e,
    			extractStackTrace(e)};
        return new FinderException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		ERROR_EXECUTING_EJB_SELECT, msgArgs) );
	}

    /**
     * Names the home method being run, followed by the cause and its trace.
     */
    public static EJBException errorExecutingEjbHome( String 	homeMethod,
    													Exception e) {
    	Object[] msgArgs = new Object[] { String.valueOf(ERROR_EXECUTING_EJB_HOME), homeMethod, e,
    			extractStackTrace(e)};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		ERROR_EXECUTING_EJB_HOME, msgArgs) );
	}

    /**
     * The finder name is the only context argument after the code.
     */
    public static EJBException finderResultsAlreadyMapped( String finderName) {
    	Object[] msgArgs = new Object[] { String.valueOf(FINDER_RESULTS_ALREADY_MAPPED), finderName};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		FINDER_RESULTS_ALREADY_MAPPED, msgArgs) );
    }

    /**
     * Same two-argument shape as finderResultsAlreadyMapped, but reports code 10044.
     */
    public static EJBException nonBeanFindersNotSupprted(String finderName) {
    	Object[] msgArgs = new Object[] { String.valueOf(NON_BEAN_FINDERS_NOT_SUPPORTED), finderName};
        return new EJBException( WDIExceptionMessageGenerator.buildMessage(
        		(ejbExceptionClass == null)? (ejbExceptionClass = classForName("javax.ejb.EJBException")):ejbExceptionClass,
        		NON_BEAN_FINDERS_NOT_SUPPORTED, msgArgs) );
	}

	// Cached EJBException class passed to the message generator, resolved on first use.
	static Class ejbExceptionClass;
	/**
	 * Resolves a class by name through this class's defining loader, turning the checked
	 * ClassNotFoundException into NoClassDefFoundError so the inline cache expressions above need
	 * no try or throws clause; only the original message is kept, not the exception as a chained
	 * cause.
	 */
	static Class classForName(String n) {
		try {
			return Class.forName(n);
		} catch(ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

}
