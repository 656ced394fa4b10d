package app.equalizer;

/** The player side of MainActivity, as the screens see it. */
public interface MCInterface {
}
