/*
 * RecyclerView adapter that shows settings titles, each with an icon chosen only by its position.
 * The shown code handles no clicks.
 */
package elberex.elsuhud.com.babellivestreaming.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.helpers.FontHelper;
import elberex.elsuhud.com.babellivestreaming.uiWidgets.AdvancedTextView;

public class SettingsItemAdapter extends RecyclerView.Adapter<SettingsItemAdapter.SettingsViewHolder> {
	final String[] mItems;
	Context mContext;
	/**
	 * Static, so it is shared across instances; nothing in this class reads or writes it.
	 */
	public static boolean isClicked;
	private AppCompatActivity mActivity;

	public SettingsItemAdapter(AppCompatActivity activity, Context context, String[] settingsList)
	{
		mContext = context;
		mItems = settingsList;
		this.mActivity = activity;
	}

	@Override
	public SettingsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_settings_item, parent, false);
		return new SettingsViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final SettingsViewHolder holder, final int position)
	{
		// Guards against a position past the array's end, leaving that row unbound.
		String settingTitle = this.mItems.length >= (position + 1) ? this.mItems[position] : null;
		if (settingTitle != null)
		{
			// Position 0 gets the earth-grid icon, 1 the about icon, and 2 or higher the bug icon,
			// so a four-item array shows the bug icon twice.
			holder.mItemIconImageView.setImageResource((position == 0) ? R.drawable.ic_earth_grid : (position == 1) ? R.drawable.ic_about : R.drawable.ic_bug);
			holder.mItemTextCellSettings.setText(settingTitle);
		}
	}

	@Override
	public int getItemCount()
	{
		return this.mItems.length;
	}


	static class SettingsViewHolder extends RecyclerView.ViewHolder
	{
		AdvancedTextView mItemTextCellSettings;
		AppCompatImageView mItemIconImageView;

		public SettingsViewHolder(View itemView)
		{
			super(itemView);
			this.mItemTextCellSettings = itemView.findViewById(R.id.list_item_settings_text);
			// The font is applied once when the holder is created, using the font current at that
			// moment.
			this.mItemTextCellSettings.setCustomFont(FontHelper.getCurrentFont(), itemView.getContext());
			this.mItemIconImageView = itemView.findViewById(R.id.list_item_settings_image);
		}
	}
}
