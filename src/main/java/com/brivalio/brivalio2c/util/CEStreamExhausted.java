/*
 * IOException subtype with no message or state of its own, told apart only by its type.
 */
package com.brivalio.brivalio2c.util;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
}
