/*
 * Checks the static helpers in Utils: price number formatting, phone and email validation, MD5 hex
 * digests and masking the middle of a phone number.
 */
package com.lorsavio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void formatNumberKeepsAtMostTwoDecimalsWithoutTrailingZeros() {
		// Trailing zeros go, the point too when nothing follows it, and blank or null input gives
		// "".
		assertEquals("13.5", Utils.formatNumber("13.50"));
		assertEquals("12", Utils.formatNumber("12.00"));
		assertEquals("100", Utils.formatNumber("100"));
		assertEquals("9.12", Utils.formatNumber("9.1234"));
		assertEquals("", Utils.formatNumber(""));
		assertEquals("", Utils.formatNumber(null));
	}

	@Test
	public void phoneAndEmailChecks() {
		// A valid number has 11 characters, starts with 1 and holds digits only; each rejected
		// case breaks one of these.
		assertTrue(Utils.isPhoneNumberValid("13812341234"));
		assertFalse(Utils.isPhoneNumberValid("1381234123"));
		assertFalse(Utils.isPhoneNumberValid("23812341234"));
		assertFalse(Utils.isPhoneNumberValid("1381234123a"));
		assertTrue(Utils.isEmail("li.ming@mail.example"));
		assertFalse(Utils.isEmail("li.ming@"));
		assertFalse(Utils.isEmail("li.ming.mail.example"));
	}

	@Test
	public void md5AndMask() {
		// The expected value is the standard lowercase hex MD5 of "123456".
		assertEquals("e10adc3949ba59abbe56e057f20f883e", Utils.Md5("123456"));
		// The first three and last four digits stay and the middle four become asterisks.
		assertEquals("138****1234", Utils.maskNumber("13812341234"));
	}
}
