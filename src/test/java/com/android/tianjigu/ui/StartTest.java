/*
 * Checks the first launch end to end. IndexActivity shows a terms dialog, and pressing its confirm
 * button clears the first-run flag. The test then polls until the next activity started is
 * MainActivity, builds that activity from the captured intent, and checks its four tab views and
 * that a fragment is attached.
 */
package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.android.tianjigu.R;
import com.android.tianjigu.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunAgreementLeadsToTheMainScreenWithItsTabs() throws Exception {
        // setup() drives the activity through create, start and resume; idling the main looper
        // then runs posted work, such as showing the dialog.
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment terms = (DialogFragment) index.get().getFragmentManager().findFragmentByTag("");
        assertNotNull("the first run shows the terms", terms);
        ((Button) terms.getDialog().findViewById(R.id.btn_sure)).performClick();
        assertTrue(!UserUtil.isFirst(index.get()));
        // Up to 50 tries of 20 ms, about one second. Sleeping lets off-thread work finish, and
        // each idle runs the callbacks it posted.
        for (int i = 0; i < 50 && shadowOf(index.get()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(index.get()).peekNextStartedActivity();
        // A missing intent compares null against the class name, so it fails as an assertion
        // rather than a NullPointerException.
        assertEquals(MainActivity.class.getName(), next == null ? null : next.getComponent().getClassName());

        // Built from the captured intent, so any extras IndexActivity put on it reach
        // MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.tv_main, R.id.tv_find, R.id.tv_welfare, R.id.tv_mine}) {
            assertNotNull(main.findViewById(id));
        }
        assertTrue("the home tab is shown", main.findViewById(R.id.main_container) != null
                && main.getFragmentManager().getFragments().size() > 0);
    }
}
