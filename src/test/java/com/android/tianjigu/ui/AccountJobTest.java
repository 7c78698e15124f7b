/*
 * Walks one account through registration, logout and login on real screens, waiting on a toast or
 * on the screen finishing after each tap. Registration first fails with a wrong code and must
 * leave the user logged out; the code the server recorded then succeeds. Logout must clear flags
 * saved through UserUtil and start MainActivity with the exit extra, and login fails on a wrong
 * password before succeeding.
 */
package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.utils.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register, log out, log in. */
public class AccountJobTest extends StandInTest {

    @Test
    public void registerLogOutAndLogInAgain() throws Exception {
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_tel, "13800000001");
        click(register.findViewById(R.id.tv_code));
        // Waits for both the recorded code and the success toast, so the send request has fully
        // completed.
        until(() -> server.smsCodeFor("13800000001") != null && "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // the server alone checks the code: its reply does not carry it
        type(register, R.id.et_code, "000000".equals(server.smsCodeFor("13800000001")) ? "111111" : "000000");
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_password_again, "abc123");
        click(register.findViewById(R.id.btn_register));
        // A wrong code must keep the screen open and save no login.
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtil.isLogin(register));
        type(register, R.id.et_code, server.smsCodeFor("13800000001"));
        click(register.findViewById(R.id.btn_register));
        until(register::isFinishing);
        assertTrue(UserUtil.isLogin(register));
        assertEquals("u13800000001", UserUtil.getUserName(register));

        // Sets both flags so the logout below has something to clear.
        UserUtil.setRealnameStatus(register, "1");
        UserUtil.setPay_password(register, "1");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.btn_logout));
        assertFalse(UserUtil.isLogin(setting));
        // the next user on the device starts without this one's real name and trade password
        assertEquals("", UserUtil.getRealnameStatus(setting) + UserUtil.getPay_password(setting));
        Intent exit = shadowOf(setting).getNextStartedActivity();
        // Logout starts MainActivity carrying TAG_EXIT set to true.
        assertTrue(exit.getBooleanExtra(MainActivity.TAG_EXIT, false));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, "13800000001");
        // The wrong password must fail with the toast and leave the user logged out.
        type(login, R.id.et_password, "wrong1");
        click(login.findViewById(R.id.btn_login));
        until(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtil.isLogin(login));
        // The same field now takes the registration password, and success finishes the screen.
        type(login, R.id.et_password, "abc123");
        click(login.findViewById(R.id.btn_login));
        until(login::isFinishing);
        assertTrue(UserUtil.isLogin(login));
    }
}
