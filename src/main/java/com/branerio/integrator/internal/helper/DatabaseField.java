package com.branerio.integrator.internal.helper;

import com.branerio.integrator.internal.databaseaccess.DatabasePlatform;

import java.io.Serializable;

/**
 * <p>
 * <b>Purpose</b>: To represent a database field.
 *
 * <p>
 * <b>Description</b>: This class stores a reference to the table that a particular field appears in along with the
 * field's name. Both of these can be stored in a qualified format or separately. Must also be able to combine tables
 * and field names.
 */
public class DatabaseField implements Cloneable, Serializable
{
    protected String   name;
    protected DatabaseTable table;
    /**
     * Transient, so the Java type is not serialized and is null after deserialization.
     */
    protected transient Class  type;
    /**
     * -1 means no query cache index has been assigned yet; resetQualifiedName restores this value.
     */
    protected int      index = -1;

    /**
     * PUBLIC: Construct an empty field.
     * 
     */
    public DatabaseField()
    {
        name = "";
        table = new DatabaseTable();
        return;

    }

    /**
     * PUBLIC: Construct a field from the qualified name.
     * 
     */
    public DatabaseField(String fullName)
    {
        // Only the last dot splits the name, so "S.EMP.ID" gives field "ID" and table "S.EMP". The
        // table then splits that again into qualifier "S" and name "EMP".
        int index = fullName.lastIndexOf('.');
        if (index == -1)
        {
            this.name = fullName;
            this.table = new DatabaseTable();
        }
        else
        {
            this.name = fullName.substring(index + 1, fullName.length());
            this.table = new DatabaseTable(fullName.substring(0, index));
        }
        return;

    }

    /**
     * PUBLIC: Construct a field with name and table set.
     * 
     */
    public DatabaseField(String name, String tableName)
    {
        this.name = name;
        this.table = new DatabaseTable(tableName);
        return;

    }

    /**
     * PUBLIC: Construct a field with name and table set.
     * 
     */
    public DatabaseField(String name, DatabaseTable table)
    {
        this.name = name;
        this.table = table;
        return;

    }

    /**
     * PUBLIC: Return a copy.
     */
    public Object clone()
    {
        try
        {
            // The copy is shallow, so it shares the same DatabaseTable instance. Renaming the
            // table through one field also changes it for the other.
            return super.clone();
        }
        catch (CloneNotSupportedException exception)
        {
            return null;
        }
    }
    
    /**
     * PUBLIC: Compare equals on name and table.
     */
    public boolean equals(Object object)
    {
        if (!(object instanceof DatabaseField))
        {
            return false;
        }
        return equals((DatabaseField) object);

    }

    /**
     * PUBLIC: Compare equals on name and table.
     */
    public boolean equals(DatabaseField field)
    {
        if (this == field)
        {
            return true;
        }
        if (field != null)
        {
            // A static platform-wide setting decides whether names compare case-insensitively.
            // DatabaseTable.equals reads the same setting, so the field name and the table are
            // compared the same way.
            if (DatabasePlatform.shouldIgnoreCaseOnFieldComparisons())
            {
                if (this.getName().equalsIgnoreCase(field.getName()))
                {
                    // A missing table name on either side matches any table.
                    if (this.getTableName().length() == 0 || field.getTableName().length() == 0)
                    {
                        return true;
                    }
                    // Need use of equals with table here.
                    return this.getTable().equals(field.getTable());
                }
            }
            else if (this.getName().equals(field.getName()))
            {
                if (this.getTableName().length() == 0 || field.getTableName().length() == 0)
                {
                    return true;
                }
                // Need use of equals with table here.
                return this.getTable().equals(field.getTable());

            }
        }
        return false;

    }

    /**
     * PUBLIC: Get index for query caching.
     */
    public int getIndex()
    {
        return index;

    }

    /**
     * PUBLIC: Answer the receiver's short name.
     */
    public String getName()
    {
        return name;

    }

    /**
     * PUBLIC: Return the fully qualified name.
     * 
     * @return A string with the table and name combined with a '.'
     */
    public String getQualifiedName()
    {
        if (hasTableName())
        {
            return getTable().getQualifiedName() + "." + getName();
        }
        else
        {
            return getName();
        }

    }

    /**
     * INTERNAL: Answer the receiver's table.
     */
    public DatabaseTable getTable()
    {
        return table;
    }

    /**
     * PUBLIC: Answer the receiver's table name.
     */
    public String getTableName()
    {
        return getTable().getName();
    }

    /**
     * PUBLIC: Get the Java type associated with the field.
     */
    public Class getType()
    {
        return type;

    }

    /**
     * PUBLIC: Return a standard hashCode.
     */
    public int hashCode()
    {
        // The hash uses only the name because equals can match fields whose tables differ or are
        // missing. Adding the table would give equal fields different hashes. The name is upper
        // cased, as equals may ignore its case.
        return getName().toUpperCase().hashCode();

    }

    /**
     * PUBLIC: Does this field have a table name specified?
     */
    public boolean hasTableName()
    {
        // Unlike getTableName, this check tolerates a null table or a null table name and answers
        // false.
        if (getTable() == null)
        {
            return false;
        }
        if (getTable().getName() == null)
        {
            return false;
        }
        return !getTable().getName().equals("");

    }

    /**
     * INTERNAL: Resets the fully qualified name.
     */
    public void resetQualifiedName(String fullName)
    {
        // The cached index belongs to the old name, so it is cleared before the name changes.
        setIndex(-1);

        int index = fullName.lastIndexOf('.');
        if (index == -1)
        {
            setName(fullName);
            // Both parts are cleared so no qualifier from the previous name survives. The table
            // setters also drop its cached qualified name.
            getTable().setName("");
            getTable().setTableQualifier("");
        }
        else
        {
            setName(fullName.substring(index + 1, fullName.length()));
            // The table splits the remaining prefix again at its own last dot.
            getTable().resetQualifiedName(fullName.substring(0, index));
        }

    }

    /**
     * INTERNAL: Set index for query caching.
     */
    public void setIndex(int index)
    {
        this.index = index;

    }

    /**
     * PUBLIC: Set the field name.
     */
    public void setName(String name)
    {
        this.name = name;

    }

    /**
     * PUBLIC: Set the field table.
     */
    public void setTable(DatabaseTable table)
    {
        this.table = table;

    }

    /**
     * PUBLIC: Set the Java type for the field.
     */
    public void setType(Class type)
    {
        this.type = type;

    }

    /**
     * PUBLIC: Print the name in Stringed form.
     */
    public String toString()
    {
        return Helper.getShortClassName(getClass()) + "(" + getQualifiedName() + ")";

    }
}
