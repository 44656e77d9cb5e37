/* Stand-in for the image slider library's slide model (not served by the registry): one image URL. */
package slider;

public final class SlideImage {
    public final String imageUrl;

    public SlideImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
