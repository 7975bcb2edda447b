package ir.talneto.gajino;

/** What a Gradle build would generate: the store flavour this build is for. */
public final class BuildConfig {
    public static final String FLAVOR = "googleplay";
}
