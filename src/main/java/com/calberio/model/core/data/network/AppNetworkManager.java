package com.calberio.model.core.data.network;

import androidx.annotation.NonNull;

/**
 * Holds the network the app currently serves; read as {@code getNetwork()} and {@code getId()}.
 */
public class AppNetworkManager {

    private AppNetwork network;

    public AppNetworkManager(@NonNull AppNetwork network) {
        this.network = network;
    }

    @NonNull
    public AppNetwork getNetwork() {
        return network;
    }

    public void setNetwork(@NonNull AppNetwork network) {
        this.network = network;
    }

    public int getId() {
        return network.getId();
    }
}
