/*
 * Pins the password hashing: hash must give the lower-case hex MD5 of its input and match md5
 * exactly.
 */
package app.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Fund and withdraw passwords go to the server as the MD5 of the typed text, in lower-case hex. */
@RunWith(RobolectricTestRunner.class)
public class HashUtilTest {
    @Test
    public void fundPasswordIsSentAsLowerCaseMd5Hex() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", HashUtil.hash("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", HashUtil.md5(""));
        // Input containing commas is hashed as it is, through either method.
        assertEquals(HashUtil.md5("1,2,3"), HashUtil.hash("1,2,3"));
    }
}
