/*
 * Slider item click listener that only keeps a reference to the home banner listener.
 */
package app.ludo;

import com.denzcoskun.imageslider.interfaces.ItemClickListener;

public final class SlideClickListener implements ItemClickListener {
  public final HomeBannerListener bannerListener;
    public SlideClickListener(HomeBannerListener bannerListener) {
       this.bannerListener = bannerListener;
    }
}
