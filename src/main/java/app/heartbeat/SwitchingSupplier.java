/*
 * Supplies one of three objects depending on kind: a HeartBeatStorage, the value from a
 * component's f.d, or a gc.a_2 recording whether data collection is enabled by default.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

public final class SwitchingSupplier implements bc.b_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchingSupplier(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 2 stores the context in first and the app in second, which is how the default branch
     * reads them.
     */
    public SwitchingSupplier(wa.f_2 firebaseApp, Context context) {
        this.kind = 2;
        this.second = firebaseApp;
        this.first = context;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new HeartBeatStorage((Context) this.first, (String) this.second);
            case 1: {
                bb.i target = (bb.i) this.first;
                bb.c_2 component = (bb.c_2) this.second;
                return component.f.d(new a6.i(component, target));
            }
            default: {
                wa.f_2 firebaseApp = (wa.f_2) this.second;
                Context context = (Context) this.first;
                String persistenceKey = firebaseApp.c();
                zb.a_2 dependency = (zb.a_2) firebaseApp.d.a(zb.a_2.class);
                gc.a_2 config = new gc.a_2();
                Context storageContext = context.createDeviceProtectedStorageContext();
                // Preferences are read from device-protected storage, from a file named with the
                // app's persistence key.
                SharedPreferences preferences = storageContext.getSharedPreferences("com.google.firebase.common.prefs:"
                        + persistenceKey, 0);
                boolean contains = preferences.contains("firebase_data_collection_default_enabled");
                boolean enabled = true;
                // A stored preference wins. Otherwise the manifest meta-data value is used. If
                // neither is present, or the package lookup fails, the value stays true.
                if (contains) {
                    enabled = preferences.getBoolean("firebase_data_collection_default_enabled", true);
                } else {
                    try {
                        PackageManager packageManager = storageContext.getPackageManager();
                        if (packageManager != null) {
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(storageContext.getPackageName(),
                                    128);
                            if (applicationInfo != null) {
                                BaseBundle metaData = applicationInfo.metaData;
                                if (metaData != null
                                        && metaData.containsKey("firebase_data_collection_default_enabled")) {
                                    enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // keep the default value
                    }
                }
                // Each call builds a new gc.a_2 and reads the sources again.
                config.a = enabled;
                return config;
            }
        }
    }
}
