/*
 * Bridges the platform view-translation API and the accessibility node tree exposed by
 * ComposeViewDelegate. createTranslationRequests builds one text request per virtual id whose node
 * carries text, keyed by the view's autofill id and the node id, and applyTranslationResponses
 * feeds each translated text back through the node's set-text action. Both look nodes up in
 * getCurrentNodes by the virtual id narrowed to int.
 */
package unnamed;

import android.app.Notification;
import android.util.LongSparseArray;
import android.view.autofill.AutofillId;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

import java.util.List;
import java.util.function.Consumer;

public abstract class TranslationHelper {

    public static void applyTranslationResponses(final ComposeViewDelegate composeView,
                                                 final LongSparseArray<ViewTranslationResponse> response) {
        // A response is skipped without error when any link is absent: no response, no text value,
        // no text, no node entry, no node, no set-text action or no callback.
        final int numResponse = response.size();
        for (int index = 0; index < numResponse; index++) {
            long virtualId = response.keyAt(index);
            final ViewTranslationResponse viewResponse = response.get(virtualId);
            if (viewResponse != null) {
                final TranslationResponseValue responseValue = ContentInfoHelper.getTranslationText(viewResponse);
                if (responseValue != null) {
                    final CharSequence transletedText = responseValue.getText();
                    if (transletedText != null) {
                        // Virtual ids are long but the node map is looked up by int, so the id is
                        // narrowed; ids outside the int range wrap around.
                        final NodeEntry entry = (NodeEntry) composeView.getCurrentNodes().get((int) virtualId);
                        if (entry != null) {
                            final AccessibilityNode semanticsNode = entry.node;
                            if (semanticsNode != null) {
                                final NodeAction action =
                                        (NodeAction) semanticsNode.config.properties.get(NodeActions.setText);
                                if (action != null) {
                                    final BooleanCallback accessibilityAction = (BooleanCallback) action.action;
                                    if (accessibilityAction != null) {
                                        // The translated text is wrapped in StyledText before the
                                        // action runs.
                                        accessibilityAction.invoke(new StyledText(transletedText.toString()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public static void createTranslationRequests(final ComposeViewDelegate composeView,
                                                 final long[] virtualIds,
                                                 final Consumer<ViewTranslationRequest> requestsCollector) {
        for (long virtualId : virtualIds) {
            final NodeEntry entry = (NodeEntry) composeView.getCurrentNodes().get((int) virtualId);
            if (entry != null) {
                final AccessibilityNode semanticsNode = entry.node;
                if (semanticsNode != null) {
                    final AutofillId autofillId = composeView.view.getAutofillId();
                    final ViewTranslationRequest.Builder requestBuilder =
                            new ViewTranslationRequest.Builder(autofillId, semanticsNode.id);
                    final List<String> list =
                            (List<String>) semanticsNode.config.properties.get(NodeProperties.text);
                    if (list != null) {
                        // All text entries of a node are joined with line breaks into one value; a
                        // node without a text property yields no request.
                        final String text = CollectionUtils.join(list, "\n", null, 62);
                        final TranslationRequestValue requestValue =
                                TranslationRequestValue.forText(new StyledText(text));
                        // "android:text" is the platform key for a view's text in a translation
                        // request.
                        requestBuilder.setValue("android:text", requestValue);
                        requestsCollector.accept(requestBuilder.build());
                    }
                }
            }
        }
    }

    public static void setNoAuthRequired(Notification.Action.Builder actionBuilder) {
        actionBuilder.setAuthenticationRequired(false);
    }
}
