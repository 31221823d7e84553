/*
 * Supplies one of two results chosen by kind. Kind 0 looks up the ApplicationInfo of the
 * com.google.android.gms package through the holder's context. Any other kind wraps
 * holder.provider in a MemoizedSupplier. Both paths return a SuccessResult, except a missing
 * package, which yields EmptyResult.INSTANCE.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Objects;

public final class PlayServicesAppSupplier2 implements ak3 {
    public final byte kind;
    public final ContextHolder holder;

    public PlayServicesAppSupplier2(ContextHolder holder, byte kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                // The holder's context field is cast, so it must hold an Android Context.
                Context context = (Context) holder.context;
                // Empty result when the Play services package is not installed
                OptionalResult result;
                try {
                    ApplicationInfo applicationInfo = context.getPackageManager()
                            .getApplicationInfo("com.google.android.gms", 0);
                    result = new SuccessResult(Objects.requireNonNull(applicationInfo));
                } catch (PackageManager.NameNotFoundException e) {
                    result = EmptyResult.INSTANCE;
                }
                return result;
            }
            default: {
                // A new MemoizedSupplier is made on every get call, and holder.provider must be an
                // ak3.
                MemoizedSupplier supplier = new MemoizedSupplier((ak3) holder.provider);
                return new SuccessResult(supplier);
            }
        }
    }
}
