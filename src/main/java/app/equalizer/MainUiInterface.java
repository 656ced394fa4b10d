package app.equalizer;

/** The shell side of MainActivity, as the screens see it. */
public interface MainUiInterface {
}
