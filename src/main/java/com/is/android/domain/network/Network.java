package com.is.android.domain.network;

import com.calberio.maps.model.LatLng;
import com.calberio.model.core.data.network.AppNetwork;

/**
 * The legacy screens' view of the served network: its id, its centre and its options.
 */
public class Network {

    private final AppNetwork network;

    public Network(AppNetwork network) {
        this.network = network;
    }

    public int getId() {
        return network.getId();
    }

    public String getName() {
        return network.getName();
    }

    public LatLng getPosition() {
        return network.getPosition();
    }

    /**
     * Whether the network has the option switched on (a number option counts when not 0).
     */
    public boolean hasOption(String option) {
        for (AppNetwork.Option o : network.getOptions()) {
            if (o.getId().equals(option)) {
                return !(o instanceof AppNetwork.Option.IntOption) || ((AppNetwork.Option.IntOption) o).getValue() != 0;
            }
        }
        return false;
    }
}
