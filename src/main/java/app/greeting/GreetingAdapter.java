/*
 * Shows the greeting sentences as a vertical list, one sentence per row, followed by one blank
 * row. The sentence list is loaded lazily through a GreetingResourceProvider of kind 0 on the
 * first count or bind. Each bound row then shows the sentence at its position in its TextView.
 */
package app.greeting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldavel.android.sightsinging.R;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class GreetingAdapter extends RecyclerView.Adapter<GreetingViewHolder> {

    /**
     * Holds the List of String built by GreetingResourceProvider; the first getValue call builds
     * it and later calls reuse that list.
     */
    public final Lazy sentences;

    public GreetingAdapter(Context context) {
        Lazy b = LazyKt.lazy(new GreetingResourceProvider(context, 0));
        sentences = b;
    }

    @Override
    public final int getItemCount() {
        int size = ((List<String>)sentences.getValue()).size();
        // one extra blank row after the last sentence
        return size + 1;
    }

    @Override
    public final void onBindViewHolder(GreetingViewHolder holder, int position) {
        GreetingViewHolder viewHolder = (GreetingViewHolder)holder;
        // getOrNull returns null for the trailing row, whose position equals the list size, so
        // that row binds an empty string; e.g. three sentences give positions 0 to 3, and position
        // 3 shows "".
        String value = (String)CollectionsKt.getOrNull((List)(sentences.getValue()), position);
        if (value == null) {
            value = "";
        }
        viewHolder.sentenceView.setText(value);
    }

    @Override
    public final GreetingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View view = inflater.inflate(R.layout.greeting_sentence, parent, false);
        Intrinsics.checkNotNull(view);
        return new GreetingViewHolder(view);
    }
}
