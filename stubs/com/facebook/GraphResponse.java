// Stand-in for the Facebook SDK (analytics and sign-in; not served here): a Graph API response. Nothing is sent
// here, so no response carries data.
package com.facebook;

public class GraphResponse {
}
