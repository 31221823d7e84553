package core;

import android.view.View;

/**
 * The views of R.layout.greeting_fragment that the greeting dialog binds: the root, the close
 * button, the narration credit, the sentence list and the play button.
 */
public final class BindingHolder {
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    public final View fifth;

    public BindingHolder(View first, View second, View third, View fourth, View fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
