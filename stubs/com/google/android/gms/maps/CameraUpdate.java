// Stand-in for Google Maps' CameraUpdate (maps is served only on androidx): a camera move that the stand-in
// GoogleMap works out against its current camera and view size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Resolver {
        CameraPosition resolve(CameraPosition current, int width, int height, float density);
    }

    private final Resolver resolver;

    CameraUpdate(Resolver resolver) {
        this.resolver = resolver;
    }

    CameraPosition resolve(CameraPosition current, int width, int height, float density) {
        return resolver.resolve(current, width, height, density);
    }
}
