package app.equalizer;

/**
 * Adapts one of three callback types to a lifecycle observer; kind picks the cast, and any other
 * kind is treated like kind 0.
 */
public final class ObserverWrapper implements androidx.lifecycle.A_2 {
    public final int kind;
    public final m3.l_2 callback;

    public ObserverWrapper(m3.l_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void a(Object obj) {
        switch (kind) {
            case 0:
                ((ChangeCallback) callback).g(obj);
                break;
            case 1:
                ((UpdateCallback) callback).g(obj);
                break;
            case 2:
                ((MainActivityCallback) callback).g(obj);
                break;
            default:
                ((ChangeCallback) callback).g(obj);
                break;
        }
    }

    public final m3.l_2 unwrap() {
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

    /**
     * Equality and hash go by the wrapped callback, so two wrappers around the same callback count
     * as the same observer.
     */
    @Override
    public final boolean equals(Object obj) {
        switch (kind) {
            case 0:
                // Any ObserverWrapper is compared by the callback it unwraps, whatever its kind.
                return (obj instanceof androidx.lifecycle.A_2 && obj instanceof ObserverWrapper)
                        && ((ChangeCallback) callback).equals(((ObserverWrapper) obj).unwrap());
            case 1:
                return (obj instanceof androidx.lifecycle.A_2 && obj instanceof ObserverWrapper)
                        && ((UpdateCallback) callback).equals(((ObserverWrapper) obj).unwrap());
            case 2:
                return (obj instanceof androidx.lifecycle.A_2 && obj instanceof ObserverWrapper)
                        && ((MainActivityCallback) callback).equals(((ObserverWrapper) obj).unwrap());
            default:
                return (obj instanceof androidx.lifecycle.A_2 && obj instanceof ObserverWrapper)
                        && ((ChangeCallback) callback).equals(((ObserverWrapper) obj).unwrap());
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0:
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
