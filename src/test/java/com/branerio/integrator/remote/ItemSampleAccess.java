package com.branerio.integrator.remote;

import com.branerio.integrator.publicinterface.DatabaseSession;

/**
 * The item sample, for the tests of the other remote packages.
 */
public class ItemSampleAccess {
    /**
     * Public access to the package-private sample and its Item class, for tests in other packages.
     */
    protected final ItemSample sample;

    public ItemSampleAccess(String database) {
        sample = new ItemSample(database);
    }

    public DatabaseSession session() {
        return sample.session;
    }

    public Class itemClass() {
        return ItemSample.Item.class;
    }

    public void logout() {
        sample.session.logout();
    }
}
