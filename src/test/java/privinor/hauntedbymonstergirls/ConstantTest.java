/*
 * Checks the map screen, music, sound and the gold and potion counters. Each test works on a Temp
 * and ChDb built from the saved preferences, and sets chapter and page before building a MapBtn.
 * The map's requests are judged by what they leave behind: Temp's option, page, menu and area, and
 * Music's track.
 */
package privinor.hauntedbymonstergirls;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import privinor.hauntedbymonstergirls.constant.Gold;
import privinor.hauntedbymonstergirls.constant.MapBtn;
import privinor.hauntedbymonstergirls.constant.Music;
import privinor.hauntedbymonstergirls.constant.Potion;
import privinor.hauntedbymonstergirls.constant.Sound;
import privinor.hauntedbymonstergirls.data.ChDb;
import privinor.hauntedbymonstergirls.data.Temp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The map's buttons, the music and sound switches, and the gold and potion boxes. */
public class ConstantTest extends Host {
    Context context = RuntimeEnvironment.getApplication();
    Sound sound = new Sound(context);
    Music music = new Music(context);
    Temp temp = new Temp(context);
    ChDb chDb = new ChDb(context, temp, sound);

    /**
     * Chapter and page go to the shared temp in memory before the MapBtn is built, and later
     * changes to temp reach the same button object.
     */
    MapBtn mapBtn(int chapter, int page) {
        temp.update("chapter", chapter);
        temp.update("page", page);
        return new MapBtn(context, temp, chDb, music, sound, BitmapFactory.decodeResource(context.getResources(), R.drawable.btn));
    }

    @Test
    public void mapButtonsUnlockWithTheChapter() {
        MapBtn map = mapBtn(2, 1);
        boolean[] locked = inside(map, "locked");
        // Chapter 2 unlocks buttons 0 to 2 of 10. After the chapter changes to 3, update unlocks
        // button 3 as well, and the same array is changed in place.
        assertArrayEquals(new boolean[]{false, false, false, true, true, true, true, true, true, true}, locked);
        temp.update("chapter", 3);
        map.update(255);
        assertFalse(locked[3]);
        assertTrue(locked[4]);
    }

    @Test
    public void mapRequestsPromptHealOrShowChapterHints() {
        MapBtn map = mapBtn(2, 1);
        chDb.update("hp", 0, 10);
        // Request 4 asks to heal when the hero is at 10 hp, and also when the hero is full but the
        // partner in party 1 has 1 hp.
        map.request(4);
        assertEquals("heal", temp.getOption());
        temp.setOption("");
        chDb.update("hp", 0, chDb.db("maxHp", 0));
        temp.update("party", 1);
        chDb.update("hp", 1, 1);
        map.request(4);
        assertEquals("a partner under half", "heal", temp.getOption());
        chDb.update("hp", 1, chDb.db("maxHp", 1));
        temp.update("page", 0);
        // At chapter 2, page 0, request 2 turns to page 1 and opens menu 1, while area 20 stays.
        map.request(2);
        assertEquals(1, temp.db("page"));
        assertTrue(temp.getMenu(1));
        assertEquals("the hint stays on the map", 20, temp.getAreaMap());
        map = mapBtn(3, 0);
        // At chapter 3, page 0, request 3 moves to area 22. At chapter 1, page 6, request 0 turns
        // to page 7 in area 0 with the "haunted" track.
        map.request(3);
        assertEquals(22, temp.getAreaMap());
        map = mapBtn(1, 6);
        map.request(0);
        assertEquals(7, temp.db("page"));
        assertEquals(0, temp.getAreaMap());
        assertEquals("haunted", music.getBgm());
    }

    @Test
    public void musicSwitchesTracksMutesAndResumes() {
        music.setBgm("");
        assertEquals("nothing asked yet", "", music.getBgm());
        music.setBgm("map");
        assertEquals("map", music.getBgm());
        music.setBgm("battle");
        assertEquals("battle", music.getBgm());
        // Muting clears the track and saves false under svMusic, and setBgm while muted keeps it
        // empty. After unmuting, an empty setBgm resumes the last track, "battle".
        music.setOnOff();
        assertEquals("", music.getBgm());
        assertFalse(save().getBoolean("svMusic", true));
        music.setBgm("");
        assertEquals("", music.getBgm());
        music.setOnOff();
        music.setBgm("");
        assertEquals("battle", music.getBgm());
    }

    @Test
    public void soundSwitchIsSavedAndReadBack() {
        sound.setOnOff();
        assertFalse(sound.getOnOff());
        // A new Sound reads the saved switch back.
        assertFalse(new Sound(context).getOnOff());
        sound.setOnOff();
        assertTrue(new Sound(context).getOnOff());
    }

    @Test
    public void goldAndPotionPopUpOnlyOnAChange() {
        Gold gold = new Gold(context, temp);
        Potion potion = new Potion(context, temp);
        // An update with no change pops nothing. Saving +50 gold and -1 potion pops "+50" and
        // "-1", and a further update with no change adds no second entry.
        gold.update();
        potion.update();
        assertTrue(((List<?>) inside(gold, "damage")).isEmpty());
        temp.save("gold", 50);
        temp.save("potion", -1);
        gold.update();
        potion.update();
        assertEquals("+50", inside(((List<?>) inside(gold, "damage")).get(0), "txt"));
        assertEquals("-1", inside(((List<?>) inside(potion, "damage")).get(0), "txt"));
        gold.update();
        assertEquals(1, ((List<?>) inside(gold, "damage")).size());
    }
}
