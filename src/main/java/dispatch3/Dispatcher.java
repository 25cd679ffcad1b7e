package dispatch3;

/**
 * Two argument-free notifications, d and h, of a dispatching role of the session object.
 */
public interface Dispatcher {
    void d();

    void h();
}
