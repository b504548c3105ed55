/*
 * Base for converters that read a bundle file by name. Subclasses open the file through the shared
 * ContentDirectory and parse it with the PKBeanFactory.
 */
package com.raltalor.purple.android.commons.bundle;

import content.storage.ContentDirectory;

import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory;

public abstract class BundleLoader<R> extends BaseBundleConverter<String, R> {

    protected final PKBeanFactory beanFactory;
    protected final ContentDirectory storage;

    protected BundleLoader(ContentDirectory storage, PKBeanFactory beanFactory) {
        this.beanFactory = beanFactory;
        this.storage = storage;
    }
}
