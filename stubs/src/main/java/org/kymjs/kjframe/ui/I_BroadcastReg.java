// Replacement for KJFrame's I_BroadcastReg, written from the project's callers (KJFrame is not
// served by any registry).
package org.kymjs.kjframe.ui;

public interface I_BroadcastReg {
    void registerBroadcast();

    void unRegisterBroadcast();
}
