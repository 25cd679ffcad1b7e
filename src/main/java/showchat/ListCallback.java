/*
 * Callback that receives a loaded list, passed as a raw ArrayList.
 */
package showchat;

import java.util.ArrayList;

public interface ListCallback {
    public void onListLoaded(ArrayList photos);
}
