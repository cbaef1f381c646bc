package com.xiaomi.ai.local.interfaces.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ai.local.interfaces.resource_provider.system_control.GetSignalResponse;
import com.xiaomi.ai.local.interfaces.resource_provider.system_control.Signal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void aProviderAnswerGoesOutAsJsonAndComesBack() {
        GetSignalResponse.GetSignalData data = new GetSignalResponse.GetSignalData()
                .setSignalList(Collections.singletonList(new Signal().setAreaId(3).setPropId(42).setValue(7)));
        GetSignalResponse.GetSignalData back = JsonUtil.fromJsonString(data.toString(), GetSignalResponse.GetSignalData.class);
        assertEquals(42, back.getSignalList().get(0).getPropId());
        assertEquals(data.toString(), back.toString());
    }

    @Test
    public void brokenJsonGivesNullAndNonDefaultJsonLeavesDefaultsOut() {
        assertNull(JsonUtil.fromJsonString("{oops", GetSignalResponse.GetSignalData.class));
        String json = JsonUtil.toNonDefaultJson(new Signal().setPropId(42));
        assertTrue(json, json.contains("\"propId\":42"));
        assertFalse(json, json.contains("status"));
    }
}
