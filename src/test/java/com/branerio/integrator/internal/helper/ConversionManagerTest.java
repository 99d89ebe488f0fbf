/*
 * Checks ConversionManager.convertObject on the shared default manager: conversions among strings,
 * numbers, dates, times, byte arrays, characters and booleans. It also checks the error code and
 * message of a failed conversion, and null defaults set on a manager of its own. The last test
 * switches DatabasePlatform's static case flag on so that DatabaseField and DatabaseTable keys
 * match ignoring case. It restores the flag in a finally block, since a static setting would
 * otherwise leak into later tests.
 */
package com.branerio.integrator.internal.helper;

import static org.junit.jupiter.api.Assertions.*;

import com.branerio.integrator.exceptions.ConversionException;
import com.branerio.integrator.internal.databaseaccess.DatabasePlatform;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class ConversionManagerTest {
    /**
     * The default manager is shared. The null-default test therefore works on a new
     * ConversionManager, so its settings never reach this one.
     */
    private final ConversionManager manager = ConversionManager.getDefaultManager();

    @Test
    void convertsValuesBetweenTypes() {
        assertEquals(Integer.valueOf(42), manager.convertObject("42", Integer.class));
        // A date becomes its JDBC escape text, yyyy-mm-dd.
        assertEquals("2001-02-03", manager.convertObject(java.sql.Date.valueOf("2001-02-03"), String.class));
        // Converting a Timestamp to a java.sql.Date drops the time of day, so 10:11:12 disappears.
        assertEquals(java.sql.Date.valueOf("2001-02-03"), manager.convertObject(Timestamp.valueOf("2001-02-03 10:11:12"), java.sql.Date.class));
        assertEquals(Time.valueOf("10:11:12"), manager.convertObject("10:11:12", Time.class));
        // Hex text gives one byte per two digits: "01AB" becomes 0x01 and 0xAB. The reverse
        // conversion gives the same upper-case text.
        assertArrayEquals(new byte[] {1, (byte)0xAB}, (byte[])manager.convertObject("01AB", byte[].class));
        assertEquals("01AB", manager.convertObject(new byte[] {1, (byte)0xAB}, String.class));
        assertEquals(new java.util.Date(0L), ((java.util.Calendar)manager.convertObject(new java.util.Date(0L), java.util.Calendar.class)).getTime());
    }

    @Test
    void unconvertibleValueRaisesConversionExceptionWithItsMessage() {
        ConversionException exception = assertThrows(ConversionException.class, () -> manager.convertObject("abc", Integer.class));
        assertEquals(ConversionException.COULD_NOT_BE_CONVERTED, exception.getErrorCode());
        // The message names the rejected value in brackets and the target class. The parse failure
        // stays reachable as the internal exception.
        assertTrue(exception.getMessage().contains("[abc]"), exception.getMessage());
        assertTrue(exception.getMessage().contains("java.lang.Integer"), exception.getMessage());
        assertInstanceOf(NumberFormatException.class, exception.getInternalException());
    }

    @Test
    void badDateTimeAndHexTextsRaiseTheirFormatErrors() {
        assertEquals(ConversionException.INCORRECT_DATE_FORMAT, assertThrows(ConversionException.class, () -> manager.convertObject("3/2/2001", java.sql.Date.class)).getErrorCode());
        assertEquals(ConversionException.INCORRECT_TIME_FORMAT, assertThrows(ConversionException.class, () -> manager.convertObject("noon", Time.class)).getErrorCode());
        assertEquals(ConversionException.INCORRECT_TIMESTAMP_FORMAT, assertThrows(ConversionException.class, () -> manager.convertObject("2001-02-03 x", Timestamp.class)).getErrorCode());
        // "ABC" has three hex digits, which do not pair into whole bytes.
        assertEquals(ConversionException.COULD_NOT_CONVERT_TO_BYTE_ARRAY, assertThrows(ConversionException.class, () -> manager.convertObject("ABC", byte[].class)).getErrorCode());
    }

    @Test
    void numbersKeepTheirDigitsAndCharactersTheirCode() {
        // The result is the decimal 0.1, not the exact binary value that new BigDecimal(0.1) would
        // give.
        assertEquals(new BigDecimal("0.1"), manager.convertObject(Double.valueOf(0.1), BigDecimal.class));
        // 12345678901234567 is above 2^53 (9007199254740992), so any trip through double would
        // lose digits. The value must arrive exact, and the same holds when the target is just
        // Number.
        assertEquals(new BigDecimal("12345678901234567"), manager.convertObject(Long.valueOf(12345678901234567L), BigDecimal.class));
        assertEquals(new BigDecimal("12345678901234567"), manager.convertObject(Long.valueOf(12345678901234567L), Number.class));
        // The int becomes the character with that code, so 200 gives (char) 200.
        assertEquals(Character.valueOf((char)200), manager.convertObject(Integer.valueOf(200), Character.class));
    }

    @Test
    void booleansAndNullDefaults() {
        // "T" and '0' are accepted boolean texts, while "yes" must fail.
        assertEquals(Boolean.TRUE, manager.convertObject("T", Boolean.class));
        assertEquals(Boolean.FALSE, manager.convertObject(Character.valueOf('0'), boolean.class));
        assertThrows(ConversionException.class, () -> manager.convertObject("yes", Boolean.class));
        ConversionManager own = new ConversionManager();
        own.setDefaultNullValue(Integer.class, Integer.valueOf(0));
        // A null converts to the default registered for its target class. With no default, as for
        // String, null stays null.
        assertEquals(Integer.valueOf(0), own.convertObject(null, Integer.class));
        assertNull(own.convertObject(null, String.class));
    }

    @Test
    void fieldsAndTablesEqualIgnoringCaseAreFoundInAHashtable() {
        DatabasePlatform.setShouldIgnoreCaseOnFieldComparisons(true);
        try {
            Hashtable fields = new Hashtable();
            fields.put(new DatabaseField("EMP.ID"), "value");
            // A Hashtable lookup also needs equal hash codes. With the flag on, "EMP.ID" and "id"
            // must agree on hashCode and equals, despite the table qualifier and the case.
            assertEquals("value", fields.get(new DatabaseField("id")));
            Hashtable tables = new Hashtable();
            tables.put(new DatabaseTable("EMPLOYEE"), "value");
            assertEquals("value", tables.get(new DatabaseTable("Employee")));
        } finally {
            DatabasePlatform.setShouldIgnoreCaseOnFieldComparisons(false);
        }
    }
}
