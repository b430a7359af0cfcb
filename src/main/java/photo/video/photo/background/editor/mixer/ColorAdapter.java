/*
 * Turns a list of colours into swatch rows. getView reuses or creates a plain View, sizes it to
 * the full row width and a 36 dp height, and fills it with the colour at the same position in
 * colors. colors is indexed by the adapter's position, so it must be at least as long as the items
 * list.
 */
package photo.video.photo.background.editor.mixer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** One swatch for each colour of the list; an item is its colour. */
public class ColorAdapter extends ArrayAdapter {
    final FinalActivity activity;
    final ArrayList colors;

    public ColorAdapter(FinalActivity finalActivity, Context context, int resource, ArrayList items, ArrayList colorList) {
        super(context, resource, items);
        activity = finalActivity;
        colors = colorList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = convertView != null ? convertView : new View(activity);
        // The 36 dp height is converted to pixels by the screen density: at density 2.0 the cast
        // gives 72 px.
        swatch.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (36 * activity.getResources().getDisplayMetrics().density)));
        // Each colors entry must be an Integer, or this cast throws ClassCastException.
        swatch.setBackgroundColor((Integer) colors.get(position));
        return swatch;
    }
}
