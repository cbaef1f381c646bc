package com.xiaomi.ai.nlp.factoid;

import static org.junit.Assert.assertEquals;

import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTime;
import com.xiaomi.ai.nlp.factoid.entities.datetime.DateTimeModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

public class FactoidExtractorTest {
    private static final DateTime REF = new DateTime(2017, 9, 30, 10, 0, 0);
    private static FactoidExtractor extractor;

    @BeforeClass
    public static void setUp() throws Exception {
        extractor = new FactoidExtractor();
        extractor.init();
        // Each level of parsers gets 30 ms; a cold JVM needs warming before that holds.
        for (int i = 0; i < 300; i++) {
            extractor.extract("明天早上七点十五分叫我起床", REF);
            extractor.extract("下午三点半开会", REF);
        }
    }

    @AfterClass
    public static void tearDown() throws Exception {
        extractor.destroy();
    }

    private static String date(FactoidEntity entity, String type) {
        return entity.getRefDateTimeModelMap().get(type).getValue();
    }

    @Test
    public void extractsNumbersOfASum() throws Exception {
        List<FactoidEntity> entities = extractor.extract("算下100加一百二十等于多少");
        assertEquals("100", entities.get(0).getRefValues().get("number"));
        assertEquals("一百二十", entities.get(1).getToken());
        assertEquals(6, entities.get(1).getBeginIndex());
        assertEquals(10, entities.get(1).getEndIndex());
        assertEquals(120, entities.get(1).toJson().getAsJsonObject("refValues").get("number").getAsInt());
    }

    @Test
    public void resolvesRelativeDatesFestivalsAndTimes() throws Exception {
        List<FactoidEntity> entities = extractor.extract("明天是国庆节吗", REF);
        assertEquals("2017-10-01", date(entities.get(0), "date"));
        assertEquals("国庆节", entities.get(1).getToken());
        assertEquals("2017-10-01", date(entities.get(1), "date"));

        assertEquals("2017-10-03", date(extractor.extract("三天后", REF).get(0), "date"));
        assertEquals("2017-10-04", date(extractor.extract("中秋节", REF).get(0), "date"));
        assertEquals("2018-02-15", date(extractor.extract("除夕", REF).get(0), "date"));
        assertEquals("2017-09-30T15:30:00",
                date(extractor.extract("下午三点半开会", REF).get(0), "date_time"));
    }

    @Test
    public void adaptsTimesForTheTimeDomain() throws Exception {
        FactoidEntity entity = extractor.extract("明天早上七点十五分叫我起床", "time", REF).get(0);
        assertEquals("明天早上七点十五分", entity.getToken());
        assertEquals("2017-10-01T07:15:00", date(entity, "date_time"));
        assertEquals(new DateTime(2017, 10, 1, 7, 15, 0).getMillis() / 1000,
                Long.parseLong(entity.getRefValues().get("start_time")
                        .replaceAll(".*\"ts\":\"(\\d+)\".*", "$1")) / 1000);
    }

    @Test
    public void readsAClockTimeWithSeconds() throws Exception {
        assertEquals("2017-09-30T12:30:45",
                date(extractor.extract("12:30:45", REF).get(0), "date_time"));
    }

    @Test
    public void movesADurationBeforeAnOffsetIntoThePast() throws Exception {
        assertEquals("2017-09-30T07:50:00",
                date(extractor.extract("两小时十分钟前", REF).get(0), "date_time"));
    }

    @Test
    public void spansAFutureHalfDayForward() throws Exception {
        DateTimeModel span =
                extractor.extract("未来半天", REF).get(0).getRefDateTimeModelMap().get("duration");
        assertEquals("2017-09-30T10:00:00", span.getStart());
        assertEquals("2017-09-30T22:00:00", span.getEnd());
    }
}
