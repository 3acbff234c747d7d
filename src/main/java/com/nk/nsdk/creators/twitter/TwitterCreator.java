package com.nk.nsdk.creators.twitter;

import app.launch.BaseLauncher;

/**
 * Registered for TWITTER. The first commit gives no behaviour for this platform, so every request
 * is the base launcher's no-op.
 */
public class TwitterCreator extends BaseLauncher {
}
