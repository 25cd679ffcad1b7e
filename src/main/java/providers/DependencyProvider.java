package providers;

/**
 * A source of one dependency, as the generated factory of DelayedShowTask (CallbackRouter's
 * create) is handed its parts: only the type is used.
 */
public interface DependencyProvider {
}
