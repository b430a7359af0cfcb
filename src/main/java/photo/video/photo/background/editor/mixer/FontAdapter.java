/*
 * Lists font files as rows whose label is shown in that font; each labels entry is an asset path
 * loaded with Typeface.createFromAsset. Rows are recycled through a FontViewHolder kept in the
 * view's tag.
 */
package photo.video.photo.background.editor.mixer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class FontAdapter extends BaseAdapter{
	private final String[] labels;
	private Context context;
	
	public FontAdapter(Context context, String[] labels) {
		this.context = context;
		this.labels = labels;
		
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FontViewHolder holder;

		if (convertView == null) {
			// context must be an Activity; any other Context fails this cast.
			LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
			convertView = layoutInflater.inflate(R.layout.listitem_fontstyle, parent, false);
			holder = new FontViewHolder();
			holder.label = convertView.findViewById(R.id.img_grid_item);
			convertView.setTag(holder);
		} else {
			holder = (FontViewHolder) convertView.getTag();
		}

		// A typeface is loaded from assets on every bind, recycled rows included.
		holder.typeface = Typeface.createFromAsset(context.getAssets(), labels[position]);

		holder.label.setTypeface(holder.typeface);
		
		return convertView;
	}

}
