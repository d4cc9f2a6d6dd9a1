package app.reporting;

/**
 * Supplies the default values for events; DefaultValuesWrapper presents it as a DefaultValuesProvider.
 */
public interface DefaultValuesSource {
}
