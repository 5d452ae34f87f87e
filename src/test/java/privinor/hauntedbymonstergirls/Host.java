package privinor.hauntedbymonstergirls;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Android host, set up as a phone: a 720x1280 screen, raw sounds MediaPlayer can play, and
 * bitmaps cut out and mirrored as the platform does. The launcher and every test run the game
 * through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Host.PlatformBitmap.class)
public abstract class Host {

    /**
     * Bitmaps as the platform makes them: legacy graphics draw a cut-out from the wrong place
     * until it is copied, and keep no pixels through a Matrix, so a mirror is flipped by hand.
     */
    @Implements(Bitmap.class)
    public static class PlatformBitmap extends ShadowLegacyBitmap {
        @Implementation
        protected static Bitmap createBitmap(Bitmap src, int x, int y, int width, int height, Matrix matrix, boolean filter) {
            Bitmap cut = ShadowLegacyBitmap.createBitmap(src, x, y, width, height, matrix, filter);
            // The copy is returned in place of the cut, with the cut's config and mutability.
            return cut.copy(cut.getConfig(), cut.isMutable());
        }

        @Implementation
        protected static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, boolean filter) {
            // A negative width asks for a mirror. The source is scaled to the positive width, then
            // each row is swapped end for end: width 5 swaps 0 with 4 and 1 with 3, and 2 stays.
            if (dstWidth >= 0) return ShadowLegacyBitmap.createScaledBitmap(src, dstWidth, dstHeight, filter);
            Bitmap scaled = ShadowLegacyBitmap.createScaledBitmap(src, -dstWidth, dstHeight, filter);
            int width = scaled.getWidth();
            int[] row = new int[width];
            // The mirror is always ARGB_8888, whatever the source's config.
            Bitmap mirrored = Bitmap.createBitmap(width, scaled.getHeight(), Bitmap.Config.ARGB_8888);
            for (int y = 0; y < scaled.getHeight(); y++) {
                scaled.getPixels(row, 0, width, 0, y, width, 1);
                for (int x = 0; x < width / 2; x++) {
                    int left = row[x];
                    row[x] = row[width - 1 - x];
                    row[width - 1 - x] = left;
                }
                mirrored.setPixels(row, 0, width, 0, y, width, 1);
            }
            return mirrored;
        }
    }

    protected MainActivity activity;
    protected GamePanel panel;

    @Before
    public void media() {
        // Every sound reports 1000 ms long and ready with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The saved game the program reads on launch. */
    protected static SharedPreferences save() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("save", Context.MODE_PRIVATE);
    }

    protected static void saved(String key, int value) {
        // commit writes at once, so the value is there before the program loads it.
        save().edit().putInt(key, value).commit();
    }

    protected void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The panel is the first child of the content's first child, so a change of layout breaks
        // this lookup.
        panel = (GamePanel) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    protected ShadowSurfaceView.FakeSurfaceHolder holder() {
        return ((ShadowSurfaceView) shadowOf(panel)).getFakeSurfaceHolder();
    }

    protected void createSurface() {
        // Tests drive the surface's life by calling the registered callbacks themselves.
        for (SurfaceHolder.Callback c : holder().getCallbacks()) c.surfaceCreated(panel.getHolder());
    }

    protected void destroySurface() {
        for (SurfaceHolder.Callback c : holder().getCallbacks()) c.surfaceDestroyed(panel.getHolder());
    }

    /** Frames as MainThread runs them, without the wait. */
    protected void frames(int n) {
        for (int i = 0; i < n; i++) panel.update();
    }

    /** Runs frames until the game shows what is asked, for at most max frames. */
    protected boolean until(int max, BooleanSupplier shown) {
        // The check runs before each frame, so a condition already met runs none; it returns false
        // once max frames pass.
        for (int i = 0; i < max && !shown.getAsBoolean(); i++) panel.update();
        return shown.getAsBoolean();
    }

    /** A game object that the program keeps to itself, where no public method shows it. */
    @SuppressWarnings("unchecked")
    protected static <T> T inside(Object owner, String name) {
        try {
            return (T) field(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets up a game object's own state for a rule that a roll of the dice would hide. */
    protected static void setInside(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) {
        // The class chain is searched from the object's own class up, so fields of a superclass
        // such as BtnMany are found, and the nearest one wins when names repeat.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // A missing or renamed field fails the test with its name.
        throw new AssertionError("no field " + name);
    }

    protected Temp temp() {
        return inside(panel, "temp");
    }

    protected ChDb chDb() {
        return inside(panel, "chDb");
    }

    /** The intro has gone and the map's buttons and the bottom panel are in place. */
    protected void toMap() {
        // 600 frames are 30 seconds of game time at 20 frames a second.
        assertTrue(until(600, () -> inside(panel, "intro") == null && inside(panel, "map") != null && panel.fixed(0)));
    }

    protected void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The release comes 50 ms after the press. Idling the main looper runs posted work before
        // tap returns.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The GamePanel drawn into a 720x1280 bitmap, between two frames of the game thread. */
    protected Bitmap shot() {
        Bitmap bitmap = Bitmap.createBitmap(GamePanel.WIDTH, GamePanel.HEIGHT, Bitmap.Config.ARGB_8888);
        // The holder is locked as MainThread locks it, so the shot is never taken halfway through
        // a frame.
        synchronized (panel.getHolder()) {
            panel.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
