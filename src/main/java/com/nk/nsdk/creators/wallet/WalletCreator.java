package com.nk.nsdk.creators.wallet;

import app.launch.BaseLauncher;

/**
 * Registered for WALLET. It adds no behaviour of its own, so every request is the base launcher's
 * no-op.
 */
public class WalletCreator extends BaseLauncher {
}
