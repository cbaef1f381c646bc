/*
 * Supplies an authorization string to callers through one getter.
 */
package com.xiaomi.aiasst.vision.transaction.Interface;

public interface IAuthorizationService {

    String getAuthorization();

}
