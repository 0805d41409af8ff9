/*
 * The start: runs the app the way its users run it, on Robolectric as the device. It fills the
 * media store stand-in with a few sample pictures and a video, grants read access, starts
 * MainActivity, selects each bottom-navigation item in turn and saves a picture of the window for
 * each under target/screens/. Run it with the command in README.md.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.drasavan.mediadatefixlegacy.R;
import com.drasavan.mediadatefixlegacy.activities.MainActivity;
import mediastore.MediaStoreStandIn;
import permissions.DateProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class AppStart {
    /**
     * ITEMS and NAMES are parallel arrays: NAMES[i] names the screen saved after ITEMS[i] is
     * selected. The loop runs over ITEMS.length, so NAMES must be at least as long or the run
     * throws.
     */
    private static final int[] ITEMS = {R.id.nav_exif, R.id.nav_dateset, R.id.nav_photos, R.id.nav_preferences};
    private static final String[] NAMES = {"1-exif-dates", "2-rename-files", "3-media-dates", "4-settings"};

    @Test
    public void start() throws Exception {
        File media = new File("target/media");
        deleteAll(media);
        new File(media, "Camera").mkdirs();
        picture(new File(media, "Camera/IMG_20200102_030405.jpg"), Color.rgb(200, 80, 60), null);
        picture(new File(media, "Camera/IMG_20190506_070809.jpg"), Color.rgb(60, 140, 200), "2019:05:06 07:08:09");
        // The name's date (2021-07-08 09:10:11) and the EXIF date (2021:07:09 12:00:00) differ on
        // purpose, so the two sources disagree.
        picture(new File(media, "holiday_2021-07-08_09-10-11.jpg"), Color.rgb(90, 180, 90), "2021:07:09 12:00:00");
        picture(new File(media, "scan.jpg"), Color.rgb(220, 200, 60), "2018:01:02 03:04:05");
        try (FileOutputStream video = new FileOutputStream(new File(media, "clip_20220101_101010.mp4"))) {
            video.write(new byte[64]);
        }
        MediaStoreStandIn.durations.put("clip_20220101_101010.mp4", 125000L);
        MediaStoreStandIn.use(media);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DateProvider.getReadPermissions());

        // setup() runs create, start and resume, and visible() attaches the window. The decor view
        // therefore has a laid-out size when it is drawn below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        File screens = new File("target/screens");
        screens.mkdirs();
        for (int i = 0; i < ITEMS.length; i++) {
            navigation.setSelectedItemId(ITEMS[i]);
            settle();
            View window = activity.getWindow().getDecorView();
            // The size comes from the decor view, which the w400dp-h760dp qualifiers fix. A zero
            // width or height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            File png = new File(screens, NAMES[i] + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        }
    }

    /**
     * Lets the loads on background threads finish and their results reach the main thread.
     */
    private static void settle() throws InterruptedException {
        // 40 rounds of 50 ms give background loads about 2 s. Each idle() runs what they have
        // posted so far, and the last idle() delivers anything posted during the final sleep.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void picture(File file, int color, String exifDate) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (exifDate != null) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, exifDate);
            exif.saveAttributes();
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty folder. For a missing file,
     * listFiles gives null and the failed delete is ignored.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
