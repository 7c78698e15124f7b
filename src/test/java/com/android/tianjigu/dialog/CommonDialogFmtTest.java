/*
 * Shows CommonDialogFmt over real screens, idles the main looper so the dialog's view exists, then
 * clicks and reads the intent its host started. The first two tests differ in who shows the
 * dialog: the activity's fragment manager in one, the child manager of an open SelectImgDialog in
 * the other. The third starts MainActivity twice and expects the prompt tagged isRealName only
 * from the first.
 */
package com.android.tianjigu.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.ui.GameDetailActivity;
import com.android.tianjigu.ui.MainActivity;
import com.android.tianjigu.ui.TrumpetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CommonDialogFmtTest extends StandInTest {

    @Test
    public void aConfirmReachesTheActivityAndAnEmptyCancelIsHidden() throws Exception {
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                GameDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "game", "1001")).setup().get();
        // The empty string sits in the second button's label slot, and the check below expects the
        // cancel button to be GONE for it.
        CommonDialogFmt dialog = CommonDialogFmt.newInstance("isTrumpet", "提示", "msg", "去添加", "", true);
        dialog.show(detail.getFragmentManager(), "isTrumpet");
        // Idling lets the show transaction run, so getDialog() is non-null below.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.btn_cancel).getVisibility());
        click(dialog.getDialog().findViewById(R.id.btn_sure));
        // The confirm of the isTrumpet dialog must start TrumpetActivity from the detail screen.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(TrumpetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aConfirmReachesTheFragmentThatShowedIt() throws Exception {
        GameDetailActivity host = Robolectric.buildActivity(GameDetailActivity.class,
                GameDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "game", "1001")).setup().get();
        SelectImgDialog picker = SelectImgDialog.newInstance(0);
        picker.show(host.getFragmentManager(), "pick");
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialogFmt ask = CommonDialogFmt.newInstance("isStorage", "提示", "msg", "好的", "不允许", false);
        // Shown through the picker's child fragment manager, so the dialog is owned by a fragment
        // rather than by the activity.
        ask.show(picker.getChildFragmentManager(), "isStorageCamera");
        shadowOf(Looper.getMainLooper()).idle();
        click(ask.getDialog().findViewById(R.id.btn_sure));
        // The settings screen is started for a result, and Robolectric records that start on the
        // host activity.
        Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void theRealNamePromptShowsAtMostOnceADay() throws Exception {
        signedIn("13900000011");
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> first.getFragmentManager().findFragmentByTag("isRealName") != null);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An absence cannot be waited for, so 30 rounds of a 10 ms sleep plus looper idling give
        // the second screen time to show the prompt before checking that it did not.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(again.getFragmentManager().findFragmentByTag("isRealName"));
    }
}
