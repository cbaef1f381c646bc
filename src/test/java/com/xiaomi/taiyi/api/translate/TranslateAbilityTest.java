package com.xiaomi.taiyi.api.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Parcel;

import com.xiaomi.taiyi.sdk.transfer.data.AIRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The on-device translation ability: the AI service is another app, absent on this host.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateAbilityTest {

    @Test
    public void translationWithoutTheServiceAnswersThatNoAbilityDetailWasFound() {
        TranslateAbility ability = new TranslateAbility(RuntimeEnvironment.getApplication());

        assertFalse(ability.isSupport());
        TranslateResult result = ability.translateSentences("hello", "en", "zh", 3000);
        // the service's provider is not there (10100), so no detail is parsed and the load fails
        assertEquals(10425, result.getCode());
        assertFalse(result.isSuccess());
        assertEquals(0, result.getSections().size());
    }

    @Test
    public void aRequestKeepsItsHeadersAndBodyThroughAParcel() {
        Context context = RuntimeEnvironment.getApplication();
        AIRequest request = AIRequest.createAbilityRequest(context, "translate");
        request.getHeaders().setMethod("translateSentences");
        request.getBody().putString("from", "en");

        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AIRequest copy = AIRequest.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("translate", copy.getApi());
        assertEquals(request.getRequestId(), copy.getRequestId());
        assertEquals("translateSentences", copy.getHeaders().getMethod());
        assertEquals(context.getPackageName(), copy.getHeaders().getPackageName());
        assertEquals("en", copy.getBody().getString("from", null));
    }
}
