/*
 * Callback pair: setup finished with an int code, or the service disconnected.
 */
package unnamed;

public interface InstallReferrerListener {

    void onInstallReferrerServiceDisconnected();

    void onInstallReferrerSetupFinished(int i);
}
