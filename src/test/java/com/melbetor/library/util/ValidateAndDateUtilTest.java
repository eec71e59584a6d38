/*
 * Checks ValidateUtil's rules for email, phone and password, and DateUtil's formatting of a given
 * date and of a month offset from now.
 */
package com.melbetor.library.util;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidateAndDateUtilTest {

    @Test
    public void validateRules() {
        assertTrue(ValidateUtil.checkEmail("zhang.san@corp.example"));
        assertFalse(ValidateUtil.checkEmail("zhang.san@corp"));
        assertFalse(ValidateUtil.checkEmail("zhang san@corp.example"));

        // A phone number needs 11 digits, and among these cases a 13 prefix passes while 12 fails.
        assertTrue(ValidateUtil.isPhoneNumber("13812345678"));
        assertFalse(ValidateUtil.isPhoneNumber("12812345678"));
        assertFalse(ValidateUtil.isPhoneNumber("1381234567"));

        // Six characters pass and five fail; a space or ! also fails, as a hyphen does for
        // isNumberOrLetter.
        assertTrue(ValidateUtil.pswValid("abc123"));
        assertFalse(ValidateUtil.pswValid("abc12"));
        assertFalse(ValidateUtil.pswValid("abc 123!"));
        assertFalse(ValidateUtil.isNumberOrLetter("abc-1"));
    }

    @Test
    public void dateFormats() {
        Calendar date = new GregorianCalendar(2016, Calendar.MARCH, 5, 14, 30, 0);
        assertEquals("2016-03-05", DateUtil.getDateString(date.getTime(), "yyyy-MM-dd"));
        assertEquals("2016-03-05 14:30", DateUtil.getDateString(date.getTimeInMillis(), "yyyy-MM-dd HH:mm"));

        // The expected month comes from the current calendar, so the test holds on any run date;
        // for example, with now in 2016-03, -11 gives 2015-04.
        Calendar month = Calendar.getInstance();
        assertEquals(String.format("%04d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1),
                DateUtil.getPreviousMonth(0, "yyyy-MM"));
        month.add(Calendar.MONTH, -11);
        assertEquals(String.format("%04d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1),
                DateUtil.getPreviousMonth(-11, "yyyy-MM"));
    }
}
