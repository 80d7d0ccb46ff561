/*
 * RecyclerView adapter that shows each channel's name and logo in a list row. Logos are downloaded
 * once per image key and cached in a per-adapter map, and Arabic text is aligned to the end. The
 * shown code handles no clicks.
 */
package elberex.elsuhud.com.babellivestreaming.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.helpers.FontHelper;
import elberex.elsuhud.com.babellivestreaming.helpers.LanguageHelper;
import elberex.elsuhud.com.babellivestreaming.models.Channel;
import elberex.elsuhud.com.babellivestreaming.uiWidgets.AdvancedTextView;
import elberex.elsuhud.com.babellivestreaming.utilities.DownloadImagesTask;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelsListItemAdapter extends RecyclerView.Adapter<ChannelsListItemAdapter.SearchViewHolder>
{
	private final List<Channel> mChannels;
	Context mContext;
	/**
	 * Static, so it is shared across instances; nothing in this class reads or writes it.
	 */
	public static boolean isClicked;
	Map<String, Bitmap> imageLogosMap = new HashMap<String, Bitmap>();
	private AppCompatActivity mActivity;

	public ChannelsListItemAdapter(AppCompatActivity activity, Context context, Channel[] channels)
	{
		mContext = context;
		// Arrays.asList gives a fixed-size list backed by the array, so it cannot grow or shrink.
		mChannels = Arrays.asList(channels);
		this.mActivity = activity;
	}

	@Override
	public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{

		// attachToRoot is false because RecyclerView attaches the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_category_item, parent, false);
		return new SearchViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final SearchViewHolder holder, final int position)
	{
		// Bounds guard: with 3 channels and position 3, 3 >= 4 is false, so channel is null and
		// the row is left unchanged.
		Channel channel = this.getChannels().size() >= (position + 1) ? this.getChannels().get(position) : null;
		if (channel != null)
		{
			// A cached bitmap is reused; otherwise the download below runs and its result is
			// cached when it completes.
			if (imageLogosMap.containsKey(channel.getChannelImage()))
				holder.mItemChannelLogoImageView.setImageBitmap(imageLogosMap.get(channel.getChannelImage()));
			else
			{
				try
				{
					// The image key is set as the view's tag before the view is passed to the
					// download task.
					holder.mItemChannelLogoImageView.setTag(channel.getChannelImage());
					new DownloadImagesTask()
					{
						protected void onPostExecute(Bitmap result)
						{
							super.onPostExecute(result);
							imageLogosMap.put(channel.getChannelImage(), result);
						}
					}.execute(holder.mItemChannelLogoImageView);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			// Alignment is set only for Arabic, so a recycled holder keeps whatever alignment it
			// already had in other languages.
			if (LanguageHelper.getCurrentActiveLanguage().equals("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
				holder.mItemChannelTitleTextView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
			holder.mItemChannelTitleTextView.setText(channel.getChannelName());
		}
	}

	@Override
	public int getItemCount()
	{
		// The count equals the list size, so the guard in onBindViewHolder holds for every
		// position RecyclerView requests.
		return this.getChannels().size();
	}

	public List<Channel> getChannels(){
		return this.mChannels;
	}

	static class SearchViewHolder extends RecyclerView.ViewHolder
	{
		AdvancedTextView mItemChannelTitleTextView;
		AppCompatImageView mItemChannelLogoImageView;
		public SearchViewHolder(View itemView)
		{
			super(itemView);
			this.mItemChannelTitleTextView = itemView.findViewById(R.id.list_item_text);
			// The font is applied once when the holder is created, using the font current at that
			// moment.
			this.mItemChannelTitleTextView.setCustomFont(FontHelper.getCurrentFont(), itemView.getContext());
			this.mItemChannelLogoImageView = itemView.findViewById(R.id.list_channel_item_logo_image);
		}
	}
}
