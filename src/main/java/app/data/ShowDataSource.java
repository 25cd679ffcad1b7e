package app.data;

/**
 * A data-source holder handed out by the factory in CallbackHub (kind 7). Callers only create
 * and pass it; it carries no state of its own.
 */
public class ShowDataSource {
}
