/*
 * Signs one user in before each test and drives the profile screens: picking, cropping and
 * uploading an avatar, changing the nickname, rebinding the phone with SMS codes read from the
 * server, and adding, promoting, deleting and binding sub-accounts. ModifyInformActivity is reused
 * with mode "1" for the nickname and mode "3" for a sub-account, and TrumpetActivity lists the
 * result. Dialogs are found by their tags in the framework fragment manager, and their buttons are
 * clicked through getDialog(). Password prompts are answered by calling onPwdListener directly,
 * first with a wrong value and then with the right one.
 */
package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.bean.TrumpetListBean;
import com.android.tianjigu.utils.UserUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The profile, the bound phone and the sub-accounts. */
public class ProfileJobsTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each one acts as this user.
        signedIn("13900000004");
    }

    @Test
    public void avatarIsCroppedAndUploadedAndNicknameChangedAndTheProfileShowsThem() throws Exception {
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = screen.get();
        // Tapping the avatar shows a dialog tagged "header" that handles the picker and crop
        // results.
        click(profile.findViewById(R.id.iv_header));
        until(() -> profile.getFragmentManager().findFragmentByTag("header") != null);
        DialogFragment dialog = (DialogFragment) profile.getFragmentManager().findFragmentByTag("header");

        // Writes a real 40x20 PNG into the cache directory so the crop screen has an image it can
        // decode.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calls the dialog's onActivityResult directly with request code 401 and the file's Uri,
        // as if a picker had returned it; the dialog then starts UCrop from the activity.
        dialog.onActivityResult(401, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());

        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // Feeds the cropper's result intent back under UCrop.REQUEST_CROP, which leads to the
        // upload.
        dialog.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The upload is done once the stored avatar address contains the name built from the
        // username.
        until(() -> UserUtil.getAva_img(profile).contains("head-u13900000004"));
        // Fetches the stored address and decodes it, proving an image is actually served there.
        try (java.io.InputStream served = new java.net.URL(UserUtil.getAva_img(profile)).openStream()) {
            assertTrue("the uploaded avatar is served at its address", BitmapFactory.decodeStream(served) != null);
        }

        ModifyInformActivity nickname = Robolectric.buildActivity(ModifyInformActivity.class,
                ModifyInformActivity.getStartIntent(profile, "1")).setup().get();
        type(nickname, R.id.et_content, "剑心");
        click(nickname.findViewById(R.id.tv_text));
        until(nickname::isFinishing);
        // Pausing and resuming the original screen is what shows the new nickname, since it was
        // changed on another screen.
        screen.pause().resume();
        until(() -> "剑心".equals(((TextView) profile.findViewById(R.id.tv_nickname)).getText().toString()));
    }

    @Test
    public void changeTheBoundPhone() throws Exception {
        ModifyOldtelActivity old = Robolectric.buildActivity(ModifyOldtelActivity.class).setup().get();
        assertEquals("13900000004", ((TextView) old.findViewById(R.id.et_phone)).getText().toString());
        click(old.findViewById(R.id.tv_code));
        // smsCodeFor returns null until a code has been sent to that number.
        until(() -> server.smsCodeFor("13900000004") != null);
        type(old, R.id.et_code, server.smsCodeFor("13900000004"));
        click(old.findViewById(R.id.btn_submit));
        // Confirming the old phone closes this screen and starts ModifytelActivity.
        until(old::isFinishing);
        Intent next = shadowOf(old).getNextStartedActivity();
        assertEquals(ModifytelActivity.class.getName(), next.getComponent().getClassName());

        ModifytelActivity change = Robolectric.buildActivity(ModifytelActivity.class, next).setup().get();
        type(change, R.id.et_phone, "13900000005");
        Thread.sleep(600); // the code button takes one tap in half a second
        click(change.findViewById(R.id.tv_code));
        until(() -> server.smsCodeFor("13900000005") != null);
        // Picks a code sure to differ from the sent one: "111111" if the real code is "000000",
        // otherwise "000000".
        type(change, R.id.et_code, "000000".equals(server.smsCodeFor("13900000005")) ? "111111" : "000000");
        click(change.findViewById(R.id.btn_submit));
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed change closes the screen, so the retry needs a new instance built from the same
        // intent.
        assertTrue("a failed change closes the screen", change.isFinishing());

        ModifytelActivity again = Robolectric.buildActivity(ModifytelActivity.class, next).setup().get();
        type(again, R.id.et_phone, "13900000005");
        // Reuses the code already sent for the new number instead of requesting another.
        type(again, R.id.et_code, server.smsCodeFor("13900000005"));
        click(again.findViewById(R.id.btn_submit));
        until(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent login = shadowOf(again).getNextStartedActivity();
        // A successful change starts the login screen with mode "2".
        assertEquals("2", login.getStringExtra("mode"));
    }

    @Test
    public void addMakeMajorAndDeleteSubAccounts() throws Exception {
        // Adds two sub-accounts one after another, each through a fresh mode "3" screen that
        // finishes on success.
        for (String name : new String[]{"abc12345", "xyz12345"}) {
            ModifyInformActivity add = Robolectric.buildActivity(ModifyInformActivity.class,
                    ModifyInformActivity.getStartIntent(RuntimeEnvironment.getApplication(), "3")).setup().get();
            type(add, R.id.et_content, name);
            click(add.findViewById(R.id.tv_text));
            until(add::isFinishing);
        }
        TrumpetActivity trumpets = Robolectric.buildActivity(TrumpetActivity.class).setup().get();
        RecyclerView list = trumpets.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 2);
        // Opens the action dialog for the second account, xyz12345.
        row(list, 1).itemView.findViewById(R.id.iv_edit).performClick();
        until(() -> trumpets.getFragmentManager().findFragmentByTag("小号") != null);
        DialogFragment actions = (DialogFragment) trumpets.getFragmentManager().findFragmentByTag("小号");
        click(actions.getDialog().findViewById(R.id.tv_major));
        // Making it major moves it to the first position.
        until(() -> "xyz12345".equals(((TrumpetListBean) adapter(list).getData().get(0)).getUsername()));
        assertEquals("the major account leads, none frozen", "0", ((TrumpetListBean) adapter(list).getData().get(0)).getStatus());

        // After the promotion, position 1 holds abc12345, which is then deleted after the
        // confirmation dialog.
        row(list, 1).itemView.findViewById(R.id.iv_edit).performClick();
        until(() -> trumpets.getFragmentManager().findFragmentByTag("小号") != null);
        actions = (DialogFragment) trumpets.getFragmentManager().findFragmentByTag("小号");
        click(actions.getDialog().findViewById(R.id.tv_del));
        until(() -> trumpets.getFragmentManager().findFragmentByTag("isDel") != null);
        click(((DialogFragment) trumpets.getFragmentManager().findFragmentByTag("isDel")).getDialog().findViewById(R.id.btn_sure));
        until(() -> rows(list) == 1);
        assertEquals("xyz12345", ((TextView) row(list, 0).itemView.findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void anExistingGameAccountIsBoundWithItsPassword() throws Exception {
        ModifyInformActivity add = Robolectric.buildActivity(ModifyInformActivity.class,
                ModifyInformActivity.getStartIntent(RuntimeEnvironment.getApplication(), "3")).setup().get();
        // This name is taken to be an existing game account, so the screen asks for its password
        // in a dialog tagged "buy" instead of finishing.
        type(add, R.id.et_content, "qy888888");
        click(add.findViewById(R.id.tv_text));
        until(() -> add.getFragmentManager().findFragmentByTag("buy") != null);
        add.onPwdListener("654321");
        until(() -> "账号密码错误".equals(ShadowToast.getTextOfLatestToast()));
        add.onPwdListener("123456");
        until(add::isFinishing);

        TrumpetActivity trumpets = Robolectric.buildActivity(TrumpetActivity.class).setup().get();
        RecyclerView list = trumpets.findViewById(R.id.recyclerView);
        until(() -> rows(list) == 1);
        // The bound account then appears as the only sub-account.
        assertEquals("qy888888", ((TrumpetListBean) adapter(list).getData().get(0)).getUsername());
    }
}
