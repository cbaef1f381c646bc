/*
 * Holds the logic shared by parsers of a single time unit. Duration, last/next, offset,
 * past/future and "recent" phrases each become a DateTimeUnitEntity spanning a time range around
 * the query date. Each method reads the number in a named group, or handles "半" (half) and "几"
 * (several) when there is no number entity. It then works out whole-unit and half-unit offsets and
 * gets the start and end DateTimes from the abstract getters, which a subclass implements for its
 * own unit. The entity itself comes from one of two makeEntity overloads: one is built from the
 * NumberEntity and group name, the other from a start position. Each method then marks the entity
 * with its grain type and its relative and half flags.
 */
package com.xiaomi.ai.nlp.factoid.parsers;

import com.google.code.regexp.Matcher;
import com.xiaomi.ai.nlp.factoid.entities.DateTimeUnitEntity;
import com.xiaomi.ai.nlp.factoid.entities.Entity;
import com.xiaomi.ai.nlp.factoid.entities.NumberEntity;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.GrainType;
import com.xiaomi.ai.nlp.factoid.entities.datetime.TimeSubType;

import java.util.TreeMap;

public abstract class DateTimeUnitParser extends RegexBasedParser {
    protected DateTimeUnitEntity parseDuration(final String query, Matcher matcher,
        TreeMap<Integer, Entity> lowLevelEntities, DateTime queryDate, String groupName,
        GrainType grainType) {

        int start = 0;
        int end = 0;
        NumberEntity numberEntity = null;

        // A group containing "半" has no number entity, so the start comes from the preceding
        // entity. In every other case a NumberEntity must be stored under the group's start, or
        // the cast and getValue calls fail.
        if (matcher.group(groupName).contains("半")) {
            start = this.getStartByLastEntity(matcher.start(), lowLevelEntities);
        } else {
            numberEntity = (NumberEntity) lowLevelEntities.get(matcher.start(groupName));
            start = this.expandStart(matcher, groupName, numberEntity);
            end = (int) numberEntity.getValue();
        }

        int endFloor = 0;
        // The whole match is checked, not just the group. A match with number 3 that also contains
        // "半" gives end offset 3 with half offset 1, spanning getDurationStart(base,0,0) to
        // getDurationEnd(base,3,1).
        if (matcher.group().contains("半")) {
            endFloor = 1;
        }

        DateTimeUnitEntity duration;
        if (numberEntity != null) {
            duration = makeEntity(query, matcher, groupName, numberEntity,
                this.getDurationStart(queryDate, 0, 0),
                this.getDurationEnd(queryDate, end, endFloor));
        } else {
            duration = makeEntity(query, matcher, start,
                this.getDurationStart(queryDate, 0, 0),
                this.getDurationEnd(queryDate, end, endFloor));
        }

        duration.setGrainType(grainType);
        duration.setHalf(endFloor != 0);
        // The length is derived from the two DateTimes, so it covers any half unit as well.
        duration.setDurationMillis(
            duration.getEndDateTime().getMillis() - duration.getStartDateTime().getMillis());
        return duration;
    }

    protected DateTimeUnitEntity parseLastNext(final String query, Matcher matcher,
        TreeMap<Integer, Entity> lowLevelEntities, DateTime queryDate, String groupName,
        GrainType grainType) {

        int startGroupOffset = 0;
        int end = 0;
        boolean hasNumber;
        NumberEntity numberEntity = (NumberEntity) lowLevelEntities
            .get(matcher.start(groupName));

        // "几" (several) counts as three units. Otherwise the number entity stored at the group's
        // start gives the count.
        if (matcher.group(groupName).contains("几")) {
            end = 3;
            hasNumber = false;
        } else {
            end = (int) numberEntity.getValue();
            hasNumber = true;
        }

        String matchStr = matcher.group();

        DateTimeUnitEntity unit;
        // Backward forms run from count units back up to one unit before the current one. For
        // example, a backward match with number 3 passes start offset -3 and end offset -1.
        // Forward forms run from offset 1 to offset count.
        if (matchStr.startsWith("上") || matchStr.startsWith("前")) {
            startGroupOffset = 0 - end;
            end = -1;
        } else {
            startGroupOffset = 1;
        }

        if (hasNumber) {
            unit = makeEntity(query, matcher, groupName, numberEntity,
                this.getUnitStart(queryDate, startGroupOffset),
                this.getUnitEnd(queryDate, end));
        } else {
            unit = makeEntity(query, matcher, this.getStartByLastEntity(matcher.start(), lowLevelEntities),
                this.getUnitStart(queryDate, startGroupOffset),
                this.getUnitEnd(queryDate, end));
        }

        unit.setGrainType(grainType);
        unit.setRelative(true);
        return unit;
    }

    protected DateTimeUnitEntity parseOffset(final String query, Matcher matcher,
        TreeMap<Integer, Entity> lowLevelEntities, DateTime queryDate, String groupName,
        GrainType grainType) {

        String number = matcher.group(groupName);
        String fullMatch = matcher.group();

        int startGroupOffset = 0;
        int startFloor = 0;
        int start = 0;
        NumberEntity numberEntity = null;

        // A bare "半" gives a half-unit offset with no whole units. A number gives whole units, and
        // a "半" anywhere in the match adds a half.
        if (number.contains("半")) {
            startFloor = 1;
            start = this.getStartByLastEntity(matcher.start(), lowLevelEntities);
        } else {
            numberEntity = (NumberEntity) lowLevelEntities.get(matcher.start(groupName));
            start = this.expandStart(matcher, groupName, numberEntity);
            startGroupOffset = (int) numberEntity.getValue();
        }

        if (fullMatch.contains("半")) {
            startFloor = 1;
        }

        // A match ending in "前" turns the offset backwards. For example, number 2 with "半" becomes
        // offset -2 and half -1.
        if (fullMatch.endsWith("前")) {
            startGroupOffset = 0 - startGroupOffset;
            startFloor = 0 - startFloor;
        }

        DateTimeUnitEntity offset;
        if (numberEntity != null) {
            // Start and end are built from the same offset and half, so the entity marks a single
            // point shifted from the query date.
            offset = makeEntity(query, matcher, groupName, numberEntity,
                this.getDurationStart(queryDate, startGroupOffset, startFloor),
                this.getDurationEnd(queryDate, startGroupOffset, startFloor));
        } else {
            offset = makeEntity(query, matcher, start,
                this.getDurationStart(queryDate, startGroupOffset, startFloor),
                this.getDurationEnd(queryDate, startGroupOffset, startFloor));
        }

        offset.setGrainType(grainType);
        // A date type is set only for the DATE and DATETIME grains; other grains keep whatever the
        // entity already holds.
        if (grainType == GrainType.DATE) {
            offset.setDateType(DateType.DATE);
        } else if (grainType == GrainType.DATETIME) {
            offset.setDateType(DateType.DATETIME);
        }
        offset.setSubType(TimeSubType.OFFSET);
        offset.setRelative(true);
        offset.setHalf(startFloor != 0);
        return offset;
    }

    protected DateTimeUnitEntity parsePastFuture(final String query, Matcher matcher,
        TreeMap<Integer, Entity> lowLevelEntities, DateTime queryDate, String groupName,
        GrainType grainType) {

        String number = matcher.group(groupName);

        int startGroupOffset = 0;
        int startFloor = 0;
        int start = 0;
        int end = 0;
        NumberEntity numberEntity = null;

        // "几" counts as three units. A bare "半" is half a unit with no whole units. A number n
        // gives n units.
        if (number.contains("几")) {
            start = this.getStartByLastEntity(matcher.start(), lowLevelEntities);
            startFloor = 0;
            end = 3;
        } else if (number.contains("半")) {
            startFloor = 1;
            start = this.getStartByLastEntity(matcher.start(), lowLevelEntities);
        } else {
            numberEntity = (NumberEntity) lowLevelEntities.get(matcher.start(groupName));
            start = this.expandStart(matcher, groupName, numberEntity);
            end = (int) numberEntity.getValue();
            startFloor = 0;
        }

        String matchStr = matcher.group();

        DateTimeUnitEntity pastTime;
        // Past forms swap the span to run from -n up to the query date, with a negative half. For
        // example, a past match with number 3 gives start offset -3 and end offset 0, while a
        // future match gives 0 and 3.
        if (matchStr.startsWith("过去") || matchStr.startsWith("之前")) {
            startGroupOffset = 0 - end;
            startFloor = 0 - startFloor;
            end = 0;
        }

        if (numberEntity != null) {
            // A half unit, which comes only without a number, moves the start back for past forms
            // and the end forward for future forms.
            pastTime = makeEntity(query, matcher, groupName, numberEntity,
                this.getDurationStart(queryDate, startGroupOffset, 0),
                this.getDurationEnd(queryDate, end, startFloor));

        } else {
            // Splitting the half with min and max moves only the start for past forms (-1) and
            // only the end for future forms (+1).
            pastTime = makeEntity(query, matcher, start,
                this.getDurationStart(queryDate, startGroupOffset, Math.min(startFloor, 0)),
                this.getDurationEnd(queryDate, end, Math.max(startFloor, 0)));
        }

        pastTime.setGrainType(grainType);
        pastTime.setRelative(true);
        pastTime.setHalf(startFloor != 0);
        return pastTime;
    }

    protected DateTimeUnitEntity parseRecent(final String query, Matcher matcher,
        TreeMap<Integer, Entity> lowLevelEntities, DateTime queryDate, String groupName) {

        String number = matcher.group(groupName);

        int startOffset = 0;
        int startFloor = 0;
        int endOffset = 0;
        int endFloor = 0;
        NumberEntity numberEntity = null;
        DateTimeUnitEntity recentTime = null;
        // The span is centred on the query date: "几" gives -3 to +3 units, "半" gives half a unit
        // on each side, and a number n gives -n to +n.
        if (number.contains("几")) {
            startOffset = 0 - 3;
            endOffset = 3;
            recentTime = makeEntity(query, matcher,
                this.getStartByLastEntity(matcher.start(), lowLevelEntities),
                this.getDurationStart(queryDate, startOffset, 0),
                this.getDurationEnd(queryDate, endOffset, 0));
        } else if (number.contains("半")) {
            startFloor = -1;
            endFloor = 1;
            recentTime = makeEntity(query, matcher,
                this.getStartByLastEntity(matcher.start(), lowLevelEntities),
                this.getDurationStart(queryDate, 0, startFloor),
                this.getDurationEnd(queryDate, 0, endFloor));
        } else {
            numberEntity = (NumberEntity) lowLevelEntities.get(matcher.start(groupName));
            endOffset = (int) numberEntity.getValue();
            startOffset = 0 - endOffset;

            recentTime = makeEntity(query, matcher, groupName, numberEntity,
                this.getDurationStart(queryDate, startOffset, 0),
                this.getDurationEnd(queryDate, endOffset, 0));
        }

        // The RECENT grain is fixed here instead of being passed in, and no half flag is set.
        recentTime.setGrainType(GrainType.RECENT);
        recentTime.setRelative(true);

        return recentTime;
    }

    /**
     * Builds the entity when there is no number entity, taking its start position in the query
     * from the caller.
     */
    protected abstract DateTimeUnitEntity makeEntity(final String query, Matcher matcher, int start,
        DateTime dateTimeStart, DateTime dateTimeEnd);

    /**
     * Builds the entity from the matched group and its NumberEntity.
     */
    protected abstract DateTimeUnitEntity makeEntity(final String query, Matcher matcher,
        String groupName, NumberEntity numberEntity, DateTime dateTimeStart, DateTime dateTimeEnd);

    /**
     * offset is a count of whole units and halfOffset is -1, 0 or 1, as worked out by the methods
     * above.
     */
    protected abstract DateTime getDurationStart(DateTime base, int offset, int halfOffset);

    protected abstract DateTime getDurationEnd(DateTime base, int offset, int halfOffset);

    /**
     * Used only by parseLastNext, which passes whole-unit offsets relative to the unit that holds
     * the query date.
     */
    protected abstract DateTime getUnitStart(DateTime base, int offset);

    protected abstract DateTime getUnitEnd(DateTime base, int offset);


}
