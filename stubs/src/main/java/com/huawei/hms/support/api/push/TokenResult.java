/*
 * Plain stand-in for the Huawei HMS TokenResult (not served by any registry): it carries no
 * token; the real token would come through a push receiver.
 */
package com.huawei.hms.support.api.push;

public class TokenResult {
}
