package com.raltalor.purple.android.content.manager;

/**
 * Holder of resource ids.
 */
public final class ResourceIds {

    public static int resourceIdOne = 2132017295;

    public static int resourceIdTwo = 2132017619;

    public static int resourceIdThree = 2132017625;

    public static int cd_download_collection = com.raltalor.purple.android.R.string.cd_download_collection;

    private ResourceIds() {
    }
}
