/*
 * Holds one optional method name per descriptor event and, when an event is raised, calls that
 * method by reflection on the event's source object. Setters write the selectors array and drop
 * the resolved-method cache. initialize resolves every set selector against the descriptor's class
 * so bad names are reported early. executeEvent resolves against the source's runtime class and
 * reuses cached Method objects keyed by event code and class name. Resolution prefers a method
 * taking a DescriptorEvent over one with no parameters.
 */
package com.branerio.integrator.publicinterface;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.queryframework.DatabaseQuery;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * <b>Purpose</b>: The descriptor's events. For each event a selector may name a method of the
 * domain class; when the event happens the method is called on the object, with the
 * DescriptorEvent if it takes one (m(DescriptorEvent)) or with no argument (m()).
 */
public class DescriptorEventManager implements Cloneable, Serializable {
    /**
     * Event codes double as indexes into selectors and EVENT_NAMES, so they must stay contiguous
     * from 0 to NumberOfEvents - 1.
     */
    public static final int PostDeleteEvent = 0;
    public static final int PostInsertEvent = 1;
    public static final int PostUpdateEvent = 2;
    public static final int PostWriteEvent = 3;
    public static final int PreDeleteEvent = 4;
    public static final int PreInsertEvent = 5;
    public static final int PreUpdateEvent = 6;
    public static final int PreWriteEvent = 7;
    public static final int PostBuildEvent = 8;
    public static final int PostCloneEvent = 9;
    public static final int AboutToInsertEvent = 10;
    public static final int PostRefreshEvent = 11;
    public static final int AboutToUpdateEvent = 12;
    public static final int PostMergeEvent = 13;
    /**
     * Sizes the selectors array and bounds getEventName, so it must equal the count of codes
     * above.
     */
    protected static final int NumberOfEvents = 14;

    /**
     * Indexed by event code, so the order must match the constants: index 10 is aboutToInsert and
     * index 13 is postMerge.
     */
    protected static final String[] EVENT_NAMES = { "postDelete", "postInsert", "postUpdate", "postWrite", "preDelete", "preInsert", "preUpdate", "preWrite", "postBuild", "postClone", "aboutToInsert", "postRefresh", "aboutToUpdate", "postMerge" };

    protected Descriptor descriptor;
    /**
     * One slot per event code; a null slot means nothing is called for that event.
     */
    protected String[] selectors;
    /** Resolved selector methods, keyed by event code then class. */
    protected transient Hashtable methods;

    /**
     * Every selector starts null, so no event calls anything until a setter names a method.
     */
    public DescriptorEventManager() {
        this.selectors = new String[NumberOfEvents];
    }

    public static String getEventName(int eventCode) {
        // Codes outside 0..13 come back as their digits, so a DescriptorEvent with code 14 prints
        // 14 instead of throwing.
        if (eventCode < 0 || eventCode >= NumberOfEvents) {
            return String.valueOf(eventCode);
        }
        return EVENT_NAMES[eventCode];
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** The selector (method name) of the event, or null. */
    public String getSelector(int eventCode) {
        // There is no range check: a code outside 0..13 throws ArrayIndexOutOfBoundsException.
        return selectors[eventCode];
    }

    public void setSelector(int eventCode, String methodName) {
        selectors[eventCode] = methodName;
        // The whole cache is cleared because entries resolved for the old name, under every class,
        // would otherwise still be returned by findMethod.
        methods = null;
    }

    public String getPostDeleteSelector() { return getSelector(PostDeleteEvent); }
    public void setPostDeleteSelector(String methodName) { setSelector(PostDeleteEvent, methodName); }
    public String getPostInsertSelector() { return getSelector(PostInsertEvent); }
    public void setPostInsertSelector(String methodName) { setSelector(PostInsertEvent, methodName); }
    public String getPostUpdateSelector() { return getSelector(PostUpdateEvent); }
    public void setPostUpdateSelector(String methodName) { setSelector(PostUpdateEvent, methodName); }
    public String getPostWriteSelector() { return getSelector(PostWriteEvent); }
    public void setPostWriteSelector(String methodName) { setSelector(PostWriteEvent, methodName); }
    public String getPreDeleteSelector() { return getSelector(PreDeleteEvent); }
    public void setPreDeleteSelector(String methodName) { setSelector(PreDeleteEvent, methodName); }
    public String getPreInsertSelector() { return getSelector(PreInsertEvent); }
    public void setPreInsertSelector(String methodName) { setSelector(PreInsertEvent, methodName); }
    public String getPreUpdateSelector() { return getSelector(PreUpdateEvent); }
    public void setPreUpdateSelector(String methodName) { setSelector(PreUpdateEvent, methodName); }
    public String getPreWriteSelector() { return getSelector(PreWriteEvent); }
    public void setPreWriteSelector(String methodName) { setSelector(PreWriteEvent, methodName); }
    public String getPostBuildSelector() { return getSelector(PostBuildEvent); }
    public void setPostBuildSelector(String methodName) { setSelector(PostBuildEvent, methodName); }
    public String getPostCloneSelector() { return getSelector(PostCloneEvent); }
    public void setPostCloneSelector(String methodName) { setSelector(PostCloneEvent, methodName); }
    public String getAboutToInsertSelector() { return getSelector(AboutToInsertEvent); }
    public void setAboutToInsertSelector(String methodName) { setSelector(AboutToInsertEvent, methodName); }
    public String getPostRefreshSelector() { return getSelector(PostRefreshEvent); }
    public void setPostRefreshSelector(String methodName) { setSelector(PostRefreshEvent, methodName); }
    public String getAboutToUpdateSelector() { return getSelector(AboutToUpdateEvent); }
    public void setAboutToUpdateSelector(String methodName) { setSelector(AboutToUpdateEvent, methodName); }
    public String getPostMergeSelector() { return getSelector(PostMergeEvent); }
    public void setPostMergeSelector(String methodName) { setSelector(PostMergeEvent, methodName); }

    /** Check that every selector names a method of the descriptor's class. */
    public void initialize(Session session) {
        // Without a descriptor class there is nothing to resolve against, so the check is skipped.
        if (getDescriptor() == null || getDescriptor().getJavaClass() == null) {
            return;
        }
        for (int index = 0; index < NumberOfEvents; index++) {
            if (selectors[index] != null) {
                try {
                    findMethod(index, getDescriptor().getJavaClass());
                } catch (DescriptorException exception) {
                    // A bad selector is handed to the session's integrity checker instead of
                    // propagating from here.
                    session.getIntegrityChecker().handleError(exception);
                }
            }
        }
    }

    /** Raise the event: call the selector's method on the event's source object, if any. */
    public void executeEvent(DescriptorEvent event) throws DescriptorException {
        String selector = getSelector(event.getEventCode());
        // A missing selector or a null source makes the event a no-op.
        if (selector == null || event.getSource() == null) {
            return;
        }
        // Resolves on the source's runtime class, which may be a subclass of the descriptor's
        // class; each class gets its own cache entry.
        Method method = findMethod(event.getEventCode(), event.getSource().getClass());
        try {
            // A no-parameter method is chosen only when no DescriptorEvent overload exists, so any
            // other method found here takes exactly the event.
            if (method.getParameterTypes().length == 0) {
                method.invoke(event.getSource(), new Object[0]);
            } else {
                method.invoke(event.getSource(), new Object[] { event });
            }
        } catch (IllegalAccessException exception) {
            // Reflection failures, including an exception thrown inside the domain method, are
            // wrapped in a DescriptorException naming the selector and descriptor.
            throw DescriptorException.illegalAccessWhileEventExecution(selector, getDescriptor(), exception);
        } catch (InvocationTargetException exception) {
            throw DescriptorException.targetInvocationWhileEventExecution(selector, getDescriptor(), exception);
        }
    }

    /** Shortcut building the event. */
    public void executeEvent(int eventCode, Object object, Session session, DatabaseQuery query, DatabaseRow row) throws DescriptorException {
        // Checked before the event is built, so an event with no selector costs no allocation.
        if (getSelector(eventCode) == null) {
            return;
        }
        executeEvent(new DescriptorEvent(eventCode, object, session, query, row));
    }

    protected Method findMethod(int eventCode, Class javaClass) throws DescriptorException {
        // methods is transient and cleared by clone and setSelector, so it can be null here and is
        // rebuilt on first use.
        if (methods == null) {
            methods = new Hashtable();
        }
        // The key joins code and class name: event 5 on a class named a.Order gives 5:a.Order.
        String key = eventCode + ":" + javaClass.getName();
        Method method = (Method) methods.get(key);
        if (method != null) {
            return method;
        }
        String selector = getSelector(eventCode);
        try {
            // m(DescriptorEvent) is tried first, then m(); only when both are absent is an error
            // raised, carrying the second lookup's exception.
            method = Helper.getDeclaredMethod(javaClass, selector, new Class[] { DescriptorEvent.class });
        } catch (NoSuchMethodException withEvent) {
            try {
                method = Helper.getDeclaredMethod(javaClass, selector, new Class[0]);
            } catch (NoSuchMethodException withoutEvent) {
                throw DescriptorException.noSuchMethodWhileInitializingEventManager(selector, getDescriptor(), withoutEvent);
            }
        }
        // Lets non-public selector methods be invoked; this is done once, before the method is
        // cached.
        method.setAccessible(true);
        methods.put(key, method);
        return method;
    }

    public Object clone() {
        try {
            DescriptorEventManager clone = (DescriptorEventManager) super.clone();
            // The array is copied so setSelector on the clone leaves this manager's selectors
            // alone, and the cache is dropped so the clone builds its own Hashtable instead of
            // sharing this one.
            clone.selectors = selectors.clone();
            clone.methods = null;
            return clone;
        } catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
    }

    public String toString() {
        // The parentheses stay empty when no descriptor or class is set.
        return Helper.getShortClassName(this) + "(" + ((getDescriptor() == null || getDescriptor().getJavaClass() == null) ? "" : getDescriptor().getJavaClass().getName()) + ")";
    }
}
