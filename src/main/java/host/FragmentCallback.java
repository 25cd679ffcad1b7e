package host;

/**
 * Role interface of the multi task handler (com.elbetix.utils.MultiTaskHandler) as a fragment
 * callback; no member is called through it.
 */
public interface FragmentCallback {
}
