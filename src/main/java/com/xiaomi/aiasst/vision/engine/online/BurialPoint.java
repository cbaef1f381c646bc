/*
 * Context payload recording which app holds the microphone, falling back to a default package name
 * when none is given. The log shows the raw argument, which may be null.
 */
package com.xiaomi.aiasst.vision.engine.online;

import com.xiaomi.ai.api.common.ContextPayload;
import com.xiaomi.ai.api.common.NamespaceName;

import app.vision.log.Logger;

@NamespaceName(name = "BurialPoint", namespace = "")
public class BurialPoint implements ContextPayload {

    private final String microphoneApp;

    public BurialPoint(String pkgName, String defaultPkgName) {
        this.microphoneApp = (pkgName != null ? pkgName : defaultPkgName);
        Logger.debug("TAG", " AUDIO_SOURCE_PACKAGE_NAME  : " +pkgName);
    }

}
