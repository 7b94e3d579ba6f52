// Stand-in for the Android TV remote SDK's AndroidTvListener (outside code no registry serves).
package com.androidremotesdk;

public interface AndroidTvListener {
    void onSessionCreated();

    void onSecretRequested();

    void onPaired();

    void onConnectingToRemote();

    void onConnected();

    void onDisconnect();

    void onError(String error);
}
