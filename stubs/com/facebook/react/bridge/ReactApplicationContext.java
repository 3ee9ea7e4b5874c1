// Stand-in for React Native's ReactApplicationContext, for the same reason as ReactContext.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {

    public ReactApplicationContext(Context context) {
        // Wraps context as given; React Native's version wraps context.getApplicationContext().
        super(context);
    }
}
