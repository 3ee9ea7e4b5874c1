// Stand-in for React Native's LifecycleState: its Android library is published only as an .aar
// whose dependencies come from a registry these machines don't reach.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
