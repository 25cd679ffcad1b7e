package click;

/**
 * Role interface of click dispatching callbacks; no member is called through it.
 */
public interface ClickListener {
}
