package com.android.tianjigu.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.tianjigu.R;
import com.android.tianjigu.ui.GameDetailActivity;
import com.android.tianjigu.ui.MainActivity;
import com.android.tianjigu.ui.TrumpetActivity;
import com.android.tianjigu.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogFmtTest {

    @Test
    public void aConfirmReachesTheActivityAndAnEmptyCancelIsHidden() {
        GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class,
                GameDetailActivity.getStartIntent(RuntimeEnvironment.getApplication(), "game", "1001")).setup().get();
        CommonDialogFmt dialog = CommonDialogFmt.newInstance("isTrumpet", "提示", "msg", "去添加", "", true);
        dialog.show(detail.getFragmentManager(), "isTrumpet");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.btn_cancel).getVisibility());
        dialog.getDialog().findViewById(R.id.btn_sure).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(TrumpetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void showingTheRealNamePromptRecordsItsTime() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        long before = System.currentTimeMillis();
        RealNameTipsDialog.newInstance("isRealName", "提示", "msg", "立即去", "稍后再试", true).show(main.getFragmentManager(), "r");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UserUtil.getRealNameTime(main) >= before);
    }
}
