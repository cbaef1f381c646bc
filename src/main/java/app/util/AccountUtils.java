/*
 * Fetches an account auth token and checks whether a system account is present. getAuthToken2 is
 * the public entry point: it takes a class-wide lock, calls fetchAuthToken, and hands the raw
 * token to StringPair.parse. isXiaomiAccountLoggedIn needs no Context from the caller because it
 * uses AppContextHolder's.
 */
package app.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;

import java.io.IOException;

import app.vision.log.Logger;
import app.view.styleable.AppContextHolder;
import miui.accounts.ExtraAccountManager;

public abstract class AccountUtils {
    /**
     * Blocks the calling thread until the AccountManagerFuture completes, because no callback or
     * handler is passed. The token is then read from the "authtoken" key of the result bundle.
     */
    private static String fetchAuthToken(Context context, Account account, String serviceId) throws AuthenticatorException, OperationCanceledException, IOException {
        return AccountManager.get(context).getAuthToken(account, serviceId, null, true, null, null).getResult().getString("authtoken");
    }

    public static Account getXiaomiAccount(Context context) {
        return ExtraAccountManager.getXiaomiAccount(context);
    }


    /**
     * The "start" log is written before the lock is taken, so it can appear while another caller
     * still holds the lock.
     */
    public static StringPair getAuthToken2(Context context, Account account, String serviceId) throws AuthenticatorException, OperationCanceledException, IOException {
        Logger.debug("AccountUtil", "getAuthToken start ");
        // The class lock serialises callers, so concurrent requests fetch tokens one at a time.
        synchronized (AccountUtils.class) {
            String authToken = fetchAuthToken(context, account, serviceId);
            Logger.debug("AccountUtil", "getAuthToken end ");
            return StringPair.parse(authToken);
        }
    }

    /**
     * Reports logged in exactly when the ExtraAccountManager lookup returns a non-null account.
     */
    public static boolean isXiaomiAccountLoggedIn() {
        return getXiaomiAccount(AppContextHolder.getContext()) != null;
    }


}
