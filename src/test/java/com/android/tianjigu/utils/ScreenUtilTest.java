package com.android.tianjigu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.tianjigu.bean.SDKParams;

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

    @Test
    public void aMissingNumberReadsAsNone() {
        SDKParams params = new SDKParams();
        params.put("level", "3");
        assertEquals(Integer.valueOf(3), params.getInt("level"));
        assertNull(params.getInt("absent"));
    }
}
