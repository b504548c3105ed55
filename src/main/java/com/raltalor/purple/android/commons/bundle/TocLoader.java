/*
 * Loads a table of contents from a named file. It parses beans from the stream and builds the
 * content creator from the bean named PKCONTENTCREATOR. It then gives the last bean the file name
 * as its id and turns it into an array of entries. The resulting PKTOC gets the creator attached,
 * and failures propagate unchanged.
 */
package com.raltalor.purple.android.commons.bundle;

import content.storage.ContentDirectory;

import com.raltalor.purple.android.commons.bundle.bean.PKBeanFactory;
import com.raltalor.purple.android.commons.bundle.bean.model.Beans;

import de.artifacts.purplekit.PKArray;
import de.artifacts.purplekit.PKContentCreator;
import de.artifacts.purplekit.PKTOC;
import de.artifacts.purplekit.PKTOCEntry;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class TocLoader extends BundleLoader<PKTOC> {

    public TocLoader(ContentDirectory storage, PKBeanFactory beanFactory) {
        super(storage, beanFactory);
    }

    public PKTOC convert(String tocFileName) throws FileNotFoundException {
        try (InputStream inputStream = storage.openStream(tocFileName)) {
            Beans beans = beanFactory.parseBeans(inputStream);
            // Looks up the creator bean by name and builds it before the entries; it is attached
            // only after the PKTOC exists.
            PKContentCreator contentCreator = (PKContentCreator) beanFactory.getBeanInstance(beans.getBean("PKCONTENTCREATOR"));
            beans.getLastBean().setId(tocFileName);
            // The last bean must build a PKArray, or the cast throws ClassCastException, which is
            // rethrown like any other failure.
            PKArray tocArray = (PKArray) beanFactory.getBeanInstance(beans.getLastBean());
            PKTOC toc = new PKTOC(tocArray.getData().toArray(new PKTOCEntry[tocArray.getCount()]));
            toc.setContentCreator(contentCreator);
            return toc;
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
