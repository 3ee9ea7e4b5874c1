// Stand-in for React Native's ReactContext: its Android library is published only as an .aar
// whose dependencies come from a registry these machines don't reach. It only keeps its state.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.common.LifecycleState;

/**
 * Pause and destroy only set the state; React Native's versions also notify lifecycle listeners.
 */
public class ReactContext extends ContextWrapper {

    public LifecycleState lifecycleState = LifecycleState.BEFORE_CREATE;

    public ReactContext(Context base) {
        super(base);
    }

    public void onHostPause() {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy() {
        lifecycleState = LifecycleState.BEFORE_CREATE;
    }
}
