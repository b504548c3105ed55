package com.raltalor.purple.android.content.manager;

/**
 * Holder of resource ids.
 */
public final class ResourceIds {

    public static int resourceIdOne = 2132017295;

    public static int resourceIdTwo = 2132017619;

    public static int resourceIdThree = 2132017625;

    private ResourceIds() {
    }
}
