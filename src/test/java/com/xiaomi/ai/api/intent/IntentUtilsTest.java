package com.xiaomi.ai.api.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.xiaomi.ai.api.intent.domain.App;
import com.xiaomi.ai.api.intent.domain.Bluetooth;
import com.xiaomi.ai.api.intent.domain.EntityLinkingInfo;
import com.xiaomi.ai.api.intent.domain.Qabot;
import com.xiaomi.common.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.InvocationTargetException;

@RunWith(RobolectricTestRunner.class)
public class IntentUtilsTest {
    private static final String LIGHT = "{\"id\":\"7\",\"name\":\"TurnOnAction(object:Light.brightness)\","
            + "\"category\":\"Light\",\"sub_category\":\"brightness\",\"info\":{\"dialog_status\":\"FINISH\","
            + "\"domain\":\"Light\",\"query\":\"bedroom light to 30\",\"score\":0.9},\"slots\":{"
            + "\"object.brightness.value\":{\"values\":[\"30\"],\"name\":\"object.brightness.value\"},"
            + "\"object.room\":{\"values\":[\"bedroom\"],\"name\":\"object.room\"}}}";
    private static final String APP = "{\"id\":\"8\",\"name\":\"OpenAction(object:App)\",\"category\":\"App\","
            + "\"sub_category\":\"general\",\"info\":{\"dialog_status\":\"FINISH\",\"domain\":\"App\","
            + "\"query\":\"open notes\",\"score\":0.8},\"slots\":{\"object.matched\":{\"values\":"
            + "[[{\"name\":\"Notes\",\"packageName\":\"com.example.notes\",\"iconUrl\":\"\",\"isNative\":true,"
            + "\"isOnline\":false,\"isTop\":false,\"score\":0.8}]],\"name\":\"object.matched\"},"
            + "\"object.name\":{\"values\":[\"Notes\"],\"name\":\"object.name\"}}}";

    /** Reads the intention, turns its slots into the typed action, and writes it back. */
    private static String readTypedAndWrite(String json) throws Exception {
        Intention<JsonNode> in = IntentUtils.readIntention(json);
        IntentionAction typed = IntentUtils.readAction(in.getSlots(),
                ActionFormatRegistry.findActionName(in.getName()).get());
        assertEquals(in.getName(), typed.actionName().intentName());
        Intention<IntentionAction> out = new Intention<>(in.getName(), in.getInfo(), typed,
                in.getCategory(), in.getSubCategory(), in.getId());
        return IntentUtils.toJsonString(IntentUtils.writeIntention(out));
    }

    @Test
    public void intentsOfTwoDomainsRoundTripThroughTheirTypedActions() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        for (String json : new String[]{LIGHT, APP}) {
            assertEquals(mapper.readTree(json), mapper.readTree(readTypedAndWrite(json)));
        }
    }

    @Test
    public void slotsOfTypedListsReadAsTheirElementClass() throws Exception {
        Intention<JsonNode> in = IntentUtils.readIntention(APP);
        actions.OpenAction<App<?>> open = in.slotAs();
        App.AppInfo app = open.getObject().getMatched().value().get(0);
        assertEquals("com.example.notes", app.getPackageName());
        Qabot<?> qabot = Qabot.read(new ObjectMapper().readTree("{\"edls\":{\"values\":[[{\"title\":\"Cat\","
                + "\"mention\":\"cat\",\"kg_id\":\"7\"}]]}}"), Optional.of("animal"));
        EntityLinkingInfo edl = qabot.getEdls().get().value().get(0);
        assertEquals("7", edl.getKgId());
    }

    @Test
    public void anIntentBuiltFromTheModelsClassesWritesAndReadsBack() throws Exception {
        Intention<IntentionAction> intent = Intention.newInstance(new IntentionInfo("Bluetooth", "turn on bluetooth", 0.9,
                DialogStatus.FINISH), new actions.TurnOnAction<>(new Bluetooth<>(new Bluetooth.status())));
        assertEquals("TurnOnAction(object:Bluetooth.status)", intent.getName());
        Intention<JsonNode> back = IntentUtils.readIntention(IntentUtils.toJsonString(IntentUtils.writeIntention(intent)));
        IntentionAction typed = back.slotAs();
        assertTrue(typed instanceof actions.TurnOnAction);
        assertEquals(intent.getName(), typed.actionName().intentName());
        assertEquals("status", back.getSubCategory());
    }

    @Test
    public void aMissingRequiredSlotIsRefused() throws Exception {
        try {
            readTypedAndWrite(APP.replace("object.matched", "object.other"));
            fail("App without its required matched slot was read");
        } catch (InvocationTargetException e) {
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertTrue(cause instanceof NullPointerException);
        }
    }

    @Test
    public void aMissingRequiredInfoFieldIsNotWritten() {
        Intention<JsonNode> in = IntentUtils.readIntention(LIGHT.replace("\"domain\":\"Light\",", ""));
        try {
            IntentUtils.writeIntention(in);
            fail("an intention without info.domain was written");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Missing required value") && e.getMessage().contains("domain"));
        }
    }

    @Test
    public void slotRelationsBuildTheirExpressionAndReadBack() throws Exception {
        Slot<String> slot = IntentUtils.or(Slot.newInstance("a"),
                IntentUtils.and(Slot.newInstance("b"), Slot.newInstance("c")), IntentUtils.not(Slot.newInstance("d")));
        assertEquals("a|(b&c)|!d", slot.getExpression().get());
        Slot<String> back = IntentUtils.readSlot(IntentUtils.writeSlot(slot), String.class);
        assertEquals(ValueRelation.or, back.getRelation().get());
        assertEquals(slot.getValues(), back.getValues());
    }

    @Test
    public void aSelectTaskKeepsItsKeywordThroughWriteAndRead() throws Exception {
        DialogTask.select select = new DialogTask.select();
        select.setKeyword(Optional.of(Slot.newInstance("the red one")));
        DialogTask<DialogTask.select> task = new DialogTask<>("choose", DialogTask.DialogAction.SELECT, select);
        DialogTask<JsonNode> read = IntentUtils.readDialogTask(IntentUtils.writeDialogTask(task));
        DialogTask.select back = read.slotAs();
        assertEquals("the red one", back.getKeyword().get().value());
    }

    @Test
    public void notOfSeveralSlotsNegatesEachOfThem() {
        Slot<String> slot = IntentUtils.not(Slot.newInstance("a"), IntentUtils.or(Slot.newInstance("b"), Slot.newInstance("c")));
        assertEquals("!a&!(b|c)", slot.getExpression().get());
    }
}
