package privinor.hauntedbymonstergirls.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the saved values from SharedPreferences plus battle and menu state that only lives in
 * memory.
 */
public class Temp {
    private int charNum = 7;// for you to know the lenght of chara stat
    /**
     * Twelve slots, one per key that decode() maps; adding a key means growing this array and
     * extending decode().
     */
    private String[] db = new String[12];
    /**
     * In-memory copy of each saved int, indexed like db, so reads never touch SharedPreferences.
     */
    private int[] load = new int[db.length];
    /**
     * Starts at 20, so the party check in db() does not match until setAreaMap changes it.
     */
    private int areaMap = 20;
    private int loadedCount;
    private int red;
    private boolean loaded = true;
    private SharedPreferences sp;
    SharedPreferences.Editor edit;
    private String dbRegenMillis = "dbRegenMillis";
    private long regenMillis;
    private String dbRewardCD = "dbRewardCD";
    private long rewardCD;
    private boolean[] menuTab = {true,false};
    private String option = "";
    /**
     * One {a, b} pair per character; there are 7 rows to match charNum.
     */
    private int[][] atkCd = {{2,4},{2,5},{9,9},{3,1},{1,7},{10,15},{6,6}};
    private int[] cd = new int[4];
    private int skillUsed;
    private int casting;//checks speller's casting
    private boolean battle;
    private int shieldDuration;
    private boolean atked;
    private static final String save = "save";

    //constructor
    public Temp(Context c){
        sp = c.getSharedPreferences(save, Context.MODE_PRIVATE);
        edit = sp.edit();
        for (int i = 0; i < db.length ; i++){
            db[i] = "db" + i;
            // Keys are "db0" to "db11"; a key never saved reads as 0.
            load[i] = sp.getInt(db[i], 0);
        }
        // With no saved time, the regen clock starts at the moment this object is built.
        regenMillis = sp.getLong (dbRegenMillis, System.currentTimeMillis());
        rewardCD = sp.getLong (dbRewardCD, 0);
    }

    //get the number of characters involved in the game
    public int getCharNum (){
        return charNum;
    }

    //check if Data is done loading
    public boolean getLoaded(){
        return loaded;
    }

    //set it to true once called i times, or to false if i is not positive
    public void setLoaded(int i){
        loadedCount++;
        // Counts calls; once the count reaches i, loaded turns true and the counter resets, so i
        // calls are needed before loading reports done.
        if (i <= loadedCount && i > 0){
            loaded = true;
            loadedCount = 0;
        }
        else if (i <= 0){
            loaded = false;
            loadedCount = 0;
        }
    }

    //Decode the number of key id
    public int decode (String savedValue){
        // Strings are compared with ==, so only interned literals such as the ones written inline
        // in this code will match; an unknown key falls through to id 0 and aliases "chapter".
        int id = 0;
        //storyline
        if (savedValue == "chapter")
            id = 0;
        else if (savedValue == "page")
            id = 1;
        //monstergirls
        else if (savedValue == "gold")
            id = 2;
        else if (savedValue == "gem")
            id = 3;
        else if (savedValue == "party")
            id = 4;
        //items
        else if (savedValue == "potion")
            id = 5;
        //buffs and debuffs
        else if (savedValue == "2ndAtk")
            id = 6;
        else if (savedValue == "burn")
            id = 7;
        else if (savedValue == "slp")
            id = 8;
        else if (savedValue == "room")
            id = 9;
        else if (savedValue == "color")
            id = 10;
        else if (savedValue == "info")
            id = 11;
        return id;
    }

    public int db (String savedValue){
        int id = decode (savedValue);
        // In areas 3, 11 and 12 the party reads as 0, while the stored value is left unchanged.
        if (savedValue == "party" && (areaMap == 3 || areaMap == 11 || areaMap == 12)){
            return 0;
        }
        else {
            return load[id];
        }
    }

    // 1st is what to save 2nd is the value to save
    public void save (String savedValue, int value){
        int id = decode (savedValue);
        load[id] = value;
        // apply() writes in the background, so the value is in memory right away even if the disk
        // write is still running.
        edit.putInt (db[id], value).apply();
    }

    // update for rapid changes
    public void update (String savedValue, int value){
        // Changes memory only; the value is lost on restart unless save() is called later.
        int id = decode (savedValue);
        load[id] = value;
    }

    // get and set time
    public long getRegenMillis (){
        return regenMillis;
    }
    public void setRegenMillis (){
        regenMillis = System.currentTimeMillis();
        edit.putLong (dbRegenMillis, regenMillis).apply();
    }

    // get and set reward cd
    public long getRewardCD (){
        return rewardCD;
    }
    public void setRewardCD (){
        rewardCD = System.currentTimeMillis();
        edit.putLong (dbRewardCD, rewardCD).apply();
    }

    //store chapter map id
    public int getAreaMap (){
        return areaMap;
    }
    public void setAreaMap (int i){
        areaMap = i;
    }

    public int getRed (){
        return red;
    }
    public void setRed (int i){
        red = i;
    }

    //get current map menu chosen
    public void setMenu (int i, boolean b){
        menuTab[i] = b;
    }
    public boolean getMenu (int i){
        return menuTab[i];
    }

    //get what chapter options you choose
    public void setOption (String id){
        option = id;
    }
    public String getOption (){
        return option;
    }

    //get party's skill cooldown
    public int getAtkCd (int charaId, int value){
        return atkCd[charaId][value];
    }

    public void setCd (int index, int num){
        cd[index] = num;
    }
    public int getCd (int index){
        return cd[index];
    }

    //get skill used number
    public int getSkillUsed (){
        return skillUsed;
    }
    public void setSkillUsed (int i){
        skillUsed = i;
    }

    //get caster casting skill
    public int getCasting (){
        return casting;
    }
    public void setCasting (int i){
        casting = i;
    }

    //check if the player is in Battling
    public boolean getBattle (){
        return battle;
    }
    public void setBattle (boolean b){
        battle = b;
        // Leaving battle clears the burn, sleep and second-attack state in memory only, without
        // writing it to preferences.
        if (battle == false){
            skillUsed = 0;
            casting = 0;
            update("2ndAtk", 0);
            update("burn", 0);
            update("slp", 0);
        }
    }

    public void setShieldDuration (int i){
        shieldDuration = i;
    }
    public int getShieldDuration (){
        return shieldDuration;
    }
    public void setAtked (boolean b){
        atked = b;
    }
    public boolean getAtked (){
        return atked;
    }
}
