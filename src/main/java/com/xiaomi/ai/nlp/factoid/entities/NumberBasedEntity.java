/*
 * Base for entities holding a number or a numeric range as low and high bounds, with flags for
 * integer output and range mode. After a subclass picks the output key with setSlot, toJson writes
 * either a nested low/high object or one value and then calls the setOtherFields hook.
 * toFactoidEntity writes a single comparison string such as 3<5 under the same key.
 */
package com.xiaomi.ai.nlp.factoid.entities;

import com.google.gson.JsonObject;
import com.xiaomi.ai.nlp.factoid.FactoidEntity;

import java.util.HashMap;
import java.util.Map;

public abstract class NumberBasedEntity extends Entity {
    /**
     * When isRange is false only low is read, so single-value subclasses pass the same number for
     * both bounds.
     */
    private double low;
    private double high;
    private boolean isInt;
    private boolean isRange;

    private String slot;

    @Override
    public JsonObject toJson() {
        JsonObject result = new JsonObject();
        result.addProperty("start_idx", getStart());
        result.addProperty("end_idx", getEnd());
        result.addProperty("text", getText());

        if (isRange) {
            JsonObject value = new JsonObject();
            value.addProperty("low", formatValue(low));
            value.addProperty("high", formatValue(high));
            result.add(slot, value);
        } else {
            result.addProperty(slot, formatValue(low));
        }

        setOtherFields(result);

        return result;
    }

    /**
     * With isInt the value is truncated by an int cast, so 3.7 becomes "3"; otherwise Java's
     * double text is kept, so 3.0 becomes "3.0".
     */
    private String formatValue(double value) {
        return isInt ? String.valueOf((int) value) : String.valueOf(value);
    }

    protected void setOtherFields(JsonObject result) {

    }

    public NumberBasedEntity(int start, int end, String text, double low, double high, boolean isInt, boolean isRange) {
        super(start, end, text);
        this.low = low;
        this.high = high;
        this.isInt = isInt;
        this.isRange = isRange;
    }

    public double getHigh() {
        return high;
    }

    public double getLow() {
        return low;
    }

    public String getSlot() {
        return slot;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    @Override
    public FactoidEntity toFactoidEntity() {
        Map<String, String> valueMap = new HashMap<>();
        // A null result means both bounds are open, and in that case the map is left empty rather
        // than holding a null value.
        if (toFactoidValues() != null) {
            valueMap.put(slot, toFactoidValues());
        }
        return new FactoidEntity(getStart(), getEnd(), getText(), valueMap, null);
    }

    protected String toFactoidValues() {
        if (isRange) {
            // Double.MIN_VALUE as low and Double.MAX_VALUE as high mark an open bound. With isInt
            // true, low 3 and high 5 give "3<5", low MIN_VALUE and high 5 give "<5", low 3 and
            // high MAX_VALUE give ">3", and both markers give null.
            if (low == Double.MIN_VALUE && high == Double.MAX_VALUE) {
                return null;
            }
            if (low != Double.MIN_VALUE && high != Double.MAX_VALUE) {
                return formatValue(low) + "<" + formatValue(high);
            }
            if (low == Double.MIN_VALUE) {
                return "<" + formatValue(high);
            }
            return ">" + formatValue(low);
        }
        return formatValue(low);
    }

}
