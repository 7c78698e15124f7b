/*
 * Shows dialogs over real activities, closes them at once, and then lets pending work finish to
 * check that nothing appears afterwards. shown and closed follow show and dismiss with
 * executePendingTransactions, so each dialog is attached, or gone, before the next line runs. The
 * second test starts from a settled detail screen with the started-activity queue and toast record
 * cleared, so a toast or screen start seen at the end can be traced to the closed dialogs.
 */
package com.android.tianjigu.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.ui.AboutUsActivity;
import com.android.tianjigu.ui.GameDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Dialogs over their screens: what they offer, and replies that come after they closed. */
public class DialogRepliesTest extends StandInTest {

    /**
     * Flushing the transaction makes the show take effect now, so getDialog() already holds the
     * dialog's view when this returns.
     */
    private static <D extends DialogFragment> D shown(Activity host, D dialog) {
        dialog.show(host.getFragmentManager(), "dialog");
        host.getFragmentManager().executePendingTransactions();
        return dialog;
    }

    /**
     * The fragment is removed at once, while any request it started may still be on its way.
     */
    private static void closed(Activity host, DialogFragment dialog) {
        dialog.dismiss();
        host.getFragmentManager().executePendingTransactions();
    }

    @Test
    public void anUpdateThatIsNotForcedCanBeSkipped() throws Exception {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        DownloadApkDialog update = shown(about, DownloadApkDialog.newInstance("2.5.0", false, "http://127.0.0.1:8765/app.apk"));
        // A non-forced update hides the force button and offers a skip button, and tapping skip
        // must remove the dialog.
        assertEquals(View.GONE, update.getDialog().findViewById(R.id.btn_force_update).getVisibility());
        click(update.getDialog().findViewById(R.id.btn_noUpdate));
        until(() -> !update.isAdded());

        // With force set to true, the rl_update row is hidden and the force button is shown.
        DownloadApkDialog forced = shown(about, DownloadApkDialog.newInstance("2.5.0", true, "http://127.0.0.1:8765/app.apk"));
        assertEquals(View.GONE, forced.getDialog().findViewById(R.id.rl_update).getVisibility());
        assertEquals(View.VISIBLE, forced.getDialog().findViewById(R.id.btn_force_update).getVisibility());
    }

    @Test
    public void dialogsClosedBeforeTheirRepliesCameStayClosed() throws Exception {
        signedIn("13900000021");
        // With a sub-account in place, a play tap could start the web game once details arrive;
        // the closed dialog must still start nothing.
        post("app/api.do", "m", "insertSmallAccount", "username", "sub21212", "mobile", "13900000021", "password", "pw21");
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                GameDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "青云志", "1001")).setup().get();
        settle();
        // Clearing both records means the two assertions at the end see only what happens after
        // this point.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();

        GameDetailDialog game = shown(detail, GameDetailDialog.newInstance("1003"));
        // a tap before the details have come plays nothing
        game.getDialog().findViewById(R.id.tv_openh5).performClick();
        closed(detail, game);
        // Each dialog is shown and closed in one step, before its request can be answered.
        closed(detail, shown(detail, SubscribeDialog.newInstance("预约游戏", "1001", "青云志", "2026-12-30 10:00")));
        closed(detail, shown(detail, TaskDetailDialog.newInstance("", "gt1")));
        // Replies to the three closed dialogs get their chance to arrive here.
        settle();
        assertNull("no failure shown for replies that came", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
