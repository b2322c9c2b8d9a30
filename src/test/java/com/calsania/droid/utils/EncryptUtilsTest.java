/*
 * Checks that EncryptUtils.MD5Sign gives the 32-character lowercase hex MD5 digest of its string
 * input.
 */
package com.calsania.droid.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Under Robolectric: the JNI library can be loaded in one class loader only, the sandbox's. */
@RunWith(RobolectricTestRunner.class)
public class EncryptUtilsTest {

    @Test
    public void md5SignGivesTheLowercaseHexDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptUtils.MD5Sign("abc"));
        // Empty input still yields a full-length digest, not an empty string or an exception.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", EncryptUtils.MD5Sign(""));
    }
}
