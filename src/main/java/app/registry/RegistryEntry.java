package app.registry;

/**
 * One registration in a bucket of the decoder registry: what it takes (dataClass) and what it
 * gives (resultClass).
 */
public final class RegistryEntry {
    public final Class<?> dataClass;
    public final Class<?> resultClass;

    public RegistryEntry(Class<?> dataClass, Class<?> resultClass) {
        this.dataClass = dataClass;
        this.resultClass = resultClass;
    }
}
