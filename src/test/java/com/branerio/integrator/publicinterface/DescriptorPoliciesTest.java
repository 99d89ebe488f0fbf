/*
 * Builds bare descriptors for a small Thing class and checks each policy setting on its own.
 * Instantiation can go through the constructor, a static method or a factory. The copy policy and
 * existence checking are set from Builder text. Event selectors call methods on the object, and
 * version locking counts up. An object type mapping translates values in both directions, and
 * sequence settings are copied from the project onto a login.
 */
package com.branerio.integrator.publicinterface;

import com.branerio.integrator.internal.descriptors.VersionLockingPolicy;
import com.branerio.integrator.mappings.ObjectTypeMapping;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.tools.builderreader.BuilderException;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The settings the Builder files and generated projects make on descriptors, their policies and
 * the project: what each does.
 */
class DescriptorPoliciesTest {

    public static class Thing {
        static int built;
        String name = "new";
        String state;

        /**
         * Private, yet the default instantiation policy builds through it, so the name stays
         * "new".
         */
        private Thing() {
        }

        public static Thing make() {
            Thing thing = new Thing();
            thing.name = "made";
            return thing;
        }

        /**
         * Called by name through the post-build selector, it records which event fired.
         */
        public void postBuild(DescriptorEvent event) {
            state = "built " + DescriptorEventManager.getEventName(event.getEventCode());
        }
    }

    public static class ThingFactory {
        /**
         * The factory policy calls this static method to get the factory, then calls the method
         * name set on the policy, create, on it.
         */
        public static ThingFactory instance() {
            return new ThingFactory();
        }

        public Thing create() {
            Thing thing = new Thing();
            thing.name = "from factory";
            return thing;
        }
    }

    static Descriptor thingDescriptor() {
        Descriptor descriptor = new Descriptor();
        descriptor.setJavaClass(Thing.class);
        return descriptor;
    }

    @Test
    void instantiationPolicies() {
        Descriptor descriptor = thingDescriptor();
        // The default policy uses the no-argument constructor.
        assertEquals("new", ((Thing) descriptor.getInstantiationPolicy().buildNewInstance()).name);

        descriptor.createInstantiationPolicy("static method");
        descriptor.getInstantiationPolicy().setMethodName("make");
        assertEquals("made", ((Thing) descriptor.getInstantiationPolicy().buildNewInstance()).name);

        descriptor.createInstantiationPolicy("factory");
        descriptor.getInstantiationPolicy().setMethodName("create");
        descriptor.getInstantiationPolicy().createFactory(ThingFactory.class, "instance");
        assertEquals("from factory", ((Thing) descriptor.getInstantiationPolicy().buildNewInstance()).name);
    }

    @Test
    void copyPolicyAndExistenceChecking() {
        Descriptor descriptor = thingDescriptor();
        // The default copy policy builds a new instance rather than calling a method.
        assertTrue(descriptor.getCopyPolicy().buildsNewInstance());
        descriptor.createCopyPolicy("clone");
        assertEquals("clone", descriptor.getCopyPolicy().getMethodName());

        descriptor.setExistenceChecking("Assume non-existence");
        assertEquals(Descriptor.ASSUME_NON_EXISTENCE, descriptor.getExistenceChecking());
        // Only text values the Builder knows are accepted, and any other text throws with this
        // code.
        BuilderException exception = assertThrows(BuilderException.class, () -> descriptor.setExistenceChecking("maybe"));
        assertEquals(BuilderException.SET_EXISTENCE_CHECKING_NOT_UNDERSTOOD, exception.getErrorCode());
    }

    @Test
    void eventSelectorsCallTheObjectsMethods() {
        Descriptor descriptor = thingDescriptor();
        descriptor.getEventManager().setPostBuildSelector("postBuild");
        Thing thing = Thing.make();

        descriptor.getEventManager().executeEvent(DescriptorEventManager.PostBuildEvent, thing, null, null, null);

        // The name of PostBuildEvent is "postBuild", so the state reads "built postBuild".
        assertEquals("built postBuild", thing.state);
    }

    @Test
    void versionLockingCountsUp() {
        Descriptor descriptor = thingDescriptor();
        descriptor.useVersionLocking("THING.VERSION");
        VersionLockingPolicy policy = descriptor.getOptimisticLockingPolicy();

        assertTrue(descriptor.usesOptimisticLocking());
        assertEquals("THING.VERSION", descriptor.getWriteLockFieldName());
        // Each new value is the old one plus one: the initial write value of 1 gives 2, and 7
        // gives 8 with its BigDecimal type kept.
        assertEquals(2L, ((Number) policy.getNewLockValue(policy.getInitialWriteValue())).longValue());
        assertEquals(new BigDecimal(8), policy.getNewLockValue(new BigDecimal(7)));
    }

    @Test
    void objectTypeMappingTranslatesBothWays() {
        ObjectTypeMapping gender = new ObjectTypeMapping();
        // The field value comes first, then the attribute value it stands for.
        gender.addConversionValue("F", "Female");
        gender.addConversionValue("M", "Male");

        assertEquals("Female", gender.getAttributeValue("F", null));
        assertEquals("M", gender.getFieldValue("Male", null));
        // A field value with no conversion throws rather than passing through unchanged.
        assertThrows(com.branerio.integrator.exceptions.DescriptorException.class, () -> gender.getAttributeValue("X", null));
    }

    @Test
    void sequencingSetBeforeTheLoginIsAppliedToIt() {
        Project project = new Project();
        project.setSequenceTableName("SEQ");
        project.setSequencePreallocationSize(Integer.valueOf(10));
        DatabaseLogin login = new DatabaseLogin();

        // Sequence settings made on the project before it has this login are copied onto the login
        // here.
        project.setLoginAndApplySequenceProperties(login);

        assertSame(login, project.getLogin());
        assertEquals("SEQ", login.getSequenceTableName());
        assertEquals(10, login.getSequencePreallocationSize());
    }
}
