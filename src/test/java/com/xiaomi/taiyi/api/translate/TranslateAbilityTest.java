package com.xiaomi.taiyi.api.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.xiaomi.taiyi.sdk.base.data.ServiceInfo;
import com.xiaomi.taiyi.sdk.transfer.data.AIRequest;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ConnectionListener;
import x5.ServiceConnector;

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

    /** The answer, on the SDK's own thread, comes after the caller's wait of 0 ms ends. */
    @Test
    public void aTranslationThatIsNotAnsweredInTimeIsNoSuccess() {
        TranslateAbility ability = new TranslateAbility(RuntimeEnvironment.getApplication());
        assertFalse(ability.translateSentences("hello", "en", "zh", 0).isSuccess());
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

    @Test
    public void aServiceThatCannotBeBoundAnswersWithABindError() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo aiService = new PackageInfo();
        aiService.packageName = "com.xiaomi.aiservice";
        aiService.applicationInfo = new ApplicationInfo();
        aiService.applicationInfo.packageName = aiService.packageName;
        aiService.applicationInfo.metaData = new Bundle();
        aiService.applicationInfo.metaData.putString("ai_sdk_code", "1");
        shadowOf(app.getPackageManager()).installPackage(aiService);
        ServiceInfo info = new ServiceInfo("translate", "com.xiaomi.aiservice.Ability",
                "com.xiaomi.aiservice.BIND", aiService.packageName);
        shadowOf(app).declareComponentUnbindable(new ComponentName(info.getPackageName(), info.getName()));

        List<Integer> errors = new ArrayList<>();
        new ServiceConnector(info).initService(app, new ConnectionListener() {
            @Override public void onConnected() {}
            @Override public void onDisconnected() {}
            @Override public void onConnecting() {}
            @Override public void onError(int code, String msg) { errors.add(code); }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // bind failed (10107), so a waiting request is answered and does not hang
        assertEquals(List.of(10107), errors);
    }
}
