package result;

/**
 * Role interface of the multi task handler (com.elbetix.utils.MultiTaskHandler) and of
 * app.view.ActionCallback as result listeners; no member is called through it.
 */
public interface ResultListener {
}
