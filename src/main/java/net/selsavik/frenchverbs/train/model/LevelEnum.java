/*
 * Defines the three training levels, each with a numeric id, a display name, a one-letter
 * abbreviation and a table of {mode id, tense id} pairs naming the tenses practised at that level.
 * getTenseDefinitions turns that table into TenseDefinition objects, and isModeTenseIncluded tests
 * one pair against it. The static helpers map between levels, ids, names and positions in
 * declaration order. Lookups by id fall back to BEGINNER when nothing matches.
 */
package net.selsavik.frenchverbs.train.model;

import android.nfc.Tag;

import net.selsavik.frenchverbs.analytics.LoggingHelper;
import net.selsavik.frenchverbs.verb.model.TenseDefinition;
import net.selsavik.frenchverbs.verb.model.TenseEnum;
import net.selsavik.frenchverbs.verb.model.TenseModeEnum;

public enum LevelEnum {
    /**
     * Each row is {mode id, tense id} in that order. Each level's table holds every pair of the
     * level before it plus new ones, giving 3, 6 and 8 pairs in all.
     */
    BEGINNER (1, "Beginner", "B", new int[][] {
            {TenseModeEnum.INDICATIVE.getId(), TenseEnum.PRESENT.getId()},
            {TenseModeEnum.INDICATIVE.getId(), TenseEnum.FUTURE.getId()},
            {TenseModeEnum.INDICATIVE.getId(), TenseEnum.PRESENT_PERFECT.getId()}
    }),
    INTERMEDIATE (2,"Intermediate", "I", new int[][] {
            {TenseModeEnum.INDICATIVE.getId(), TenseEnum.PRESENT.getId()},
            {TenseModeEnum.INDICATIVE.getId(), TenseEnum.FUTURE.getId()},
            {TenseModeEnum.INDICATIVE.getId(), TenseEnum.PRESENT_PERFECT.getId()},
            {TenseModeEnum.INDICATIVE.getId(), TenseEnum.IMPERFECT.getId()},
            {TenseModeEnum.INDICATIVE.getId(), TenseEnum.PAST_PERFECT.getId()},
            {TenseModeEnum.CONDITIONAL.getId(), TenseEnum.PRESENT.getId()}
    }),
    ADVANCED (3, "Advanced", "A", new int[][] {
            {TenseModeEnum.INDICATIVE.getId(), TenseEnum.PRESENT.getId()},
            {TenseModeEnum.INDICATIVE.getId(), TenseEnum.FUTURE.getId()},
            {TenseModeEnum.INDICATIVE.getId(), TenseEnum.PRESENT_PERFECT.getId()},
            {TenseModeEnum.INDICATIVE.getId(), TenseEnum.SIMPLE_PAST.getId()},
            {TenseModeEnum.INDICATIVE.getId(), TenseEnum.IMPERFECT.getId()},
            {TenseModeEnum.INDICATIVE.getId(), TenseEnum.PAST_PERFECT.getId()},
            {TenseModeEnum.CONDITIONAL.getId(), TenseEnum.PRESENT.getId()},
            {TenseModeEnum.SUBJUNCTIVE.getId(), TenseEnum.PRESENT.getId()}
    });

    private int id;
    private String name;
    private int[][] modeTenseIds;
    private String abbr;


    /**
     * The abbreviation comes before the pair table in this parameter list, so the constants above
     * pass them in that order.
     */
    LevelEnum(int id, String name, String abbr, int[][] modeTenseIds) {
        this.id = id;
        this.name = name;
        this.modeTenseIds = modeTenseIds;
        this.abbr = abbr;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return abbr;
    }

    /**
     * Builds a fresh array on each call. Row i becomes a TenseDefinition with the tense from
     * column 1 and the mode from column 0, so the array keeps the table's order.
     */
    public TenseDefinition[] getTenseDefinitions() {
        TenseDefinition tenseDefinitions[] = new TenseDefinition[modeTenseIds.length];

        for(int i = 0; i < modeTenseIds.length; i++) {
            tenseDefinitions[i] = new TenseDefinition(TenseEnum.getTenseForId(modeTenseIds[i][1]), TenseModeEnum.getTenseModeForId(modeTenseIds[i][0]));
        }
        return tenseDefinitions;
    }

    /**
     * Names come in declaration order, so they line up with the positions returned by
     * getIndexLevel.
     */
    public static String[] getLevelsAsString() {
        String stringList[] = new String[values().length];

        for(int i = 0; i < stringList.length; i++) {
            stringList[i] = values()[i].getName();
        }
        return stringList;
    }

    /**
     * Finds the level's position in values() by comparing ids; ADVANCED gives 2. When no id
     * matches, the result is 0.
     */
    public static int getIndexLevel(LevelEnum level) {
        for(int i = 0; i < values().length; i++) {
            if (level.getId() == values()[i].getId()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Any exception while scanning is logged and reported as not included.
     */
    public boolean isModeTenseIncluded(TenseModeEnum tme, TenseEnum te) {
        try {
            for (int i = 0; i < modeTenseIds.length; i++) {
                if (modeTenseIds[i][0] == tme.getId() && modeTenseIds[i][1] == te.getId()) {
                    return true;
                }
            }
            return false;
        }
        catch (Exception e) {
            LoggingHelper.logException(e);
            return false;
        }
    }
    
    public String toString() {
        return "LevelEnum:" + getName();
    }
    
    public boolean isEqualTo(LevelEnum le) {
        if (le != null && le.getId() == getId())
            return true;
        else
            return false;
    }
        
    /**
     * Searches linearly by id. An unknown id is logged as an error and BEGINNER is returned, as it
     * is if the search throws.
     */
    public static LevelEnum getLevelForId(int id)
    {
    	try {
    		LevelEnum[] levels = LevelEnum.values();
    		
    		for (int i = 0; i < levels.length; i++) {
    			if (levels[i].id == id) {
    				return levels[i];
    			}
    		}
    		LoggingHelper.logError(Tag.class, "getLevelForId", "Level not found for id " + id);
    	}
    	catch (Exception e) {
    		LoggingHelper.logException(e);
    	}
			
    	return LevelEnum.BEGINNER;
    }
}
