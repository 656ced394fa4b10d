/*
 * Abstract broadcast receiver with no members of its own; subclasses supply onReceive.
 */
package app.equalizer;

import android.content.BroadcastReceiver;

public abstract class MediaButtonIntentReceiver extends BroadcastReceiver {
}
