/*
 * A plain domain class with an id, street and city, each with a getter and a setter, mapped by the
 * Address descriptor of the sample Builder project.
 */
package com.branerio.integrator.tools.builderreader.sample;

/** Sample domain class of the Builder project in src/test/resources/builder/employee. */
public class Address {
    protected Long id;
    protected String street;
    protected String city;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Shows all three fields, null ones included.
     */
    public String toString() {
        return "Address(" + id + ", " + street + ", " + city + ")";
    }
}
