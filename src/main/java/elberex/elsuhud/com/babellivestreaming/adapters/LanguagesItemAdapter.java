/*
 * RecyclerView adapter listing language names, each with a letter icon and a checkmark marking the
 * language stored under "Language_ID". Position 0 is treated as "ar" and position 1 as "en". The
 * shown code handles no clicks.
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
import elberex.elsuhud.com.babellivestreaming.helpers.SharedPreferencesHelper;
import elberex.elsuhud.com.babellivestreaming.uiWidgets.AdvancedTextView;

public class LanguagesItemAdapter extends RecyclerView.Adapter<LanguagesItemAdapter.LanguagesViewHolder>
{
	final String[] mItems;
	Context mContext;
	public static boolean isClicked;
	private AppCompatActivity mActivity;

	public LanguagesItemAdapter(AppCompatActivity activity, Context context, String[] languageNames)
	{
		mContext = context;
		mItems = languageNames;

		this.mActivity = activity;
	}

	@Override
	public LanguagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_languages_item, parent, false);
		return new LanguagesViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final LanguagesViewHolder holder, final int position)
	{
		// Guards against a position past the array's end, leaving that row unchanged.
		String languageName = this.mItems.length >= (position + 1) ? this.mItems[position] : null;
		if (languageName != null)
		{
			// Defaults to "ar" when nothing is stored; it is read on every bind, so rebinding
			// reflects the latest stored value.
			String currentLanguage = SharedPreferencesHelper.getSharedPreferencesString("Language_ID", "ar");
			// With "en" stored, position 0 fails the "ar" test and its checkmark is hidden, while
			// position 1 matches "en" and falls to the else, so it stays visible; positions 2 and
			// up always show it.
			if (position == 0 && !currentLanguage.equals("ar"))
				holder.mItemCheckmarkImage.setVisibility(View.INVISIBLE);
			else if (position == 1 && !currentLanguage.equals("en"))
				holder.mItemCheckmarkImage.setVisibility(View.INVISIBLE);
			else
				holder.mItemCheckmarkImage.setVisibility(View.VISIBLE);
			// Position 0 gets the letter-A icon and every other position the letter-E icon.
			holder.mItemIconImageView.setImageResource((position == 0) ? R.drawable.ic_letter_a : R.drawable.ic_letter_e);
			holder.mItemTextCellLanguages.setText(languageName);
		}
	}

	@Override
	public int getItemCount()
	{
		return this.mItems.length;
	}


	static class LanguagesViewHolder extends RecyclerView.ViewHolder
	{
		AdvancedTextView mItemTextCellLanguages;
		AppCompatImageView mItemIconImageView;
		AppCompatImageView mItemCheckmarkImage;

		public LanguagesViewHolder(View itemView)
		{
			super(itemView);
			this.mItemTextCellLanguages = itemView.findViewById(R.id.list_item_languages_text);
			// The font is applied once when the holder is created, using the font current at that
			// moment.
			this.mItemTextCellLanguages.setCustomFont(FontHelper.getCurrentFont(), itemView.getContext());
			this.mItemIconImageView = itemView.findViewById(R.id.list_item_languages_image);
			this.mItemCheckmarkImage = itemView.findViewById(R.id.list_item_checkmark_image);
		}
	}
}
