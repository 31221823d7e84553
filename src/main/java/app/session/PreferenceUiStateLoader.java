/*
 * Combining step that turns the latest purchase flag, subscription flag and preference-change key
 * into a PreferenceUiState. invoke copies the two flags into a fresh instance and runs
 * invokeSuspend directly. Mode, level and syllable are not taken from the key; they are re-read
 * from the view model's SharedPreferences on every run.
 */
package app.session;

import android.content.SharedPreferences;

import app.drill.Level;
import app.drill.ModeType;
import app.drill.Syllable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class PreferenceUiStateLoader extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public boolean isPurchased;
    public boolean isSubscribed;
    public final SettingsViewModel viewModel;

    public PreferenceUiStateLoader(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(4, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        boolean booleanValue2 = ((Boolean) obj2).booleanValue();
        String str = (String) obj3;
        PreferenceUiStateLoader preferenceUiStateLoader = new PreferenceUiStateLoader(this.viewModel, (Continuation) obj4);
        preferenceUiStateLoader.isPurchased = booleanValue;
        preferenceUiStateLoader.isSubscribed = booleanValue2;
        return preferenceUiStateLoader.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        boolean z = this.isPurchased;
        boolean z2 = this.isSubscribed;
        SharedPreferences preferences = this.viewModel.preferences;
        String string = preferences.getString("mode", null);
        ModeType modeType = (ModeType) ModeType.byValue.get(string);
        // When a byValue lookup finds nothing, a default takes its place: STANDARD mode,
        // INTRODUCTORY_II level and MOVEABLE_DO syllable.
        ModeType modeType2 = modeType == null ? ModeType.STANDARD : modeType;
        String string2 = preferences.getString("level", null);
        Level level2 = (Level) Level.byValue.get(string2);
        if (level2 == null) {
            level2 = Level.INTRODUCTORY_II;
        }
        String string3 = preferences.getString("syllable", null);
        Syllable syllable = (Syllable) Syllable.byValue.get(string3);
        if (syllable == null) {
            syllable = Syllable.MOVEABLE_DO;
        }
        // Settings are enabled when either flag is true; for example, purchased false with
        // subscribed true still enables them.
        return new PreferenceUiState(z || z2, modeType2, level2, syllable);
    }
}
