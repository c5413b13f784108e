/*
 * Shows a full-screen house ad whose image comes from the house ad JSON in AdsConfiguration. The
 * close icon finishes the activity, and tapping the image opens the advertised app's store page.
 * AdsHandler.showAds starts it once the entry counter reaches its threshold.
 */
package library.android.adsengine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import library.android.adsengine.model.HouseAdsEntity;

public class HouseAdsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate so the slide animation applies to this activity's
        // entrance.
        overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        setContentView(R.layout.activity_house_ads);

        ImageView iv_close = findViewById(R.id.iv_close);
        ImageView iv_adsImage = findViewById(R.id.iv_adsImage);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Declared final because the click listener captures it. When AdsConfiguration holds no
        // house ad, the activity finishes at once and shows nothing.
        final HouseAdsEntity houseAdsEntity = AdsConfiguration.getInstance().getJsonHouseAds();
        if(houseAdsEntity == null) {
            finish();
            return;
        }

        iv_adsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInPlayStore(houseAdsEntity.getAdsPackageName());
            }
        });
        // DATA caches the original download on disk, so showing the same image again skips the
        // network.
        Glide.with(this).asBitmap().load(houseAdsEntity.getAdsImage()).diskCacheStrategy(DiskCacheStrategy.DATA).into(iv_adsImage);
    }

    /**
     * Opens the Play Store page of the given package, falling back to the web page.
     *
     * @param name package name of the advertised app
     */
    private void openInPlayStore(String name) {
        try {
            // The market scheme opens the Play Store app. If no app handles it,
            // ActivityNotFoundException switches to the web page; a failure there is not caught.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + name)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + name)));
        }
    }
}
