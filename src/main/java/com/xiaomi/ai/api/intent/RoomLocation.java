/*
 * Room names paired with numeric ids. read and find map text to a constant by exact,
 * case-sensitive match on the name, and write maps a constant back to its name.
 */
package com.xiaomi.ai.api.intent;

public enum RoomLocation {
    Default(-1, "Default"),
    WholeHouse(0, "WholeHouse"),
    LivingRoom(1, "LivingRoom"),
    Bedroom(2, "Bedroom"),
    MasterBedroom(3, "MasterBedroom"),
    Kitchen(4, "Kitchen"),
    DiningRoom(5, "DiningRoom"),
    Toilet(6, "Toilet"),
    KidsRoom(7, "KidsRoom"),
    Study(8, "Study"),
    Library(9, "Library"),
    Balcony(10, "Balcony"),
    Workshop(11, "Workshop"),
    Bathroom(12, "Bathroom"),
    BackYard(13, "BackYard");

    private int id;
    private String name;

    RoomLocation(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Scans values() in order. Unknown or null names fall back to Default (id -1). For example,
     * "kitchen" returns Default while "Kitchen" returns Kitchen.
     */
    public static RoomLocation find(String name) {
        for (RoomLocation roomLocation : values()) {
            if (roomLocation.name.equals(name)) {
                return roomLocation;
            }
        }
        return Default;
    }

    public static RoomLocation read(String name) {
        return find(name);
    }

    /**
     * A null argument throws NullPointerException.
     */
    public static String write(RoomLocation roomLocation) {
        return roomLocation.getName();
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
