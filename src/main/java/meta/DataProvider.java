package meta;

/**
 * Describes a traced method (its declaring type, name and arguments) for log lines of the form
 * "execution(...)".
 */
public interface DataProvider {
    String describe();
}
