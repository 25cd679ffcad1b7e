// Stand-in for the Facebook SDK (analytics and sign-in; not served here): the Graph API request, of which only
// the completion callback is used (by the instrument-report code merged into app/util/ListCallback).
package com.facebook;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
