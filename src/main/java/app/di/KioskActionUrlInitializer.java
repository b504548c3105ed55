/*
 * Registration step for each new PurpleKioskActionUrlHandler: initialize calls register on the
 * handler it receives.
 */
package app.di;

import com.raltalor.purple.android.kiosk.PurpleKioskActionUrlHandler;

public final class KioskActionUrlInitializer {
  public static void initialize(PurpleKioskActionUrlHandler kioskActionUrlHandler) {
    kioskActionUrlHandler.register();
  }
}
