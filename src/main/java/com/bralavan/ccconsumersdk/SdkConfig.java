package com.bralavan.ccconsumersdk;

import com.bralavan.consumersdk.utils.SdkLogger;

/** The SDK's build settings: a release build, so the logger's debug-only output stays off. */
public final class SdkConfig {
    public static final SdkLogger.BuildType buildType = SdkLogger.BuildType.RELEASE;
}
