package unnamed;

/** Names shared by the older receivers. */
public final class AppConfig {
    private AppConfig() {
    }

    /** The package name: with "_preferences" it names the app's default shared preferences. */
    public static String getPreferencesPrefix() {
        return "com.obrirex.issdetector";
    }
}
