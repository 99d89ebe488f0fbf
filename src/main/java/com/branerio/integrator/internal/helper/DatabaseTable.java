package com.branerio.integrator.internal.helper;

import com.branerio.integrator.internal.databaseaccess.DatabasePlatform;

import java.io.Serializable;
import java.util.Locale;

/**
 * <p>
 * <b>Purpose</b>: To represent a database table.
 * 
 * <p>
 * <b>Description</b>: This class stores the name of a database table. This name
 * can be qualified with a table qualifier in the form &lt;tablequalifier&gt;.&lt;tablename&gt;
 */
public class  DatabaseTable implements Cloneable, Serializable
{
    protected String name;
    /**
     * Lazily built cache of "qualifier.name", where null means it must be rebuilt. Every change to
     * the name or the qualifier must clear it.
     */
    protected String qualifiedName;
    protected String tableQualifier;

    /**
     * PUBLIC: Construct a table.
     */
    public DatabaseTable()
    {
        this.name = "";
        this.tableQualifier = "";
    }
    
    /**
     * PUBLIC: Construct a table with a name.
     */
    public DatabaseTable(String fullName)
    {
        // Only the last dot separates the parts, so "A.B.T" gives qualifier "A.B" and name "T".
        int index = fullName.lastIndexOf('.');
        if (index == -1)
        {
            this.name = fullName;
            this.tableQualifier = "";
        }
        else
        {
            this.name = fullName.substring(index + 1, fullName.length());
            this.tableQualifier = fullName.substring(0, index);
        }

    }
    
    /**
     * PUBLIC: Construct a table with a name and qualifier.
     */
    public DatabaseTable(String tableName, String qualifier)
    {
        // The qualifier is stored as given. getQualifiedName calls equals on it, so it is expected
        // to be non-null.
        this.name = tableName;
        this.tableQualifier = qualifier;
    }

    /**
     * PUBLIC: Return a copy.
     */
    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException exception)
        {
            return null;
        }

    }
    
    /**
     * Compare equality at the string level.
     */
    public boolean equals(Object object)
    {
        if (object instanceof DatabaseTable)
        {
            return equals((DatabaseTable) object);
        }
        else
        {
            return false;
        }

    }
    
    /**
     * Compare equality at the string level, ignoring case if the platform asks for it.
     * An empty qualifier on either side matches any qualifier.
     */
    public boolean equals(DatabaseTable table)
    {
        // An empty qualifier acts as a wildcard, so equality is not transitive. "T" equals both
        // "A.T" and "B.T", yet those two are not equal.
        if (DatabasePlatform.shouldIgnoreCaseOnFieldComparisons())
        {
            if (getName().equalsIgnoreCase(table.getName()))
            {
                if (getTableQualifier().length() == 0 || table.getTableQualifier().length() == 0)
                {
                    return true;
                }
                return getTableQualifier().equalsIgnoreCase(table.getTableQualifier());
            }
        }
        else
        {
            if (getName().equals(table.getName()))
            {
                if (getTableQualifier().length() == 0 ||  table.getTableQualifier().length() == 0)
                {
                    return true;
                }
                return getTableQualifier().equals(table.getTableQualifier());
            }
        }
        return false;
    }
    
    
    /**
     * PUBLIC: Answer the receiver's short name.
     */
    public String getName()
    {
        return name;

    }
    
    /**
     * PUBLIC: Return the fully qualified name.  In this case
     * it includes the table qualifier.
     */
    public String getQualifiedName()
    {
        if (qualifiedName == null)
        {
            // This reads the field directly rather than the getter. A subclass overriding
            // getTableQualifier does not change which branch is taken.
            if (tableQualifier.equals(""))
            {
                qualifiedName = getName();
            }
            else
            {
                qualifiedName = getTableQualifier() + "." + getName();
            }
        }
        return qualifiedName;
    }
    
    /**
     * INTERNAL: Return the table qualifier.
     */
    public String getTableQualifier()
    {
        return tableQualifier;

    }
    
    /**
     * Return hashcode based on name.
     */
    public int hashCode()
    {
        // The hash uses the name only, since tables that differ only by qualifier can compare
        // equal. The case of the name is folded when the platform ignores case on comparisons.
        if (DatabasePlatform.shouldIgnoreCaseOnFieldComparisons())
        {
            return getName().toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode();
        }
        return getName().hashCode();

    }
    
    /**
     * PUBLIC: The receiver's name is considered non-existent if both name and qualifier are empty.
     */
    public boolean hasName()
    {
        // A table with only a qualifier and an empty name still counts as having a name.
        return !((getName().length() == 0) && (getTableQualifier().length() == 0));

    }
    
    /**
     * Reset the cached qualified name.  This should be done any time any component of the name changes.
     */
    protected void resetQualifiedName()
    {
        qualifiedName = null;

    }
    
    /**
     * INTERNAL: Resets the fully qualified name from a string
     */
    public void resetQualifiedName(String fullName)
    {
        int index = fullName.lastIndexOf('.');
        if (index == -1)
        {
            setName(fullName);
            setTableQualifier("");
        }
        else
        {
            setName(fullName.substring(index + 1, fullName.length()));
            setTableQualifier(fullName.substring(0, index));
        }
    }
    
    /**
     * PUBLIC: Set the receiver's short name.
     */
    public void setName(String name)
    {
        this.name = name;
        resetQualifiedName();
        
    }
    
    /**
     * Set the qualified name
     */
    protected void setQualifiedName(String name)
    {
        // This sets the cache directly. getQualifiedName returns the value until the name or the
        // qualifier is next set.
        qualifiedName = name;
    }
    
    /**
     * PUBLIC: Set the table qualifier.
     */
    public void setTableQualifier(String qualifier)
    {
        this.tableQualifier = qualifier;
        resetQualifiedName();

    }
    
    /**
     * PUBLIC: Print the name in String form.
     */
    public String toString()
    {
        return "DatabaseTable" + "(" + getQualifiedName() + ")";

    }
}
