/*
 * Plays an HLS stream, whose URL comes from the "videoUrl" intent extra, inside a full-screen
 * dialog that takes over the player view. onResume builds a player whenever the view has none and
 * then moves the view into the dialog. onPause records the window and position, releases the
 * player and dismisses the dialog, so each pause/resume pair prepares a fresh player. Both exits,
 * the close button and back inside the dialog, first set an OK result carrying "shouldAllowClick"
 * and then finish.
 */
package elberex.elsuhud.com.babellivestreaming.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import elberex.elsuhud.com.babellivestreaming.R;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener
{

	SimpleExoPlayer player;
	PlayerView playerView;
	Toolbar toolbar;
	CollapsingToolbarLayout collapsingToolbarLayout;
	private ImageView backgroundImageView;
	private AppCompatActivity activity;
	/**
	 * Bundle keys shared by onCreate, which reads them, and onSaveInstanceState, which writes
	 * them.
	 */
	private final String STATE_RESUME_WINDOW = "resumeWindow";
	private final String STATE_RESUME_POSITION = "resumePosition";
	private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
	/**
	 * Decides in onResume whether the view is moved into the full-screen dialog.
	 */
	private boolean mExoPlayerFullscreen = false;
	private Dialog mFullScreenDialog;
	private AppCompatImageView closeImageView;
	private HlsMediaSource mVideoSource;
	/**
	 * Captured in onPause from the player being released and carried through the saved-instance
	 * bundle.
	 */
	private int mResumeWindow;
	private long mResumePosition;
	private String mBackgroundUrl;
	private String mVideoUrl;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_video);

		// Only a re-created activity has saved state; on first launch these fields keep their
		// defaults.
		if (savedInstanceState != null)
		{
			mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
			mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
			mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
		}

		// Keeps the display awake while this window is showing, so playback is not cut off by
		// screen timeout.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Runs after the restore above and overrides it, so every resume opens the full-screen
		// dialog.
		mExoPlayerFullscreen = true;
		// URL of the HLS playlist; onResume parses it when it builds the media source.
		mVideoUrl = getIntent().getStringExtra("videoUrl");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// The view lookup and dialog creation happen once per activity instance and are reused
			// on later resumes.
			if (playerView == null)
			{
				playerView = findViewById(R.id.playerView);
				initFullscreenDialog();
			}

			// onPause detaches the player from the view, so this branch runs on the first resume
			// and again after every pause.
			if (playerView.getPlayer() == null)
			{
				player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
				playerView.setPlayer(player);

				// The close button is part of the player's controller layout, so it is found
				// through playerView rather than the activity.
				closeImageView = playerView.findViewById(R.id.exo_controller_close_Button);
				closeImageView.setOnClickListener(this);
				DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ExoPlayer"));
				Uri videoUri = Uri.parse(mVideoUrl);
				// Chunkless preparation lets the HLS source finish preparing from the playlist
				// alone, without first downloading a media segment, when the playlist declares
				// enough format information.
				HlsMediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(videoUri);
				player.prepare(videoSource);
				// Playback starts as soon as preparation completes.
				player.setPlayWhenReady(true);
				playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener()
				{
					@Override
					public void onVisibilityChange(int visibility)
					{
						// Keeps the close button in step with the controller: it is hidden exactly
						// when the controller is GONE.
						if (visibility == View.GONE)
							closeImageView.setVisibility(View.GONE);
						else
							closeImageView.setVisibility(View.VISIBLE);
					}
				});
			}

		} catch (Exception e)
		{
			Log.e("Player", e.getMessage() + "\n" + player.getPlayerError());
			player.retry();
		}

		// Runs after the view has been looked up and the dialog created above, since
		// openFullscreenDialog uses both.
		if (mExoPlayerFullscreen)
			openFullscreenDialog();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Reads the position while the view still holds the player, because setPlayer(null) below
		// detaches it.
		if (playerView != null && playerView.getPlayer() != null)
		{
			mResumeWindow = playerView.getPlayer().getCurrentWindowIndex();
			// Math.max clamps a negative content position to 0.
			mResumePosition = Math.max(0, playerView.getPlayer().getContentPosition());
			// The view is detached before stop and release; the next onResume sees a view without
			// a player and builds a new one.
			playerView.setPlayer(null);
			player.stop();
			player.release();
			player = null;
		}
		// The dialog keeps the player view as its content, and the next openFullscreenDialog
		// removes and re-adds it before showing the dialog again.
		if(mFullScreenDialog != null)
			mFullScreenDialog.dismiss();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// All three values are written before the super call, so they go into the same bundle that
		// onCreate later receives.
		outState.putInt(STATE_RESUME_WINDOW, mResumeWindow);
		outState.putLong(STATE_RESUME_POSITION, mResumePosition);
		outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen);
		super.onSaveInstanceState(outState);
	}
	private void initInstancesDrawer()
	{
	}

	private void initFullscreenButton()
	{
	}

	private void initFullscreenDialog()
	{

		// A no-title full-screen theme lets the player cover the whole screen; back inside the
		// dialog sets the result and finishes the activity in full-screen mode, then lets the
		// dialog handle back as usual.
		mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
		{
			@Override
			public void onBackPressed()
			{
				if (mExoPlayerFullscreen){
					allowClickToChannels();
					finish();
				}
				super.onBackPressed();
			}
		};
	}

	/**
	 * A view can have only one parent, so playerView is removed from its current parent (layout or
	 * dialog) before addContentView, which would otherwise throw.
	 */
	private void openFullscreenDialog()
	{

		((ViewGroup) playerView.getParent()).removeView(playerView);
		mFullScreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mExoPlayerFullscreen = true;
		mFullScreenDialog.show();
	}

	/**
	 * Reverse of openFullscreenDialog: puts the view back into main_media_frame, clears the flag
	 * and hides the dialog.
	 */
	private void closeFullscreenDialog()
	{

		((ViewGroup) playerView.getParent()).removeView(playerView);
		((FrameLayout) findViewById(R.id.main_media_frame)).addView(playerView);
		mExoPlayerFullscreen = false;
		mFullScreenDialog.dismiss();
	}

	@Override
	public void onClick(View view)
	{
		// The close button is the only view that registers this listener; the ids are compared to
		// confirm the source.
		if (view.getId() == closeImageView.getId())
		{
			rotateClockwise(view);
			// The 400 ms delay lets most of the 500 ms rotation play before the activity finishes.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					allowClickToChannels();
					finish();
				}
			}, 400);
		}
	}
	/**
	 * The result must be set before finish() for the launcher, which starts this activity with
	 * request code 1, to receive RESULT_OK with shouldAllowClick=true.
	 */
	private void allowClickToChannels(){
		Intent intent = new Intent();
		intent.putExtra("shouldAllowClick", true);
		setResult(Activity.RESULT_OK, intent);
	}
	private void rotateClockwise(View view)
	{

		// Spins the view from 180 degrees back to 0 over 500 ms.
		ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 180f, 0f);
		rotation.setDuration(500);
		rotation.start();
	}
}
