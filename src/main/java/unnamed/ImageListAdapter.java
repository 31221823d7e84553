/*
 * Adapter that shows ImageItem rows, each with an image and a radio button showing the item's
 * selected flag. getView inflates the row layout only when no view is recycled and caches both
 * child views in an ImageItemHolder kept as the view's tag, so reused rows skip findViewById.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.daldavel.android.sightsinging.R;

import java.util.ArrayList;

public final class ImageListAdapter extends ArrayAdapter {
    public final ArrayList items;
    public final int layoutResId;

    public ImageListAdapter(Context context, ArrayList items) {
        super(context, R.layout.preference_image_list_item, items);
        // The same layout is passed to super, so the fallback in getView builds rows from it too.
        int layoutId = R.layout.preference_image_list_item;
        this.layoutResId = layoutId;
        this.items = items;
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup parent) {
        ImageItemHolder holder;
        View newView;
        if (view == null) {
            Object systemService = getContext().getSystemService("layout_inflater");
            LayoutInflater layoutInflater = (LayoutInflater) systemService;
            try {
                newView = layoutInflater.inflate(this.layoutResId, parent, false);
                holder = new ImageItemHolder();
                holder.imageView = (ImageView) newView.findViewById(R.id.item_image_view);
                holder.radioButton = (RadioButton) newView.findViewById(R.id.item_radio_button);
                newView.setTag(holder);
            } catch (Exception e) {
                e.printStackTrace();
                View superView = super.getView(position, null, parent);
                return superView;
            }
        } else {
            // Recycled views are expected to carry the holder set as their tag when they were
            // inflated.
            holder = (ImageItemHolder) view.getTag();
            newView = view;
        }
        ImageItem item = (ImageItem) this.items.get(position);
        ImageView imageView = holder.imageView;
        // Null checks cover a layout lacking either id, since findViewById then returns null.
        if (imageView != null) {
            imageView.setImageResource(item.imageResId);
        }
        CompoundButton radioButton = holder.radioButton;
        if (radioButton != null) {
            // Set on every bind, because a recycled row still shows the previous item's state.
            radioButton.setChecked(item.selected);
        }
        return newView;
    }
}
