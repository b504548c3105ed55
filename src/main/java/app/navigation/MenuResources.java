/*
 * Seven numeric menu identifiers sit beside six raw-resource identifiers copied from R.raw, which
 * cover menu, tracking, feedback and notice data.
 */
package app.navigation;

import com.raltalor.purple.android.R;

public final class MenuResources {
    public static int menu1 = 2131951616;
    public static int menu2 = 2131951634;
    public static int menu3 = 2131951648;
    public static int menu4 = 2131951661;
    public static int menu5 = 2131951664;
    public static int menu6 = 2131951665;
    public static int menu7 = 2131951666;
    /**
     * The R.raw values are copied once, when the class initializes. Reassigning these fields later
     * leaves R unchanged.
     */
    public static int appMenuRaw = R.raw.app_menu;
    public static int defaultTrackingConfig = R.raw.default_tracking_config;
    public static int feedbackConfig = R.raw.email_feedback_config;
    public static int feedbackSubjectTemplate = R.raw.email_feedback_subject;
    public static int feedbackBodyTemplate = R.raw.email_feedback_body;
    public static int notices = R.raw.kiosk_mit_notices;

    private MenuResources() {
    }
}
