/*
 * A final ManagerBase subclass, built only with ServiceClientFactory.INSTANCE.
 */
package x5;

import app.sdk.ManagerBase;

public final class DefaultConfigProvider extends ManagerBase {

    public DefaultConfigProvider() {
        super(ServiceClientFactory.INSTANCE);
    }
}
