/*
 * A domain class mapped by the sample project's Employee descriptor. It has id, names and salary
 * as plain fields, and an address kept in a value holder. The address accessors go through the
 * holder, so callers see an Address while the mapping can fill the holder when the address is
 * first read.
 */
package com.branerio.integrator.tools.builderreader.sample;

import com.branerio.integrator.indirection.ValueHolder;
import com.branerio.integrator.indirection.ValueHolderInterface;

import java.math.BigDecimal;

/** Sample domain class of the Builder project in src/test/resources/builder/employee. */
public class Employee {
    protected Long id;
    protected String firstName;
    protected String lastName;
    /**
     * BigDecimal matches the attribute classification that the salary mapping is expected to
     * carry.
     */
    protected BigDecimal salary;
    /** The address, read when first asked (the mapping uses indirection). */
    protected ValueHolderInterface address = new ValueHolder();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public BigDecimal getSalary() {
        return salary;
    }

    public void setSalary(BigDecimal salary) {
        this.salary = salary;
    }

    /**
     * Unwraps the holder's value and casts it, so anything other than an Address in the holder
     * fails here with a ClassCastException.
     */
    public Address getAddress() {
        return (Address) address.getValue();
    }

    /**
     * Writes into the existing holder instead of replacing it, so a holder the mapping placed in
     * the field stays in place.
     */
    public void setAddress(Address address) {
        this.address.setValue(address);
    }

    public String toString() {
        return "Employee(" + id + ", " + firstName + " " + lastName + ")";
    }
}
