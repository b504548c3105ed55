package app.intent.sender;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

/**
 * Interface for a class that starts an intent sender.
 */
public interface IntentSenderStarter {

    /**
     * Starts the intent sender.
     */
    void startIntentSender(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags, Bundle bundle) throws IntentSender.SendIntentException;

}
