package device;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataSource_Factory implements Factory<DataSource> {
    private final Provider<Application> applicationProvider;

    public DataSource_Factory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static DataSource_Factory create(Provider<Application> applicationProvider) {
        return new DataSource_Factory(applicationProvider);
    }

    public static DataSource newInstance(Application application) {
        return new DataSource(application);
    }

    @Override
    public DataSource get() {
        return newInstance(applicationProvider.get());
    }
}
