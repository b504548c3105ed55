/*
 * Contract that builds an HttpUrl for a given PackageBundle.
 */
package content.storage

import com.raltalor.purple.android.content.manager.database.PackageBundle
import okhttp3.HttpUrl

interface RequestFactory {

    fun createRequest(packageBundle: PackageBundle): HttpUrl

}
