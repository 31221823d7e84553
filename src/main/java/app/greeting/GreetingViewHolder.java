/*
 * Holds one greeting row and finds its sentence TextView once, at creation, so that binding only
 * has to set text.
 */
package app.greeting;

import android.view.View;
import android.widget.TextView;

import com.daldavel.android.sightsinging.R;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GreetingViewHolder extends RecyclerView.ViewHolder {
    public final TextView sentenceView;

    public GreetingViewHolder(View itemView) {
        super(itemView);
        // A row layout without R.id.sentence fails here with a NullPointerException.
        View sentence = itemView.findViewById(R.id.sentence);
        Intrinsics.checkNotNullExpressionValue(sentence, "findViewById(...)");
        sentenceView = (TextView)sentence;
    }
}
