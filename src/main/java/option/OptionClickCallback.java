package option;

import app.dictation.AnswerItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Called with the dictation answer option that was tapped.
 */
public interface OptionClickCallback extends Function1<AnswerItem, Unit> {
}
