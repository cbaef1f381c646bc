/*
 * Holds a single integer season or episode number. The slot starts as episode, and setType
 * switches it to season only for the Season type.
 */
package com.xiaomi.ai.nlp.factoid.entities;

public class SeasonEpisodeEntity extends NumberBasedEntity {
    private static final String entityTag = "<SeasonEpisode>";

    private Type type;

    public enum Type {
        Season,
        Episode
    }

    public SeasonEpisodeEntity(int start, int end, String text, double value) {
        // isInt is true and isRange is false, so a value of 3.0 is written as "3".
        super(start, end, text, value, value, true, false);
        setSlot("episode");
    }

    @Override
    public String getEntityTag() {
        return entityTag;
    }

    public void setType(Type type) {
        this.type = type;
        if (type == Type.Season) {
            setSlot("season");
        }
    }
}
