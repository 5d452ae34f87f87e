/*
 * Checks the shared button classes and a story scene through their touch, unlight and update
 * calls. Two small subclasses place buttons at fixed spots and record each request id in one list,
 * and tap events are built by hand with MotionEvent.obtain. Private state such as y, alpha,
 * locked, blink and line is read through Host's reflection helpers.
 */
package privinor.hauntedbymonstergirls;

import android.content.Context;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.Temp;
import privinor.hauntedbymonstergirls.extension.BtnMany;
import privinor.hauntedbymonstergirls.extension.BtnOne;
import privinor.hauntedbymonstergirls.story.Chapter0_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The buttons every screen is made of, and the dialogue of every story scene. */
public class ExtensionTest extends Host {
    Context context = RuntimeEnvironment.getApplication();
    Sound sound = new Sound(context);
    List<Integer> requests = new ArrayList<>();

    /**
     * Slots 0, 1 and 3 are placed and slot 2 is left unset; each request id is added to the shared
     * list.
     */
    class Buttons extends BtnMany {
        Buttons() {
            super.sound = ExtensionTest.this.sound;
            x[0] = 10; y[0] = 10;
            x[1] = 200; y[1] = 10;
            x[3] = 400; y[3] = 10;
        }

        @Override
        public void request(int id) {
            requests.add(id);
        }
    }

    class Button extends BtnOne {
        Button() {
            super.sound = ExtensionTest.this.sound;
            x = 10; y = 10;
        }

        @Override
        public void request() {
            requests.add(0);
        }
    }

    /**
     * Uses zero times, since only the action and position matter here.
     */
    static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void aButtonFiresOnReleaseInsideOnlyAndNotWhenLocked() {
        Buttons many = new Buttons();
        // Pressing slot 0 moves it down from y 10 to 15, and release puts it back to 10. The
        // release at y 144 still counts as inside.
        assertTrue(many.touch(event(MotionEvent.ACTION_DOWN, 50, 50)));
        assertEquals(15, ((int[]) inside(many, "y"))[0]);
        assertTrue(many.touch(event(MotionEvent.ACTION_UP, 50, 144)));
        assertEquals(10, ((int[]) inside(many, "y"))[0]);
        // Slot 1 pressed but released far off fires nothing, so only request 0 is recorded.
        many.touch(event(MotionEvent.ACTION_DOWN, 250, 50));
        many.touch(event(MotionEvent.ACTION_UP, 500, 500));
        assertEquals("released outside", List.of(0), requests);
        ((boolean[]) inside(many, "locked"))[0] = true;
        assertFalse(many.touch(event(MotionEvent.ACTION_DOWN, 50, 50)));
        assertFalse("the list ends at the first unset slot", many.touch(event(MotionEvent.ACTION_DOWN, 450, 50)));

        Button one = new Button();
        assertTrue(one.touch(event(MotionEvent.ACTION_DOWN, 50, 50)));
        // After one full tap, a second press released outside adds nothing, leaving two requests.
        assertFalse("already pressed", one.touch(event(MotionEvent.ACTION_DOWN, 50, 50)));
        one.touch(event(MotionEvent.ACTION_UP, 50, 50));
        one.touch(event(MotionEvent.ACTION_DOWN, 50, 50));
        one.touch(event(MotionEvent.ACTION_UP, 300, 300));
        assertEquals(List.of(0, 0), requests);
    }

    @Test
    public void aBlinkingButtonGlowsUpAndDown() {
        Buttons many = new Buttons();
        ((boolean[]) inside(many, "blink"))[1] = true;
        int[] alpha = inside(many, "alpha");
        // A blinking alpha stays at 255 for five calls, then falls 51 per call to 0 by the tenth
        // call and climbs back to 51 on the eleventh.
        for (int i = 0; i < 5; i++) many.unlight();
        assertEquals(255, alpha[1]);
        many.unlight();
        assertEquals(204, alpha[1]);
        for (int i = 0; i < 4; i++) many.unlight();
        assertEquals(0, alpha[1]);
        many.unlight();
        assertEquals(51, alpha[1]);
    }

    @Test
    public void aLineWaitsForTheFourthToFadeInAndSkipGoesToTheEnd() {
        Temp temp = new Temp(context);
        Chapter0_2 scene = new Chapter0_2(context, temp, new Music(context), sound);
        scene.update();
        scene.request();
        assertEquals(0, (int) inside(scene, "line"));
        for (int i = 0; i < 39; i++) scene.update();
        scene.request();
        assertEquals(1, (int) inside(scene, "line"));
        assertEquals(5, ((int[]) inside(scene, "alpha"))[3]);
        scene.setSkip();
        assertEquals((int) inside(scene, "lineTotal"), (int) inside(scene, "line"));
    }
}
