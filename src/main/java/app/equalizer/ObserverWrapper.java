/*
 * Adapts a Kotlin one-argument function to a LiveData Observer. The kind records which callback
 * class it holds: 1 for UpdateCallback, 2 for MainActivityCallback, and 0 or any other value for
 * ChangeCallback. Each method casts to that class before use. Equality and hash code follow the
 * wrapped callback, so two wrappers around equal callbacks compare equal and share a hash code.
 */
package app.equalizer;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class ObserverWrapper implements Observer {
    public final int kind;
    public final Function1 callback;

    public ObserverWrapper(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            // A callback whose class does not match kind makes the cast throw ClassCastException.
            case 0:
                ((ChangeCallback) callback).invoke(obj);
                break;
            case 1:
                ((UpdateCallback) callback).invoke(obj);
                break;
            case 2:
                ((MainActivityCallback) callback).invoke(obj);
                break;
            default:
                ((ChangeCallback) callback).invoke(obj);
                break;
        }
    }

    /**
     * Returns the wrapped function; equals uses it to compare against another wrapper's callback.
     */
    public final Function1 unwrap() {
        switch (kind) {
            case 0:
                return (ChangeCallback) callback;
            case 1:
                return (UpdateCallback) callback;
            case 2:
                return (MainActivityCallback) callback;
            default:
                return (ChangeCallback) callback;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (kind) {
            case 0:
                // instanceof ObserverWrapper already implies Observer, and a null argument fails
                // both tests, so null gives false.
                return (obj instanceof Observer && obj instanceof ObserverWrapper)
                        && ((ChangeCallback) callback).equals(((ObserverWrapper) obj).unwrap());
            case 1:
                return (obj instanceof Observer && obj instanceof ObserverWrapper)
                        && ((UpdateCallback) callback).equals(((ObserverWrapper) obj).unwrap());
            case 2:
                return (obj instanceof Observer && obj instanceof ObserverWrapper)
                        && ((MainActivityCallback) callback).equals(((ObserverWrapper) obj).unwrap());
            default:
                return (obj instanceof Observer && obj instanceof ObserverWrapper)
                        && ((ChangeCallback) callback).equals(((ObserverWrapper) obj).unwrap());
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0:
                // The hash comes from the callback, which keeps it consistent with equals.
                return ((ChangeCallback) callback).hashCode();
            case 1:
                return ((UpdateCallback) callback).hashCode();
            case 2:
                return ((MainActivityCallback) callback).hashCode();
            default:
                return ((ChangeCallback) callback).hashCode();
        }
    }
}
