/*
 * Enumerates device categories, each with an integer id and a string name; read and write convert
 * between the name and the constant.
 */
package com.xiaomi.ai.api.intent;

public enum CategoryType {
    Default(-2, "Default"),
    All(-1, "All"),
    SoundBox(0, "SoundBox"),
    TV(1, "TV"),
    StoryTeller(2, "StoryTeller"),
    Kids(3, "Kids"),
    Appliances(4, "Appliances"),
    SmartHome(5, "SmartHome"),
    Wearables(6, "Wearables"),
    Phone(7, "Phone"),
    Robots(8, "Robots"),
    Headphones(9, "Headphones"),
    Automotive(10, "Automotive"),
    Transportations(11, "Transportations"),
    PC(12, "PC"),
    ScreenSoundBox(13, "ScreenSoundBox"),
    NoScreenSoundBox(14, "NoScreenSoundBox"),
    PAD(15, "PAD")
    ;

    /**
     * Default and All use -2 and -1; the other constants run from 0 to 15.
     */
    private int id;
    private String name;

    CategoryType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Linear, case-sensitive match on name; an unknown or null name returns Default, e.g. "tv"
     * gives Default while "TV" gives TV.
     */
    public static CategoryType find(String name) {
        for(CategoryType key : values()) {
            if(key.name.equals(name)) {
                return key;
            }
        }
        return Default;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static CategoryType read(String name) {
        return find(name);
    }

    public static String write(CategoryType categoryType) {
        return categoryType.getName();
    }
}
