package content.storage

import com.raltalor.purple.android.content.manager.database.PackageBundle
import okhttp3.t_2

interface RequestFactory {

    fun createRequest(packageBundle: PackageBundle): t_2

}
