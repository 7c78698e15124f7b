/*
 * Checks that SDKParams.getInt turns a stored string into an Integer and gives null for a key that
 * was never put.
 */
package com.android.tianjigu.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SDKParamsTest {

    @Test
    public void aMissingNumberReadsAsNone() {
        SDKParams params = new SDKParams();
        params.put("level", "3");
        assertEquals(Integer.valueOf(3), params.getInt("level"));
        assertNull(params.getInt("absent"));
    }
}
