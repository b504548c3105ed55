/*
 * Loads a page list from a named file in the content directory. The stream is parsed into beans,
 * the last bean is given the file name as its id, and that bean is turned into a PKArray whose
 * data becomes the PKPages. Any failure, checked or unchecked, propagates unchanged.
 */
package com.raltalor.purple.android.commons.bundle;

import content.storage.ContentDirectory;

import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory;
import com.raltalor.purple.android.commons.bundle.bean.model.Beans;

import de.artifacts.purplekit.PKArray;
import de.artifacts.purplekit.PKPage;
import de.artifacts.purplekit.PKPages;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class PagesLoader extends BundleLoader<PKPages> {

    public PagesLoader(ContentDirectory storage, PKBeanFactory beanFactory) {
        super(storage, beanFactory);
    }

    public PKPages convert(String contentFileName) throws FileNotFoundException {
        // try-with-resources closes the stream whether parsing succeeds or throws.
        try (InputStream inputStream = storage.openStream(contentFileName)) {
            Beans beans = beanFactory.parseBeans(inputStream);
            beans.getLastBean().setId(contentFileName);
            // The last bean must build a PKArray, or the cast throws ClassCastException, which is
            // rethrown like any other failure.
            PKArray pagesArray = (PKArray) beanFactory.getBeanInstance(beans.getLastBean());
            return new PKPages(pagesArray.getData().toArray(new PKPage[pagesArray.getCount()]));
        } catch (Throwable throwable) {
            // passes checked exceptions on without declaring them
            throw sneakyThrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
