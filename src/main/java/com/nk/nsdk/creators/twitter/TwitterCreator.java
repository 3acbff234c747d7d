package com.nk.nsdk.creators.twitter;

import app.launch.BaseLauncher;

/**
 * Registered for TWITTER. It adds no behaviour of its own, so every request is the base launcher's
 * no-op.
 */
public class TwitterCreator extends BaseLauncher {
}
