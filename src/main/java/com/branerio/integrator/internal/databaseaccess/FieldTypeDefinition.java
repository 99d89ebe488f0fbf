/*
 * Holds the description of one database column type: its name, default size and sub-size, whether
 * a size may or must be given, and its precision and scale limits. Every constructor first runs
 * the no-argument one for the shared defaults. The sized constructors then mark size as required
 * and copy the default size into max precision and the sub-size into max scale.
 */
package com.branerio.integrator.internal.databaseaccess;

import com.branerio.integrator.internal.helper.Helper;

import java.io.Serializable;

/**
 * Description of the datatype of a field in the database.
 *
 * <p>
 * <b>Responsibilities</b>:<ul>
 *    <li> Hold the datatype for a single field
 * </ul>
 */
public class FieldTypeDefinition implements Serializable {
    protected String name;
    /**
     * Field initializers run before the no-argument constructor body, so 10 stays the default size
     * unless a sized constructor replaces it.
     */
    protected int defaultSize = 10;
    protected int defaultSubSize;
    protected boolean isSizeAllowed;
    protected boolean isSizeRequired = false;
    protected int maxPrecision;
    protected int minScale;
    protected int maxScale;

    /**
     * Defaults are a size that is allowed but not required, max precision 10, and a scale range of
     * 0 to 0.
     */
    public FieldTypeDefinition() {
        isSizeAllowed = true;
        maxPrecision = 10;
        minScale = 0;
        maxScale = 0;
    }

    public FieldTypeDefinition(String name) {
        this();
        this.name = name;
    }

    /**
     * For example, ("VARCHAR", 255) gives a default size of 255, a max precision of 255 and a
     * required size.
     */
    public FieldTypeDefinition(String name, int defaultSize) {
        this();
        this.name = name;
        this.defaultSize = defaultSize;
        this.isSizeRequired = true;
        setMaxPrecision(defaultSize);
    }

    /**
     * For example, ("NUMBER", 19, 4) gives a max precision of 19 and a max scale of 4, while min
     * scale stays 0.
     */
    public FieldTypeDefinition(String name, int defaultSize, int defaultSubSize) {
        this();
        this.name = name;
        this.defaultSize = defaultSize;
        this.defaultSubSize = defaultSubSize;
        this.isSizeRequired = true;
        setMaxPrecision(defaultSize);
        setMaxScale(defaultSubSize);
    }

    /**
     * isSizeRequired stays false here, so only the allowed flag is chosen.
     */
    public FieldTypeDefinition(String name, boolean isSizeAllowed) {
        this();
        this.name = name;
        this.isSizeAllowed = isSizeAllowed;
    }

    public int getDefaultSize() {
        return defaultSize;
    }

    public int getDefaultSubSize() {
        return defaultSubSize;
    }

    public int getMaxPrecision() {
        return maxPrecision;
    }

    public int getMaxScale() {
        return maxScale;
    }

    public int getMinScale() {
        return minScale;
    }

    public String getName() {
        return name;
    }

    public boolean isSizeAllowed() {
        return isSizeAllowed;
    }

    public boolean isSizeRequired() {
        return isSizeRequired;
    }

    public void setDefaultSize(int defaultSize) {
        this.defaultSize = defaultSize;
    }

    public void setDefaultSubSize(int defaultSubSize) {
        this.defaultSubSize = defaultSubSize;
    }

    public void setIsSizeAllowed(boolean isSizeAllowed) {
        this.isSizeAllowed = isSizeAllowed;
    }

    public void setIsSizeRequired(boolean isSizeRequired) {
        this.isSizeRequired = isSizeRequired;
    }

    /**
     * Returns this, so the limits can be chained straight after construction.
     */
    public FieldTypeDefinition setLimits(int maxPrecision, int minScale, int maxScale) {
        setMaxPrecision(maxPrecision);
        setMinScale(minScale);
        setMaxScale(maxScale);
        return this;
    }

    public void setMaxPrecision(int maxPrecision) {
        this.maxPrecision = maxPrecision;
    }

    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(int minScale) {
        this.minScale = minScale;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only the allowed flag changes; isSizeRequired keeps its current value.
     */
    public void setSizeDisallowed() {
        setIsSizeAllowed(false);
    }

    /**
     * Sets the field type to have an optional size.
     * If a size is given, then output it, otherwise, don't.
     */
    public void setSizeOptional() {
        // Clearing required and setting allowed together undoes an earlier setSizeDisallowed or
        // setSizeRequired.
        setIsSizeRequired(false);
        setIsSizeAllowed(true);
    }

    public void setSizeRequired() {
        setIsSizeRequired(true);
    }

    public String toString() {
        // getClass gives the runtime subclass name, e.g. "FieldTypeDefinition(VARCHAR)", or
        // "(null)" when no name was set.
        return Helper.getShortClassName(getClass()) + "(" + getName() + ")";
    }
}
