package app.ludo;

import callback.SessionCallback;

public final class SessionHolder implements SessionCallback {
  public final HomeBannerListener session;
    public SessionHolder(HomeBannerListener session) {
       this.session = session;
    }
}
