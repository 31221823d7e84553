/*
 * Supplies one resource per instance, chosen by kind, as a lazy initializer. invoke returns the
 * greeting sentence list for kind 0 and a datastore File for kinds 1 and 2. It returns a Drawable
 * for kinds 3 to 7 and for any other value. GreetingAdapter uses kind 0 through LazyKt.lazy, so
 * that work runs once, on first use.
 */
package app.greeting;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.daldavel.android.sightsinging.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class GreetingResourceProvider implements Function0 {
    public final int kind;
    public final Context context;
    public GreetingResourceProvider(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                String[] array = context.getResources().getStringArray(R.array.greeting_sentences);
                Intrinsics.checkNotNullExpressionValue(array, "getStringArray(...)");
                // keeps the sentences up to the last non-empty one
                List result = ArraysKt.toList(array);
                if (result.isEmpty()) {
                    result = CollectionsKt.emptyList();
                } else {
                    // Walks backward from the end, skipping empty strings, to find the last
                    // non-empty sentence.
                    ListIterator<String> iterator = result.listIterator(result.size());
                    while (iterator.hasPrevious()) {
                        String it = iterator.previous();
                        Intrinsics.checkNotNull(it);
                        if (it.length() == 0) {
                            continue;
                        }
                        // After previous(), nextIndex equals the index just returned, so n counts
                        // the items up to and including the last non-empty one; e.g. ["a", "b",
                        // "", ""] stops at "b" with index 1, which gives n = 2 and the list ["a",
                        // "b"].
                        int n = iterator.nextIndex() + 1;
                        if (n < 0) throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
                        if (n == 0) {
                            result = CollectionsKt.emptyList();
                        } else if (n >= result.size()) {
                            result = CollectionsKt.toList(result);
                        } else if (n == 1) {
                            result = CollectionsKt.listOf(CollectionsKt.first(result));
                        } else {
                            // Copies the first n items; empty strings before the last non-empty
                            // one stay in place.
                            int count = 0;
                            ArrayList arrayList = new ArrayList(n);
                            for (Object item : result) {
                                arrayList.add(item);
                                count++;
                                if (count == n) {
                                    break;
                                }
                            }
                            result = arrayList.size() != 0 ? arrayList.size() != 1 ? arrayList : CollectionsKt.listOf(arrayList.get(0)) : CollectionsKt.emptyList();
                        }
                        return result;
                    }
                    // Reached only when every string is empty, giving an empty list, so the
                    // adapter shows just its blank row.
                    result = CollectionsKt.emptyList();
                }
                return result;

            case 1:
                // Kinds 1 and 2 differ only in the file name under the app's datastore/firebaseSessions
                // folder, which is made here so the data store can write the file.
                File file = new File(context.getApplicationContext().getFilesDir(), "datastore/firebaseSessions/sessionConfigsDataStore.data");
                // mkdirs creates the datastore folders if they are absent; its result is ignored,
                // and the file itself is not created here.
                file.getParentFile().mkdirs();
                return file;

            case 2:
                file = new File(context.getApplicationContext().getFilesDir(), "datastore/firebaseSessions/sessionDataStore.data");
                file.getParentFile().mkdirs();
                return file;

            case 3:
                {
                    // A null drawable becomes an IllegalArgumentException naming the resource, so
                    // the drawable branches never return null.
                    Drawable drawable = context.getDrawable(R.drawable.deer_standard);
                    if (drawable == null) {
                        throw new IllegalArgumentException("[Error] Drawable R.drawable.deer_standard not found");
                    }
                    return drawable;
                }
            case 4:
                {
                    Drawable drawable = context.getDrawable(R.drawable.deer_foot_up);
                    if (drawable == null) {
                        throw new IllegalArgumentException("[Error] Drawable R.drawable.deer_foot_up not found");
                    }
                    return drawable;
                }
            case 5:
                {
                    Drawable drawable = context.getDrawable(R.drawable.deer_tail_middle);
                    if (drawable == null) {
                        throw new IllegalArgumentException("[Error] Drawable R.drawable.deer_tail_middle not found");
                    }
                    return drawable;
                }
            case 6:
                {
                    Drawable drawable = context.getDrawable(R.drawable.deer_tail_up);
                    if (drawable == null) {
                        throw new IllegalArgumentException("[Error] Drawable R.drawable.deer_tail_up not found");
                    }
                    return drawable;
                }
            case 7:
                {
                    Drawable drawable = context.getDrawable(R.drawable.deer_ear_one_down);
                    if (drawable == null) {
                        throw new IllegalArgumentException("[Error] Drawable R.drawable.deer_ear_one_down not found");
                    }
                    return drawable;
                }
            // Any kind other than 0 to 7, including negative values, lands here and loads
            // deer_ear_both_down.
            default:
                {
                    Drawable drawable = context.getDrawable(R.drawable.deer_ear_both_down);
                    if (drawable == null) {
                        throw new IllegalArgumentException("[Error] Drawable R.drawable.deer_ear_both_down not found");
                    }
                    return drawable;
                }
        }
    }
}
