// Stand-in for the R8-renamed immutable key collection that Hilt's generated code builds: it turns
// the view model class names into the key map that HiltViewModelFactory (hilt-android 2.51.1) takes.
package collect;

import java.util.HashMap;

public final class ViewModelKeyMap extends HashMap<Class<?>, Boolean> {
    public static final int CAPACITY = 6;

    private ViewModelKeyMap(int count) {
        super(count);
    }

    public static ViewModelKeyMap construct(int count, Object[] classNames) {
        ViewModelKeyMap keys = new ViewModelKeyMap(count);
        try {
            for (int i = 0; i < count; i++) {
                keys.put(Class.forName((String) classNames[i]), Boolean.TRUE);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return keys;
    }
}
