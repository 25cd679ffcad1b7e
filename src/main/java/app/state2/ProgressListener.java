/*
 * Single-method callback interface receiving one int argument, usable as a lambda.
 */
package app.state2;

public interface ProgressListener {
    void onProgress2(int i);
}
