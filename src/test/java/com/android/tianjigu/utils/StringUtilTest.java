/*
 * Checks three StringUtil helpers: the agent channel falling back to AppConstants.Agent, image
 * lists split from text with or without brackets, and rgb colours rewritten as hex.
 */
package com.android.tianjigu.utils;

import static org.junit.Assert.assertEquals;

import com.android.tianjigu.common.AppConstants;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void agentFallsBackToTheBuildsOwnChannel() {
        assertEquals(AppConstants.Agent, StringUtil.getAgent(null, null));
        // An empty channel falls back just as a null one does. A non-empty channel such as ch42 is
        // returned as given.
        assertEquals(AppConstants.Agent, StringUtil.getAgent(null, ""));
        assertEquals("ch42", StringUtil.getAgent(null, "ch42"));
        assertEquals("", StringUtil.getPlayerUsername(null, null));
    }

    @Test
    public void imageListsSplitAndJoinWithoutBrackets() {
        // The brackets are dropped and the space after each comma is trimmed.
        assertEquals(Arrays.asList("a.png", "b.png"), StringUtil.StringToList("[a.png, b.png]"));
        assertEquals(Arrays.asList("a.png", "b.png"), StringUtil.StringToList("a.png,b.png"));
        assertEquals(0, StringUtil.StringToList("").size());
    }

    @Test
    public void rgbColoursBecomeHexForHtml() {
        assertEquals("<span style=\"color:#ff0010\">x</span>",
                StringUtil.handleRgb("<span style=\"color:rgb(255, 0, 16)\">x</span>"));
    }
}
