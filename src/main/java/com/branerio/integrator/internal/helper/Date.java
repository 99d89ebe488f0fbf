package com.branerio.integrator.internal.helper;

/**
 * <p><b>Purpose</b>:
 * To provide a date holder in generic JDBC format.
 * A resetable version of date as its year, month and date may be reset, which causes a re-computation of its
 * internal time, that is used for the basis of the equality and comparable.
 * <p>
 * <b>Responsibilities</b>:
 * <ul>
 *    <li> Provide date features
 *    <li> Manage date to time conversion when year, month or date are reset
 * </ul>
 */
public class Date extends java.sql.Date {

    // Still false while the super constructor runs, so setters called from there fall through to the superclass.
    protected boolean isNotInSuperConstructor = true;
    /**
     * Shadows the superclass time. getTime answers this value, and the setters keep it in step
     * with year, month and date.
     */
    protected long time;

    /**
     * The year counts from 1900 and the month is zero-based, as the +1900 and +1 in toString show.
     */
    protected int year;
    protected int month;
    protected int date;

    /**
     * PUBLIC: Construct a new set up to this date.
     */
    public Date(int year, int month, int date) {
        // super(0) runs before the field initializers, so any setter it invokes sees the flag
        // false and defers to the superclass.
        super(0);
        // The superclass state stays at 0 here; only the fields of this class hold the date.
        this.time = Helper.computeTimeForDate(year, month, date);

        this.year = year;
        this.month = month;
        this.date = date;
    }

    /**
     * INTERNAL: Construct a new set up to this date given a time.
     */
    public Date(long time) {
        super(0);
        // The flag is true by now, so setTime stores the value and derives year, month and date
        // from it.
        setTime(time);
    }

    /**
     * Compute the date attributes from the time value.
     */
    protected void computeFromTime() {
        // The superclass is used only to break the milliseconds into year, month and day.
        super.setTime(time);
        year = super.getYear();
        month = super.getMonth();
        date = super.getDate();
    }

    /**
     * Compute the time value from the date.
     */
    protected void computeTime() {
        this.time = Helper.computeTimeForDate(year, month, date);
    }

    /**
     * INTERNAL: Answer the day of the month.
     */
    public int getDate() {
        return date;
    }

    /**
     * INTERNAL: Answer the month.
     */
    public int getMonth() {
        return month;
    }

    /**
     * INTERNAL: Answer the total number of milliseconds.
     */
    public long getTime() {
        return time;
    }

    /**
     * INTERNAL: Answer the year.
     */
    public int getYear() {
        return year;
    }

    /**
     * INTERNAL: Set the day of the month.
     */
    public void setDate(int date) {
        if (isNotInSuperConstructor) {
            this.date = date;
            // Any field change recomputes time, so equality and ordering follow the new date.
            computeTime();
        }
    }

    /**
     * INTERNAL: Set the month.
     */
    public void setMonth(int month) {
        if (isNotInSuperConstructor) {
            this.month = month;
            computeTime();
        }
    }

    /**
     * INTERNAL: Set the total number of milliseconds.  Recompute the year, month and date.
     */
    public void setTime(long time) {
        if (isNotInSuperConstructor) {
            this.time = time;
            computeFromTime();
        } else {
            super.setTime(time);
        }
    }

    /**
     * INTERNAL: Set the year.
     */
    public void setYear(int year) {
        if (isNotInSuperConstructor) {
            this.year = year;
            computeTime();
        }
    }

    /**
     * Return the date as a string in the form yyyy-mm-dd, with month and day
     * padded to two digits.
     */
    public String toString() {
        // For example, year 99, month 0 and date 5 print as "1999-01-05".
        int year = getYear() + 1900;
        int month = getMonth() + 1;
        int day = getDate();

        String yearString = Integer.toString(year);

        // now do month, add a 0 on the beginning if necessary
        String monthString;
        if (month < 10) {
            monthString = '0' + Integer.toString(month);
        } else {
            monthString = Integer.toString(month);
        }

        // do day now, add a zero if necessary
        String dayString;
        if (day < 10) {
            dayString = '0' + Integer.toString(day);
        } else {
            dayString = Integer.toString(day);
        }

        // put it all back together
        return yearString + '-' + monthString + '-' + dayString;
    }
}
