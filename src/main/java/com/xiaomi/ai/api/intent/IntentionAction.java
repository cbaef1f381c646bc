/*
 * Defines the contract for an intent action that can report its action name.
 */
package com.xiaomi.ai.api.intent;

public interface IntentionAction {
    action.ActionName actionName();
}
