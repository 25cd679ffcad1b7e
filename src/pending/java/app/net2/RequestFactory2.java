/*
 * Builds TaggedHolder requests keyed by request id, each with the given listener, all sharing one
 * static CallbackHub pool.
 */
package app.net2;

import app.core.CallbackHub;
import app.dialog.TaggedHolder;
import app.request.RequestKey;

public abstract class RequestFactory2 {

  public static final CallbackHub pool = new CallbackHub(23);

  public static TaggedHolder create(int request_id, RequestListener result_listener) {
    Object b = new RequestKey(request_id);
    TaggedHolder h = new TaggedHolder((RequestKey) b, result_listener,pool,24);
    return h;
  }
}
