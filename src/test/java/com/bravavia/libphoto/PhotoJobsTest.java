package com.bravavia.libphoto;

import static com.bravavia.app.ScreenSteps.idle;
import static com.bravavia.app.ScreenSteps.shown;
import static com.bravavia.app.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavia.libphoto.ui.AlbumActivity;
import com.bravavia.libphoto.utils.CircleImageUtil;

import com.brivitor.libcommon.commonutil.ClickUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Picking a picture from the album and cropping it: AlbumActivity scans MediaStore's pictures
 * (here a media provider holding the test's own files), shows the folders, then a folder's
 * pictures; a picked picture goes to the system cropper and the cropped file is handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

    /** MediaStore's picture table as the scan reads it: rows of (_data, date_added). */
    public static class Media extends ContentProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider itself; volatile
         * since the album's scan may read it off the test thread.
         */
        static volatile Object[][] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored: every query gets both columns and all
            // rows in array order, so leaving out a missing file is the album's own doing.
            MatrixCursor cursor = new MatrixCursor(new String[]{
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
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
    }

    @Before
    public void storage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // rows is static, so it is emptied before each test; a test that needs pictures sets it
        // before registering the provider.
        Media.rows = new Object[0][];
        // FileProvider keeps each authority's roots in a static cache, which outlives a test's folders.
        try {
            java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void emptyAlbumSaysSo() throws Exception {
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        waitFor(() -> "相册为空".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, album.findViewById(R.id.fragmentContainer).getVisibility());
    }

    @Test
    public void pickedPictureIsCroppedAndItsFileReturned() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/旅行");
        // mkdirs returns false when the folder already exists, so an existing folder passes too.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        Object[][] rows = new Object[3][];
        for (int i = 1; i <= 2; i++) {
            File picture = new File(folder, "p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // The last byte is the loop index, so the two files differ.
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) i});
            }
            rows[i - 1] = new Object[]{picture.getPath(), 1000L + i};
        }
        // A row whose file is gone is left out.
        rows[2] = new Object[]{new File(folder, "gone.jpg").getPath(), 999L};
        Media.rows = rows;
        // Rows are in place before the provider is registered and before the activity is built,
        // since the scan runs as the album starts.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The picker screen prepares the crop target before opening the album.
        CircleImageUtil.init(RuntimeEnvironment.getApplication());

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // Each folder shows its picture count; the missing file is not counted.
        waitFor(() -> shown(album.getWindow().getDecorView(), "旅行(2)") != null);
        assertNotNull(shown(album.getWindow().getDecorView(), "所有图片(2)"));

        clickAround(shown(album.getWindow().getDecorView(), "旅行(2)"));
        TextView title = album.findViewById(R.id.title);
        assertEquals("旅行", title.getText().toString());
        // The pictures are the shown RecyclerView with a grid layout; two of the three rows have a
        // file, so two cells.
        waitFor(() -> photoGrid(album) != null && photoGrid(album).getChildCount() == 2);
        RecyclerView grid = photoGrid(album);
        clickAround(grid.getChildAt(0).findViewById(R.id.imageView));

        Intent crop = shadowOf(album).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No result data is passed, so the path handed back must come from the EXTRA_OUTPUT the
        // album itself chose.
        shadowOf(album).receiveResult(crop, Activity.RESULT_OK, null);
        idle();
        assertTrue(album.isFinishing());
        assertEquals(321, shadowOf(album).getResultCode());
        assertEquals(output.getPath(), shadowOf(album).getResultIntent().getStringExtra("filePath"));
    }

    // ------------------------------------------------------------------------------------------

    private static RecyclerView photoGrid(Activity album) {
        View v = album.findViewById(R.id.fragmentContainer);
        return findGrid(v);
    }

    /**
     * Depth-first; returns the first match, or null while no such grid is shown, so waitFor keeps
     * polling.
     */
    private static RecyclerView findGrid(View v) {
        if (v instanceof RecyclerView && v.isShown()
                && ((RecyclerView) v).getLayoutManager()
                instanceof GridLayoutManager) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = findGrid(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickAround(View v) {
        // The tap lands on the nearest ancestor with a click listener, as a touch on a row would;
        // there must be one, or the walk runs off the top of the hierarchy.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        // The double-tap guard keeps the last tap in a static; this tap's clock starts from now.
        ClickUtil.isFastDoubleClick(0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        idle();
    }

}
