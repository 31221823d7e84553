/*
 * ViewModel factory that only builds DictationViewModel, from the stored Application, KeySignature
 * and entry list. Any other requested class goes to Logger2.fail.
 */
package unnamed;

import android.app.Application;

import java.util.List;

public final class ViewModelFactory implements ViewModelCreator {
    public final Application application;
    public final KeySignature repository;
    public final List entries;

    public ViewModelFactory(Application application, KeySignature keySignature, List list) {
        // getClass forces a NullPointerException at construction if either argument is null.
        keySignature.getClass();
        list.getClass();
        this.application = application;
        this.repository = keySignature;
        this.entries = list;
    }

    @Override
    public final ViewModelBase create(Class cls) {
        // True when cls is DictationViewModel or one of its supertypes, so a request for a
        // supertype also gets a DictationViewModel.
        if (cls.isAssignableFrom(DictationViewModel.class)) {
            KeySignature keySignature = this.repository;
            List list = this.entries;
            return new DictationViewModel(this.application, keySignature, list);
        }
        Logger2.fail("Unknown ViewModel class");
        return null;
    }
}
