/*
 * Loads banner, interstitial and rewarded ads using query info kept per placement. The constructor
 * creates one ImpressionCompleteListener of QueryInfo and hands it to a SignalsCollector stored in
 * 륐. Each load method looks up the placement's entry with get and builds a loader that also
 * receives the inherited ꪪ field. The load itself is wrapped in a Runnable passed to u10e3.륐
 * rather than run inline.
 */
package app.scar;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.u10e3;
import com.unity3d.scar.adapter.common.u758c;
import com.unity3d.scar.adapter.common.u7a0d;
import com.unity3d.scar.adapter.common.u834e;
import com.unity3d.scar.adapter.common.u93bf;
import com.unity3d.scar.adapter.common.uadae;
import com.unity3d.scar.adapter.common.ub14c;
import com.unity3d.scar.adapter.common.uc4c4;

import app.scarads.BannerAdLoader;
import app.scarads.InterstitialAdLoader;
import app.scarads.RewardedAdLoader;
import app.scarcommon.AdConfig;
import app.scarcommon.AdLoadListener;
import app.scarquery.ImpressionCompleteListener;
import app.scarsignals.SignalsCollector;

public class ScarAdapter extends u834e implements u7a0d {
    private ImpressionCompleteListener<QueryInfo> queryInfos;

    public ScarAdapter(ub14c<u758c> scarAdapterHandler) {
        super(scarAdapterHandler);

        queryInfos = new ImpressionCompleteListener<>();
        륐 = new SignalsCollector(queryInfos);
    }

    @Override
    public void ᤍ(Context context, RelativeLayout bannerAdView, AdConfig adConfig, int width, int height, uc4c4 scarAdMetadata) {
        BannerAdLoader loader = new BannerAdLoader(context, queryInfos.get(adConfig.getPlacementId()), bannerAdView, adConfig, width, height, ꪪ, scarAdMetadata);
        u10e3.륐(new Runnable() {
            @Override
            public void run() {
                // The banner loads with a null listener, so unlike the other two kinds it is never
                // recorded in 漴.
                loader.load(null);
            }
        });
    }

    @Override
    public void 鰵(Context context, AdConfig adConfig, uadae scarAdMetadata) {
        InterstitialAdLoader loader = new InterstitialAdLoader(context, queryInfos.get(adConfig.getPlacementId()), adConfig, ꪪ, scarAdMetadata);
        u10e3.륐(new Runnable() {
            @Override
            public void run() {
                loader.load(new AdLoadListener(){
                    @Override
                    public void onAdLoaded() {
                        // Storing happens only in onAdLoaded, so a placement whose load never
                        // completes has no entry in 漴; a later successful load for the same
                        // placement replaces the earlier loader.
                        ScarAdapter.this.漴.put(adConfig.getPlacementId(), loader);
                    }
                });
            }
        });
    }

    @Override
    public void ꪪ(Context context, AdConfig adConfig, u93bf scarAdMetadata) {
        RewardedAdLoader loader = new RewardedAdLoader(context, queryInfos.get(adConfig.getPlacementId()), adConfig, ꪪ, scarAdMetadata);
        u10e3.륐(new Runnable() {
            @Override
            public void run() {
                loader.load(new AdLoadListener(){
                    @Override
                    public void onAdLoaded() {
                        ScarAdapter.this.漴.put(adConfig.getPlacementId(), loader);
                    }
                });
            }
        });
    }
}
