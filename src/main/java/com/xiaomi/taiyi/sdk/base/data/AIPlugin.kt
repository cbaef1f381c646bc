/*
 * A resource that adds an entry string to the fields of AIRes.
 */
package com.xiaomi.taiyi.sdk.base.data

class AIPlugin : AIRes() {
    var entry =""
}
