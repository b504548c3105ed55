/*
 * Forwards each call unchanged to one AppMeasurementSdk instance fixed at construction, returning
 * the SDK's results directly and keeping no state, checks or caching of its own.
 */
package app.analytics2;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.List;

public class AnalyticsWrapper {
    private final AppMeasurementSdk adapter;

    /**
     * Adds no methods to the SDK listener; it lets callers register listeners through the
     * wrapper's own type.
     */
    public interface AnalyticsListener extends AppMeasurementSdk.OnEventListener {
    }

    public AnalyticsWrapper(AppMeasurementSdk adapter) {
        this.adapter = adapter;
    }

    public void logEvent(String str, String str2, Bundle bundle) {
        this.adapter.logEvent(str, str2, bundle);
    }

    /**
     * Returns the SDK's conditional user property bundles for the two strings, not logged events.
     */
    public List<Bundle> getUserEvents(String str, String str2) {
        return this.adapter.getConditionalUserProperties(str, str2);
    }

    public int getMaxUserProperties(String str) {
        return this.adapter.getMaxUserProperties(str);
    }

    public void clearConditionalUserProperty(String str, String str2, Bundle bundle) {
        this.adapter.clearConditionalUserProperty(str, str2, bundle);
    }

    public void registerOnMeasurementEventListener(AnalyticsListener analyticsListener) {
        this.adapter.registerOnMeasurementEventListener(analyticsListener);
    }

    public void setConditionalUserProperty(Bundle bundle) {
        this.adapter.setConditionalUserProperty(bundle);
    }

    public void setUserProperty(String str, String str2, Object obj) {
        this.adapter.setUserProperty(str, str2, obj);
    }

    /**
     * Maps onto setMeasurementEnabled, so passing false turns measurement off on the wrapped SDK.
     */
    public final void setDataCollectionEnabled(boolean z) {
        this.adapter.setMeasurementEnabled(z);
    }
}
