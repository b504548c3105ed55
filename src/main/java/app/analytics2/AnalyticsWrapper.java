package app.analytics2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.R0_2;
import com.google.android.gms.measurement.internal.v3_2;

import java.util.List;

public class AnalyticsWrapper {
    private final R0_2 adapter;

    public interface AnalyticsListener extends v3_2 {
    }

    public AnalyticsWrapper(R0_2 adapter) {
        this.adapter = adapter;
    }

    public void logEvent(String str, String str2, Bundle bundle) {
        this.adapter.u(str, str2, bundle);
    }

    public List<Bundle> getUserEvents(String str, String str2) {
        return this.adapter.g(str, str2);
    }

    public int getMaxUserProperties(String str) {
        return this.adapter.a(str);
    }

    public void clearConditionalUserProperty(String str, String str2, Bundle bundle) {
        this.adapter.D(str, str2, bundle);
    }

    public void registerOnMeasurementEventListener(AnalyticsListener analyticsListener) {
        this.adapter.q(analyticsListener);
    }

    public void setConditionalUserProperty(Bundle bundle) {
        this.adapter.l(bundle);
    }

    public void setUserProperty(String str, String str2, Object obj) {
        this.adapter.w(str, str2, obj, true);
    }

    public final void setDataCollectionEnabled(boolean z) {
        this.adapter.x(z);
    }
}
