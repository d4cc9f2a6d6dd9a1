package app.reporting;

/**
 * The host the reporters work for; each reporter's CrashesDirectoryWrapper holds it.
 */
public interface ReporterHost {
}
