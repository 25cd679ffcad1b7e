// Stand-in for androidx.loader's LoaderViewModel (LoaderManagerImpl.LoaderViewModel, package-private
// in the real library and so out of reach): the ViewModel that the loader's factory, merged by R8
// into app.core.CallbackHub, creates to keep a LoaderManager's loaders across configuration changes.
package n0;

import androidx.lifecycle.ViewModel;

public class d_2 extends ViewModel {
}
