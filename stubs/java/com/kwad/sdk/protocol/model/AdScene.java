// Stand-in for the Kuaishou ad SDK (an ad network is not rebuilt here): the scene (ad slot) asked for.
package com.kwad.sdk.protocol.model;

public class AdScene {
    public final long posId;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
