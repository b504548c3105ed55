/*
 * Dagger module that hands out the Application as Context and as the source of Resources, and
 * builds the default SharedPreferences and the ConnectivityManager from that Context. No provider
 * is scoped, so each request calls its method again.
 */
package androidservices

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.ConnectivityManager
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides

/**
 * The Android system services that the app's graph hands on.
 */
@Module
object AndroidServicesModule {

    @Provides
    fun provideResources(application: Application): Resources = application.resources

    @Provides
    fun provideContext(application: Application): Context = application

    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * A null or wrong-typed system service makes this cast throw.
     */
    @Provides
    fun provideConnectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
