package app.lanbenix

/**
 * Library code that came merged into ActivityServiceConnection: the connection kinds of the Play
 * review service (1) and of the billing override service (2). Nothing of the app creates these
 * kinds; this stays out of the build (build-excluded.txt).
 */
private fun onLibraryServiceConnected(kind: Int, owner: Any, componentName: ComponentName, iBinder: IBinder?) {
        when(kind) {
            1 -> {
                val target = owner as oa.i
                target.b.h("ServiceConnectionImpl.onServiceConnected(%s)", componentName)
                val r = na.e_2(this, iBinder)
                // Both connect and disconnect work are posted through target.a() rather than run
                // inside the binder callback.
                target.a().post(r)
            }
            else -> {
                com.google.android.gms.internal.play_billing.v_2.g("BillingClientTesting", "Billing Override Service connected.")
                val target = owner as r5.u_2
                // G stays null when no binder was delivered; F is set to 2 and K(26) is called
                // either way.
                target.G = if (iBinder == null) {
                    null
                } else {
                    // Use the in-process interface if present, otherwise wrap the binder in a proxy
                    val localInterface: IInterface? = iBinder.queryLocalInterface("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService")
                    if (localInterface is com.google.android.gms.internal.play_billing.h_2) localInterface
                    else com.google.android.gms.internal.play_billing.f_2(iBinder, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService", 1)
                }
                target.F = 2
                target.K(26)
            }
        }
}

private fun onLibraryServiceDisconnected(kind: Int, owner: Any, componentName: ComponentName) {
        when(kind) {
            1 -> {
                val target = owner as oa.i
                target.b.h("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName)
                val r = oa.h_2(1, this)
                target.a().post(r)
            }
            else -> {
                com.google.android.gms.internal.play_billing.v_2.h("BillingClientTesting", "Billing Override Service disconnected.")
                val target = owner as r5.u_2
                target.G = null
                // Clears G and resets F to 0, undoing the 2 set on connect.
                target.F = 0
            }
        }
}
