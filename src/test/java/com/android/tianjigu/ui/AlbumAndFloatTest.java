/*
 * Lists real PNG files to the album screen through a MediaStore provider built in the test, then
 * checks the selection limit, the hand-off of a picked picture back through SelectImgDialog to the
 * sale screen's upload, and a tap on the floating button. The album helper registers a provider
 * whose query returns one DATA row per path, so AlbumActivity lists exactly those files. The
 * picture helper writes an 8x8 PNG to the cache directory so the listed paths point at decodable
 * images. The float test finds the button among the window manager's views and sends it a down and
 * an up touch.
 */
package com.android.tianjigu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tianjigu.R;
import com.android.tianjigu.StandInTest;
import com.android.tianjigu.dialog.SelectImgDialog;
import com.android.tianjigu.view.FloatView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Picking pictures from the album and uploading them; the floating service button. */
public class AlbumAndFloatTest extends StandInTest {

    /** The device's pictures, as MediaStore lists them. */
    private static void album(final String... paths) {
        ContentProvider media = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Only the DATA column is offered, and selection, arguments and order are ignored,
                // so every query lists all the given paths in the order given.
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                for (String path : paths) cursor.addRow(new Object[]{path});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        // Registered under MediaStore.AUTHORITY, this provider answers the app's media queries
        // made through the content resolver.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }

    private static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 ARGB bitmap compressed as PNG makes a real image file; PNG is lossless, so
            // the quality of 100 has no effect.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void pickedPicturesAreUploadedAndHandedToTheScreen() throws Exception {
        signedIn("13900000010");
        album(picture("a.png"), picture("b.png"));
        SalesNumberActivity sell = Robolectric.buildActivity(SalesNumberActivity.class).setup().get();
        SelectImgDialog dialog = SelectImgDialog.newInstance(0);
        dialog.show(sell.getFragmentManager(), "选择图片");
        // An always-true condition only lets queued work run once, so the dialog is attached
        // before the album screen starts.
        until(() -> true);

        AlbumActivity albumScreen = Robolectric.buildActivity(AlbumActivity.class,
                AlbumActivity.getStartIntent(sell, 0)).setup().get();
        RecyclerView grid = albumScreen.findViewById(R.id.recyclerView);
        // Two rows, one for each path the provider returned.
        assertEquals(2, rows(grid));
        // Selects the second row, b.png.
        row(grid, 1).itemView.findViewById(R.id.iv_select).performClick();
        click(albumScreen.findViewById(R.id.tv_sure));
        // Confirming must finish with RESULT_OK and the selection in the result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(albumScreen).getResultCode());

        // The album's result is handed to the dialog directly, with request code 401, instead of
        // travelling through the activity stack.
        dialog.onActivityResult(401, Activity.RESULT_OK, shadowOf(albumScreen).getResultIntent());
        RecyclerView images = sell.findViewById(R.id.recyclerView);
        // The sale screen's image adapter must come to hold the address from the upload reply,
        // which shows that the dialog passed the uploaded picture on.
        until(() -> adapter(images).getData().contains("http://127.0.0.1:8765/img/upload-1.png"));
    }

    @Test
    public void theAlbumTakesAsManyAsTheSaleGridHolds() throws Exception {
        album(picture("a.png"), picture("b.png"));
        AlbumActivity albumScreen = Robolectric.buildActivity(AlbumActivity.class,
                AlbumActivity.getStartIntent(RuntimeEnvironment.getApplication(), 15)).setup().get();
        RecyclerView grid = albumScreen.findViewById(R.id.recyclerView);
        row(grid, 0).itemView.findViewById(R.id.iv_select).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        row(grid, 1).itemView.findViewById(R.id.iv_select).performClick();
        assertEquals("最多选择16张图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFloatingButtonOpensCustomerService() throws Exception {
        Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Removing first means the view found below was added by the getInstance call that
        // follows.
        FloatView.removeFloatView();
        FloatView.getInstance(activity);
        View button = null;
        // The floating view sits in the window manager rather than in the activity's layout; if no
        // view holds lb_float_btn, button stays null and the touch below throws.
        for (View v : ((ShadowWindowManagerImpl) shadowOf(activity.getWindowManager())).getViews()) {
            if (v.findViewById(R.id.lb_float_btn) != null) button = v;
        }
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap with no movement, which must
        // open customer service.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, service.getAction());
        // The VIEW intent must point at the customer-service web address.
        assertTrue(service.getDataString().startsWith("https://work.weixin.qq.com/kfid/"));
        // Removed again so the floating view does not outlive this test.
        FloatView.removeFloatView();
    }
}
