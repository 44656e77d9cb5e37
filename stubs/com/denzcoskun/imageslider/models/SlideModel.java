/* Stand-in for the image slider library's slide model (not served by the registry): one image URL. */
package com.denzcoskun.imageslider.models;

public final class SlideModel {
    public final String imageUrl;

    public SlideModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
