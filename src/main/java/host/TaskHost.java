package host;

/**
 * What hands a DeferredTask over to be run later (DeferredTask's kind 12); only the type is used.
 */
public interface TaskHost {
}
