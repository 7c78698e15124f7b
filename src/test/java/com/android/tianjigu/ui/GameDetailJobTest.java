/*
 * Opens GameDetailActivity for several game codes against the test server and checks what the page
 * shows and where its taps lead. The detail helper builds the screen with an empty name and waits
 * until the name view is filled, which only the detail reply can do; text reads a TextView by id.
 * The tests cover the score, discount and size texts, booking up to the calendar permission
 * request, the web game's sign-in with a sub-account, and a download handed to the package
 * installer. The @Before method signs in before each test.
 */
package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.yanzhenjie.permission.PermissionActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A game's detail: its values and rows, booking, playing the web game and downloading. */
public class GameDetailJobTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        signedIn("13900000016");
    }

    private static GameDetailActivity detail(String gameCode) throws Exception {
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                GameDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "", gameCode)).setup().get();
        until(() -> ((TextView) detail.findViewById(R.id.tv_name)).getText().length() > 0);
        return detail;
    }

    private static String text(GameDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheGamesValuesAndItsServerOrActivityRow() throws Exception {
        GameDetailActivity qingyun = detail("1001");
        // For 1001 the reply's score, discount and size appear in their formatted texts.
        assertEquals("9.1", text(qingyun, R.id.tv_score));
        assertEquals("充值享5.0折", text(qingyun, R.id.tv_discount));
        assertEquals("512 M", text(qingyun, R.id.tv_memory));
        // 1001 shows the opening-accounts row and, once a later reply comes, the service row with
        // its first server's name.
        assertEquals("its opening accounts", View.VISIBLE, qingyun.findViewById(R.id.rl_opening).getVisibility());
        until(() -> qingyun.findViewById(R.id.ll_service).getVisibility() == View.VISIBLE);
        assertEquals("青云1服", text(qingyun, R.id.tv_service_name));

        GameDetailActivity xingji = detail("1003");
        // 1003 hides the opening row and shows an activity row instead.
        assertEquals(View.GONE, xingji.findViewById(R.id.rl_opening).getVisibility());
        until(() -> xingji.findViewById(R.id.ll_activity).getVisibility() == View.VISIBLE);
        assertEquals("充值返利", text(xingji, R.id.tv_activity));

        // without its detail, the coupon and download taps do nothing
        server.stop();
        // With the server stopped the detail request fails, so this screen never receives its
        // data.
        GameDetailActivity failed = Robolectric.buildActivity(GameDetailActivity.class,
                GameDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "", "1001")).setup().get();
        settle();
        // Clears earlier starts so the null check sees only what the two taps start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Calling onViewClicked directly runs the tap handler for each view without any touch
        // dispatch.
        failed.onViewClicked(failed.findViewById(R.id.tv_coupon));
        failed.onViewClicked(failed.findViewById(R.id.tv_download));
        assertEquals(null, shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void bookingAGameIsKeptAndItsCalendarReminderWaitsForThePermission() throws Exception {
        GameDetailActivity sanguo = detail("1002");
        // For 1002 the download button carries the booking label, and the page shows a launch time
        // and a booking count of 1058.
        assertEquals("首发预约", text(sanguo, R.id.tv_download));
        assertEquals("12-20 14:00首发上线", text(sanguo, R.id.tv_yy_time));
        assertEquals("1058人预约", text(sanguo, R.id.tv_yy_name));
        click(sanguo.findViewById(R.id.tv_download));
        // The booking sheet is found by its fragment tag once the tap has shown it.
        until(() -> sanguo.getFragmentManager().findFragmentByTag("开服") != null);
        android.app.DialogFragment booking = (android.app.DialogFragment) sanguo.getFragmentManager().findFragmentByTag("开服");
        // Cleared so the started activity read below is the one the confirm caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(booking.getDialog().findViewById(R.id.tv_confirm));
        // The button changes to the booked label once the booking reply has been handled.
        until(() -> "已预约".equals(text(sanguo, R.id.tv_download)));

        // the calendar permission is granted after the booking sheet is gone
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        // Grants both calendar permissions, then reports them granted to the permission screen
        // with request code 100 so the request completes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        permission.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        GameDetailActivity again = detail("1002");
        until(() -> "已预约".equals(text(again, R.id.tv_download)));
        // Reopening shows the booking kept and the count raised by one, from 1058 to 1059.
        assertEquals("1059人预约", text(again, R.id.tv_yy_name));
    }

    @Test
    public void theWebGameSignsInWithTheMajorSubAccountOrAsksForOne() throws Exception {
        GameDetailActivity none = detail("1003");
        click(none.findViewById(R.id.tv_openh5));
        // Without a sub-account, the web-game tap shows the isTrumpet dialog instead of opening
        // the game.
        until(() -> none.getFragmentManager().findFragmentByTag("isTrumpet") != null);

        // Adds a sub-account for the signed-in user's number on the server.
        post("app/api.do", "m", "insertSmallAccount", "username", "sub16161", "mobile", "13900000016", "password", "pw16");
        GameDetailActivity play = detail("1003");
        settle(); // the sub-account comes with the detail's second reply, after the name
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(play.findViewById(R.id.tv_openh5));
        // peek leaves the intent in the queue so getNextStartedActivity below can take it.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebGameActivity.class.getName(), web.getComponent().getClassName());
        // The game URL must end with the sub-account's name and password as the cyn and cys
        // parameters.
        assertTrue(web.getStringExtra("url").endsWith("&cyn=sub16161&cys=pw16"));
    }

    @Test
    public void anAndroidGameIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Granted ahead, so the download tap does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GameDetailActivity qingyun = detail("1001");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(qingyun.findViewById(R.id.tv_download));
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file lands in the app's external Downloads folder, named after the game.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "青云志.apk");
        byte[] head = Files.readAllBytes(apk.toPath());
        // ISO-8859-1 maps each byte to one char, so the first two bytes compare as the zip
        // signature PK that an APK starts with, which an HTML error page would not have.
        assertEquals("a package archive, not an error page", "PK", new String(head, 0, 2, "ISO-8859-1"));
    }
}
