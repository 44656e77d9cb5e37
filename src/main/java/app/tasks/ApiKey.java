/*
 * Hashable key for a Play services Api plus a string tag, with options fixed to
 * DefaultOptions.INSTANCE. The hash is computed once from api, options and tag. These are the same
 * three fields that equals compares through Equality.equal, and the hash is cached since the
 * fields are final.
 */
package app.tasks;

import com.google.android.gms.common.api.Api;

import java.util.Arrays;

import app.common.DefaultOptions;
import app.common.Equality;

public final class ApiKey<O extends Api.ApiOptions> {

    public final Api<O> api;
    public final O options;
    public final String tag;
    public final int hash;

    public ApiKey(Api api, String tag) {
        DefaultOptions defaultOptions = DefaultOptions.INSTANCE;
        this.api = api;
        this.options = (O) defaultOptions;
        this.tag = tag;
        // Arrays.hashCode combines the three values in a fixed order, hashing a null tag as 0.
        this.hash = Arrays.hashCode(new Object[]{api, this.options, tag});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ApiKey)) {
            return false;
        }
        ApiKey other = (ApiKey) obj;
        return Equality.equal(this.api, other.api) && Equality.equal(this.options, other.options) && Equality.equal(this.tag, other.tag);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
