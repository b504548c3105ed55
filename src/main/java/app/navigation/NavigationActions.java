package app.navigation;

import com.raltalor.purple.android.R;

public final class NavigationActions {
    public static int navigateToEntitlementLogin = R.id.navigateToEntitlementLogin;
    public static int navigateToAppStatusErrorDialog = R.id.navigateToAppStatusErrorDialog;
    public static int navigateToOnboarding = R.id.navigateToOnboarding;
    public static int navigateToEntitlementReloginForce = R.id.navigateToEntitlementReloginForce;
    public static int navigateToContent = R.id.navigateToContent;
    public static int navigateToPrivacyManager = R.id.navigateToPrivacyManager;
    public static int navigateToWeb = R.id.navigateToWeb;
    public static int actionGlobalNavDownload = R.id.actionGlobalNavDownload;
    public static int actionSettingsFragmentSelf = R.id.actionSettingsFragmentSelf;
    public static int actionAccountFragmentSelf = R.id.actionAccountFragmentSelf;
    public static int actionHubFragmentSelf = R.id.actionHubFragmentSelf;
    public static int actionSearchFragmentSelf = R.id.actionSearchFragmentSelf;
    public static int actionProfileFragmentSelf = R.id.actionProfileFragmentSelf;
    public static int actionPlaylistListFragmentToPlaylistDetailFragment = R.id.actionPlaylistListFragmentToPlaylistDetailFragment;
    public static int actionPlaylistListFragmentToPlaylistCreateFragment = R.id.actionPlaylistListFragmentToPlaylistCreateFragment;

    private NavigationActions() {
    }
}
