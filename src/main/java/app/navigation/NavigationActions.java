package app.navigation;

import com.raltalor.purple.android.R;

public final class NavigationActions {
    public static int navigateToEntitlementLogin = R.id.navigateToEntitlementLogin;
    public static int navigateToAppStatusErrorDialog = R.id.navigateToAppStatusErrorDialog;
    public static int navigateToOnboarding = R.id.navigateToOnboarding;
    public static int navigateToContent = R.id.toContent;
    public static int navigateToWeb = R.id.navigateToWeb;
    public static int navigateToPrivacyManager = R.id.privacyManager;
    public static int actionSettingsFragmentSelf = R.id.navigateToSettings;
    public static int actionAccountFragmentSelf = R.id.navigateToAccount;
    public static int actionGlobalNavDownload = R.id.navigateToDownloads;

    private NavigationActions() {
    }
}
