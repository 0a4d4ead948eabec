/*
 * Plain stand-in for the Huawei HMS PendingResult (not served by any registry): await() returns
 * at once.
 */
package com.huawei.hms.support.api.client;

public interface PendingResult<R> {
    R await();
}
