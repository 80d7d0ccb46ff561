/*
 * Binds Channel items to rows of an expanding-collection card list, showing each channel name and
 * its logo. Logos are downloaded once per image key and cached in a per-adapter map. Tapping a
 * name opens VideoActivity with that channel's URL via startActivityForResult with request code 1.
 * The tap is guarded by a static isClicked flag and a network check.
 */
package elberex.elsuhud.com.babellivestreaming.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.activities.VideoActivity;
import elberex.elsuhud.com.babellivestreaming.dialogs.InfoDialogFragment;
import elberex.elsuhud.com.babellivestreaming.helpers.LanguageHelper;
import elberex.elsuhud.com.babellivestreaming.helpers.NetworkHelper;
import elberex.elsuhud.com.babellivestreaming.models.Channel;
import elberex.elsuhud.com.babellivestreaming.utilities.DownloadImagesTask;

import com.ramotion.expandingcollection.ECCardContentListItemAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardListItemAdapter extends ECCardContentListItemAdapter<Channel> {
	Context mContext;
	final List<Channel> channels;
	/**
	 * Static, so it is shared by every instance; while it is true, taps on any row are ignored.
	 */
	public static boolean isClicked;
	/**
	 * Filled only when a download finishes, so a row bound before then starts another download for
	 * the same key.
	 */
	Map<String, Bitmap> imageLogosMap = new HashMap<String, Bitmap>();
	private AppCompatActivity mActivity;

	public CardListItemAdapter(AppCompatActivity activity, Context context, List<Channel> channels)
	{
		super(context, R.layout.list_category_item, channels);
		mContext = context;
		this.channels = channels;
		this.mActivity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Inflates only when there is no recycled view; the holder is kept in the view's tag so
		// later binds skip findViewById.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_category_item, null);

			holder = new ViewHolder();
			holder.itemText = convertView.findViewById(R.id.list_item_text);
			// setTextAlignment needs API 17 (JELLY_BEAN_MR1); it runs only at inflation, so
			// recycled rows keep the alignment they were created with.
			if (LanguageHelper.getCurrentActiveLanguage().equals("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				holder.itemText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
			holder.itemChannelImage = convertView.findViewById(R.id.list_channel_item_logo_image);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final Channel channel = getItem(position);
		final String channelName = channel.getChannelName();
		// A channel with a null name gets no new text or logo, so a recycled row keeps its
		// previous contents.
		if (channelName != null)
		{
			holder.itemText.setText(channelName);
			if (imageLogosMap.containsKey(channel.getChannelImage()))
				holder.itemChannelImage.setImageBitmap(imageLogosMap.get(channel.getChannelImage()));
			else
			{
				try
				{
					// The image key is set as the view's tag before the view is handed to the
					// download task.
					holder.itemChannelImage.setTag(channel.getChannelImage());
					new DownloadImagesTask()
					{
						protected void onPostExecute(Bitmap result)
						{
							super.onPostExecute(result);
							// Caches whatever result the task delivers under the channel's image
							// key for later binds.
							imageLogosMap.put(channel.getChannelImage(), result);
						}
					}.execute(holder.itemChannelImage);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}

		}

		// A new listener replaces the old one on every bind, so a recycled row always opens the
		// channel at its current position.
		holder.itemText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isClicked)
					return;
				// When offline, an error dialog is shown and isClicked stays false, so the user
				// can tap again once connected.
				if (!NetworkHelper.isNetworkAvailable(mActivity)) {
					mActivity.runOnUiThread(() -> {
						InfoDialogFragment.newInstance(mActivity.getResources().getString(R.string.network_connection_error), "Error").show(mActivity.getSupportFragmentManager(), "4");
					});
					return;
				}
				// Set before launching, so a quick second tap cannot open a second VideoActivity.
				isClicked = true;
				Intent intent = new Intent(mContext, VideoActivity.class);
				intent.putExtra("videoUrl", channels.get(position).getChannelUrl());
				mActivity.startActivityForResult(intent, 1);

			}
		});
		return convertView;
	}

	static class ViewHolder
	{
		TextView itemText;
		AppCompatImageView itemChannelImage;
	}
}
