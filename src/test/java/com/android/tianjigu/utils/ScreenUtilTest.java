/*
 * Checks that ScreenUtil.getNavigationBarHeight returns 0 on Robolectric's default device, given
 * the application context.
 */
package com.android.tianjigu.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilTest {

    @Test
    public void aScreenWithoutANavigationBarLeavesNoRoomForOne() {
        assertEquals(0, ScreenUtil.getNavigationBarHeight(RuntimeEnvironment.getApplication()));
    }
}
