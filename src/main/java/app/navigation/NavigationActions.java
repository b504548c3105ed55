package app.navigation;

import com.raltalor.purple.android.R;

public final class NavigationActions {
    public static int navigateToEntitlementLogin = R.id.navigateToEntitlementLogin;
    public static int navigateToAppStatusErrorDialog = R.id.navigateToAppStatusErrorDialog;
    public static int navigateToOnboarding = R.id.navigateToOnboarding;

    private NavigationActions() {
    }
}
