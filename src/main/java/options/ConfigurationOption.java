package options;

/**
 * Marks an option that can be given to a database configuration.
 */
public interface ConfigurationOption {
}
