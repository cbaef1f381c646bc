// Stand-in for the vendor platform's account helper: the device's account of the vendor's type
// ("com.xiaomi"), as Android's AccountManager lists it, or null when there is none. Signing in is
// the vendor's service and is not rebuilt.
package miui.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class ExtraAccountManager {

    public static Account getXiaomiAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.xiaomi");
        return accounts.length > 0 ? accounts[0] : null;
    }
}
