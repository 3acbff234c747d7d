package com.nk.nsdk.creators.wallet;

import app.launch.BaseLauncher;

/**
 * Registered for WALLET. The first commit gives no behaviour for this platform, so every request
 * is the base launcher's no-op.
 */
public class WalletCreator extends BaseLauncher {
}
