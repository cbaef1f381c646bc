/*
 * Looks up the device's Xiaomi account and fetches an auth token for it through the platform
 * AccountManager. getAuthToken serializes token fetches on the class lock and passes the raw token
 * string to ExtendedAuthToken.parse.
 */
package com.xiaomi.aiasst.vision.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Bundle;

import app.view.styleable.AppContextHolder;
import com.xiaomi.ai.capability.log.SmartLog;

import java.io.IOException;

import miui.accounts.ExtraAccountManager;

public class AccountUtil {
    private static final String TAG = "AiVision_AccountUtil";

    /**
     * 是否有小米账号
     */
    public static boolean hasMiAccount() {
        // Uses the application context held by AppContextHolder, so it can be called without a
        // Context.
        Account account = getMiAccount(AppContextHolder.getContext());
        return account != null;

    }

    public static Account getMiAccount(Context context) {
        return ExtraAccountManager.getXiaomiAccount(context);
    }

    /**
     * The lock on AccountUtil.class lets only one thread fetch a token at a time. Other callers
     * wait until the running fetch and its parse are done.
     */
    public static ExtendedAuthToken getAuthToken(Context context, Account account, String authTokenType)
            throws AuthenticatorException, OperationCanceledException, IOException {
        SmartLog.i(TAG, "getAuthToken start ");
        synchronized (AccountUtil.class) {
            String authTokenByType = getAuthTokenByType(context, account, authTokenType);
            SmartLog.i(TAG, "getAuthToken end ");
            return ExtendedAuthToken.parse(authTokenByType);
        }
    }

    private static String getAuthTokenByType(Context context, Account account, String authTokenType)
            throws AuthenticatorException, OperationCanceledException, IOException {
        AccountManager am = AccountManager.get(context);
        // notifyAuthFailure is true, so the platform may post a notification when authentication
        // needs user action, instead of returning an intent to the caller.
        AccountManagerFuture<Bundle> future = am.getAuthToken(account, authTokenType, null,
                true, null, null);
        // getResult blocks until the authenticator responds, so this method must not run on the
        // main thread. Cancellation, authenticator and I/O failures come out as the declared
        // exceptions.
        Bundle bundle = future.getResult();
        return bundle.getString("authtoken");
    }
}
