/*
 * Lists music player sources, each with a numeric id and a string name, and string conversion in
 * both directions goes through that name rather than the constant's Java name.
 */
package com.xiaomi.ai.api.intent.domain;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum MusicPlayer {
    /**
     * Declared first, so find's fallback to values()[0] returns Unknown. Jackson also uses it for
     * unrecognised values when its default-enum-value feature is on.
     */
    @JsonEnumDefaultValue
    Unknown(-1, "Unknown"),
    QQ(0, "QQ"),
    Xiaomi(1, "Xiaomi"),
    Netease(2, "Netease"),
    Kuwo(3, "Kuwo"),
    Sogou(4, "Sogou"),
    Xiami(5, "Xiami"),
    Kugou(6, "Kugou");
    private int id;
    private String name;

    MusicPlayer(final int id, final String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Linear, case-sensitive match on name. A null or unmatched name such as "qq" falls through to
     * Unknown rather than null.
     */
    public static MusicPlayer find(final String name) {
        for (MusicPlayer item : MusicPlayer.values()) {
            if (item.name.equals(name)) {
                return item;
            }
        }
        return MusicPlayer.values().length > 0 ? MusicPlayer.values()[0] : null;
    }

    public static MusicPlayer read(final String value) {
        return MusicPlayer.find(value);
    }

    /**
     * Calls getName on the argument, so a null value throws NullPointerException.
     */
    public static String write(MusicPlayer value) {
        return value.getName();
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
