/*
 * Plays one YouTube video in a YouTubePlayerView. onCreate requests player initialization with the
 * API key and stores the ID extra in the static VIDEO_ID. The success callback then loads that ID,
 * and a failure shows a toast.
 */
package com.renvenia.humanphysiology;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.OnInitializedListener;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubeActivity extends YouTubeBaseActivity implements OnInitializedListener {

    /**
     * Static, so it outlives the activity. When the intent has no extras, the value left by an
     * earlier launch is kept; a bundle without ID sets it to empty.
     */
    public static String VIDEO_ID = "";
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_youtube);
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_player_view);
        youTubeView.initialize(API_KEY, this);
        Bundle mBundleInstance = getIntent().getExtras();
        if (mBundleInstance != null) {
            VIDEO_ID = mBundleInstance.getString("ID", "");
        }
    }

    @Override
    public void onInitializationSuccess(Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // Skips loading when the player is absent or was restored with its previous state.
        if (null == player)
            return;

        // Start buffering
        if (!wasRestored) {
            player.loadVideo(VIDEO_ID);
        }
    }

    @Override
    public void onInitializationFailure(Provider provider,
                                        YouTubeInitializationResult result) {
        Toast.makeText(YouTubeActivity.this, "Failed to initialize.", Toast.LENGTH_LONG).show();
    }
}
