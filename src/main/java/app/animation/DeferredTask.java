/*
 * Packs many unrelated deferred actions into one Runnable. Each instance stores an integer kind
 * and a target object, and run() switches on the kind, casts the target to the type that branch
 * expects and performs one action. The actions include stepping spring animations, loading an
 * emoji font, flushing error-report user ids and keys, resetting bandwidth estimates after a
 * network type change, releasing a video surface, rendering a score preview bitmap and dispatching
 * process pause and stop events. Kind 0 is the spring frame loop: it re-posts its scheduler's
 * frame task through the Choreographer while any spring remains registered. Pairing a kind with a
 * target of another type makes run() throw ClassCastException.
 */
package app.animation;

import emoji.TypefaceMetadata;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.core.CoreReceiver;
import app.core.MiscUtils;
import app.prefs.UiState;
import app.scorefragment.DynamicScoreImageFragment;

import fontload.FontLoader;

import component.ComponentStarter;
import component.OptionsMenuOwner;
import component.PendingRunnable;

import com.daldavel.android.sightsinging.dynamicscoreimage.DynamicScoreImageContainerView;
import com.daldavel.android.sightsinging.scorecontainer.ScoreContainerView;
import com.daldavel.android.sightsinging.scorecontainer.ScoreView;
import com.daldavel.android.sightsinging.widget.DeerImageView;
import com.google.android.gms.internal.measurement.h5_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import fileio.BufferUtils;

import typefaces.TypefaceBuilder;

import holders.SlotHolder;

import tracing.TraceConstants;

import bandwidth.LocaleHolder;
import bandwidth.LocaleState;
import bandwidth.SampleBuffer;

import store.EventStore;

import refs.ClockOwner;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import reports.ErrorReporter;
import reports.ResultMap;

import fontrequest.FontRequestResult;

import synchronization.Synchronizer;

import app.util.CommonUtils;

import video.CounterHolder;
import video.RefreshHolder;
import video.VsyncFrameCallback;

import surfaces.VideoSurface;

import crash.ErrorStateBinding;

import media.AudioSessionTask;
import media.CountryTracker;
import media.MenuViewModel;
import media.PostingHandler;

import loading.LoadCallback;

import callbacks.ReadyCallback;

import databinding.FragmentIntroBinding;

import countdown.CountDownSignal;

import audio.AudioSession;

import sheets.SideSheetTask;

import notation.RoundedBackgroundView;
import notation.TranslateAnimator;

import drag.DragHelper;

import strings.StringUtils;

import textinput.ClearTextEndIconDelegate;
import textinput.DropdownMenuDelegate;

import timing.TimestampMap;

import events.EventPayload;

import player.CoachAnimator;
import player.Note;
import player.SurfaceListener;

import analytics.EventSink;

import locale.CountryUtils;

import tasks.CompletionCallback;

import metadata.MetadataReader;

public final class DeferredTask implements Runnable
{
    /**
     * Argument for the chosen action; run() and the helper methods cast it without checking, so
     * its runtime type must match the kind.
     */
    public final Object target;
    /**
     * Branch selector for run(): 0 through 28 each have a case, and every other value, including
     * the 29 set by the Note constructor, reaches the default branch.
     */
    public final int kind;
    
    public DeferredTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    /**
     * Fixes kind at 29, which has no case of its own, so run() takes the default branch and sends
     * an event through the note's sink.
     */
    public DeferredTask(final Note target, final int flag) {
        this.kind = 29;
        this.target = target;
    }
    
    /**
     * Counts one arrival on the target signal under its lock and releases the signal when the
     * count reaches zero. Example: with count 2, the first run leaves 1 and returns; the second
     * leaves 0 and calls release().
     */
    private final void releaseCountDown() {
        final CountDownSignal signal = (CountDownSignal)target;
        synchronized (signal.lock) {
            // Once the signal is released, further runs change nothing.
            if (!signal.released) {
                final long remaining = signal.count -= 1L;
                if (remaining > 0L) {
                    return;
                }
                // A count below zero means more runs than the count allowed for; the
                // IllegalStateException is stored as the signal's failure rather than thrown, and
                // release() is skipped. Taking the same lock again is allowed because Java
                // monitors are reentrant.
                if (remaining < 0L) {
                    final IllegalStateException error = new IllegalStateException();
                    synchronized (signal.lock) {
                        signal.failure = error;
                    }
                    return;
                }
                signal.release();
                return;
            }
        }
    }
    
    /**
     * Hands the user id to the reporter only when the mark on the AtomicMarkableReference is set.
     * Reading the value and clearing the mark happen inside one block synchronized on the
     * reference itself, so no other thread holding that monitor can change the value between the
     * read and the clear.
     */
    private final void flushUserId() {
        final ErrorStateBinding binding = (ErrorStateBinding)target;
        boolean changed;
        String reference;
        synchronized ((AtomicMarkableReference)binding.userId) {
            final boolean marked = ((AtomicMarkableReference)binding.userId).isMarked();
            changed = false;
            // With no mark, reference stays null and nothing is written, so repeated runs after a
            // single change write only once.
            if (marked) {
                reference = (String)((AtomicMarkableReference)binding.userId).getReference();
                ((AtomicMarkableReference)binding.userId).set(reference, false);
                changed = true;
            }
            else {
                reference = null;
            }
        }
        // The reporter call comes after the synchronized block, so it does not hold the
        // reference's monitor while writing.
        if (changed) {
            ((ErrorReporter)binding.reporter).writeUserId((String)binding.sessionId, reference);
        }
    }

    /**
     * Snapshots the marked key map and hands it to the reporter together with the session id and
     * the holder's internal value; an unmarked map means nothing is written.
     */
    private final void flushKeys() {
        final SlotHolder slotHolder = (SlotHolder)target;
        final AtomicReference pending = (AtomicReference)slotHolder.extra;
        Map map = null;
        pending.set(null);
        synchronized (slotHolder) {
            if (((AtomicMarkableReference)slotHolder.target).isMarked()) {
                final ResultMap reference = (ResultMap)((AtomicMarkableReference)slotHolder.target).getReference();
                synchronized (reference) {
                    // Copying the entries under the map's own lock and wrapping them as
                    // unmodifiable gives the reporter a fixed snapshot that later edits to the
                    // live map do not reach.
                    map = Collections.unmodifiableMap(new HashMap<>(reference.entries));
                }
                final AtomicMarkableReference keys = (AtomicMarkableReference)slotHolder.target;
                // The mark is cleared while the same map object stays as the reference.
                keys.set((ResultMap)keys.getReference(), false);
            }
        }
        // map stays null when the reference was unmarked, which skips the write.
        if (map != null) {
            final ErrorStateBinding owner = (ErrorStateBinding)slotHolder.owner;
            ((ErrorReporter)owner.reporter).writeKeys((String)owner.sessionId, map, slotHolder.internal);
        }
    }
    
    /**
     * Stores a network type newly reported by the tracker's monitor in the shared bandwidth state.
     * For types other than 0, 1 and 8 it also fills in the country if missing, restarts the
     * bitrate estimate and clears every sample counter. All of this happens while holding the
     * state's monitor.
     */
    private final void onNetworkTypeChanged() {
        final CountryTracker tracker = (CountryTracker)target;
        // When the reference yields null there is no holder to update and the method does nothing.
        final LocaleHolder localeHolder = (LocaleHolder)tracker.listenerRef.get();
        if (localeHolder != null) {
            final int networkType = tracker.monitor.getNetworkType();
            final LocaleState state = localeHolder.state;
            synchronized (state) {
                final int current = state.networkType;
                // The state changes only while the stored type is still 0 or when the state is set
                // to reset on every network change.
                if (current == 0 || state.resetOnNetworkChange) {
                    // The same type with a country already known is a no-op, so repeated
                    // notifications of one type do not restart the estimate.
                    if (current == networkType && state.countryCode != null) {
                        return;
                    }
                    state.networkType = networkType;
                    // Types 0, 1 and 8 store the new type but skip the country lookup, the new
                    // estimate and the counter reset.
                    if (networkType != 1 && networkType != 0 && networkType != 8) {
                        // The country is looked up only while it is unset; later type changes keep
                        // it.
                        if (state.countryCode == null) {
                            final Context context = state.context;
                            final String deviceInfo = MenuViewModel.deviceInfo;
                            String country;
                            TelephonyManager telephonyManager;
                            String networkCountryIso;
                            // The network's country ISO code from TelephonyManager is preferred;
                            // when the context or the service is missing or the code is empty, the
                            // default locale's country is used instead. Both are upper-cased.
                            if (context != null && (telephonyManager = (TelephonyManager)context.getSystemService("phone")) != null
                                    && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                country = CountryUtils.toUpperCase(networkCountryIso);
                            }
                            else {
                                country = CountryUtils.toUpperCase(Locale.getDefault().getCountry());
                            }
                            state.countryCode = country;
                        }
                        // The estimate restarts from the initial value for the new type, and the
                        // sample in progress is reported with that estimate before the counters
                        // restart.
                        state.bitrateEstimate = state.initialBitrateEstimate(networkType);
                        final long elapsedRealtime = SystemClock.elapsedRealtime();
                        // Elapsed time counts only while transfers are active. For example, with
                        // activeTransfers 2, a sample start at 10000 ms and now at 10500 ms, 500
                        // is reported; with no active transfer, 0 is reported.
                        state.notifySample(state.activeTransfers > 0 ? (int)(elapsedRealtime - state.sampleStartMs) : 0, state.sampleBytes, state.bitrateEstimate);
                        // The new sample window starts now, and the byte and time totals restart
                        // from zero.
                        state.sampleStartMs = elapsedRealtime;
                        state.sampleBytes = 0L;
                        state.totalBytes = 0L;
                        state.totalElapsedMs = 0L;
                        // The percentile buffer is emptied and its order, write index and total
                        // weight restart, so old samples no longer weigh on later estimates.
                        final SampleBuffer percentile = state.percentile;
                        percentile.samples.clear();
                        percentile.sortOrder = -1;
                        percentile.nextIndex = 0;
                        percentile.totalWeight = 0;
                    }
                }
            }
        }
    }
    
    /**
     * Releases the wake lock held by the UI state, if one is set, while holding the state's
     * monitor.
     */
    private final void releaseWakeLock() {
        final UiState uiState = (UiState)target;
        synchronized (uiState) {
            final PowerManager.WakeLock wakeLock = (PowerManager.WakeLock)uiState.wakeLock;
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }
    
    @Override
    public final void run() {
        // Each case casts target to the type it needs, so the kind alone decides both the action
        // and the expected target type.
        switch (kind) {
            // Reached by kind 29 and by any other value without a case; sends event 1034 with
            // payload 29 through the note's analytics sink, stamped with a time the sink creates.
            default: {
                final EventSink eventSink = ((Note)target).analytics;
                eventSink.send(eventSink.createEventTime(), 1034, new EventPayload(29));
                return;
            }
            case 28: {
                final CoachAnimator coachAnimator = (CoachAnimator)target;
                final AudioSession audioSession = coachAnimator.audioSession;
                final Context context = coachAnimator.context;
                final String deviceInfo = MenuViewModel.deviceInfo;
                // generateAudioSessionId returns -1 (AudioManager.ERROR) on failure; that value is
                // stored as 0, so the session never holds the error code.
                final int generatedId = MiscUtils.getAudioManager(context).generateAudioSessionId();
                final Integer sessionId = (Integer)(audioSession.sessionId = generatedId == -1 ? 0 : generatedId);
                final AudioSessionTask sessionTask = new AudioSessionTask(audioSession, sessionId, 0);
                final PostingHandler postingHandler = (PostingHandler)audioSession.handler;
                // If the handler's looper thread has ended, the session task is not posted.
                if (postingHandler.looperHandler.getLooper().getThread().isAlive()) {
                    postingHandler.post(sessionTask);
                }
                return;
            }
            case 27: {
                MaterialButton.a((MaterialButton)target);
                return;
            }
            case 26: {
                DeerImageView.startAnimation((DeerImageView)target);
                return;
            }
            case 25: {
                releaseWakeLock();
                return;
            }
            case 24: {
                onNetworkTypeChanged();
                return;
            }
            case 23: {
                final CoreReceiver coreReceiver = (CoreReceiver)target;
                // The player update is made only when the receiver's settings are enabled.
                if (coreReceiver.settings.enabled) {
                    coreReceiver.listener.player.updateState(3, false);
                }
                return;
            }
            case 22: {
                final SlotHolder slotHolder = (SlotHolder)target;
                ((Context)slotHolder.target).unregisterReceiver((CoreReceiver)slotHolder.extra);
                return;
            }
            case 21: {
                // Renders the score container into a bitmap of its current size and shows it as
                // the preview, then reveals the share button. Bitmap.createBitmap throws
                // IllegalArgumentException when the container has zero width or height, for
                // example before layout, and that error falls to the catch below.
                final DynamicScoreImageFragment dynamicScoreImageFragment = (DynamicScoreImageFragment)target;
                try {
                    final FragmentIntroBinding widthBinding = dynamicScoreImageFragment.binding;
                    final int width = ((DynamicScoreImageContainerView)widthBinding.container).getWidth();
                    final FragmentIntroBinding heightBinding = dynamicScoreImageFragment.binding;
                    final Bitmap bitmap = Bitmap.createBitmap(width, ((DynamicScoreImageContainerView)heightBinding.container).getHeight(), Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(bitmap);
                    final FragmentIntroBinding drawBinding = dynamicScoreImageFragment.binding;
                    ((DynamicScoreImageContainerView)drawBinding.container).draw(canvas);
                    final FragmentIntroBinding previewBinding = dynamicScoreImageFragment.binding;
                    ((ImageView)previewBinding.preview).setImageBitmap(bitmap);
                    final FragmentIntroBinding boundsBinding = dynamicScoreImageFragment.binding;
                    ((ImageView)boundsBinding.preview).setAdjustViewBounds(true);
                    final FragmentIntroBinding buttonBinding = dynamicScoreImageFragment.binding;
                    ((Button)buttonBinding.shareButton).setVisibility(0);
                }
                catch (Exception cause) {
                    Log.e("DynamicScoreImage", "[Error] Failed to render a bitmap image for dynamic score image.");
                    cause.printStackTrace();
                    final Dialog dialog = dynamicScoreImageFragment.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return;
            }
            case 20: {
                // Releases the surface and its texture. Each listener's player is first told to
                // drop its output surface, so no player keeps drawing into a released surface.
                final VideoSurface videoSurface = (VideoSurface)target;
                final Surface surface = videoSurface.surface;
                if (surface != null) {
                    for (final SurfaceListener listener : (CopyOnWriteArrayList<SurfaceListener>)videoSurface.listeners) {
                        listener.player.setOutputSurface(null);
                    }
                }
                final SurfaceTexture texture = videoSurface.texture;
                if (texture != null) {
                    texture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Both fields are cleared, so a second run finds nothing to release.
                videoSurface.texture = null;
                videoSurface.surface = null;
                return;
            }
            case 19: {
                final VsyncFrameCallback frameCallback = (VsyncFrameCallback)target;
                // Posts the callback to its own choreographer for the next vsync.
                PlatformCompat.postVsyncCallback(frameCallback.choreographer, frameCallback);
                return;
            }
            case 18: {
                ((CounterHolder)target).pendingCount--;
                return;
            }
            case 17: {
                ((RefreshHolder)target).renderer.refresh();
                return;
            }
            case 16: {
                ((TextInputLayout)target).y.requestLayout();
                return;
            }
            case 15: {
                final DropdownMenuDelegate dropdownDelegate = (DropdownMenuDelegate)target;
                // The end icon's checked state and the delegate's flag both copy whether the
                // dropdown popup is showing at the moment this runs.
                final boolean popupShowing = dropdownDelegate.autoCompleteView.isPopupShowing();
                dropdownDelegate.setEndIconChecked(popupShowing);
                dropdownDelegate.dropdownShowing = popupShowing;
                return;
            }
            case 14: {
                ((ClearTextEndIconDelegate)target).animateIcon(true);
                return;
            }
            case 13: {
                flushKeys();
                return;
            }
            case 12: {
                flushUserId();
                return;
            }
            case 11: {
                final SideSheetTask sideSheetTask = (SideSheetTask)target;
                // The posted flag is cleared first, so the task is marked as no longer waiting
                // even on paths that change nothing else.
                sideSheetTask.posted = false;
                final SideSheetBehavior behavior = (SideSheetBehavior)sideSheetTask.behavior;
                final DragHelper dragHelper = behavior.i;
                // While the drag helper is still settling, settleTo is applied again with the same
                // target state.
                if (dragHelper != null && dragHelper.isSettling()) {
                    sideSheetTask.settleTo(sideSheetTask.targetState);
                }
                else if (behavior.h == 2) {
                    behavior.r(sideSheetTask.targetState);
                }
                return;
            }
            case 10: {
                final TypefaceMetadata typefaceMetadata = (TypefaceMetadata)target;
                final Synchronizer synchronizer = (Synchronizer)typefaceMetadata.synchronizer;
                // Subscribes a ReadyCallback of kind 15 for this metadata to the synchronizer,
                // cast to EventStore.
                final ReadyCallback readyCallback = new ReadyCallback(15, typefaceMetadata);
                ((EventStore)synchronizer).subscribe(readyCallback);
                return;
            }
            case 9: {
                final RoundedBackgroundView roundedBackgroundView = (RoundedBackgroundView)target;
                final int initialOffset = ScoreView.INITIAL_OFFSET;
                // 7 is converted to pixels and the view moves up by that amount over 400 ms with
                // deceleration; at the end, a TranslateAnimator receives the same distance.
                final float distance = CommonUtils.toPixels(7.0F);
                roundedBackgroundView.animate().translationYBy(-distance).setDuration(400L).setInterpolator(new DecelerateInterpolator()).withEndAction(new TranslateAnimator(roundedBackgroundView, distance)).start();
                return;
            }
            case 8: {
                ScoreContainerView.refreshBeginning((ScoreContainerView)target);
                return;
            }
            case 7: {
                final CompletionCallback completionCallback = (CompletionCallback)target;
                if (completionCallback != null) {
                    // A null callback is skipped; otherwise it completes with a null result.
                    completionCallback.complete(null);
                }
                return;
            }
            case 6: {
                releaseCountDown();
                return;
            }
            case 5: {
                ComponentStarter.execute((ComponentStarter)target);
                return;
            }
            case 4: {
                final PendingRunnable pendingRunnable = (PendingRunnable)target;
                final Runnable runnable = pendingRunnable.pending;
                if (runnable != null) {
                    // The runnable is cleared only after it returns, so if it throws, the pending
                    // field still holds it.
                    runnable.run();
                    pendingRunnable.pending = null;
                }
                return;
            }
            case 3: {
                ((OptionsMenuOwner)target).invalidateOptionsMenu();
                return;
            }
            case 2: {
                // Loads the font on this thread and reports the outcome to the loader's callback:
                // onLoaded with typeface metadata on success, onFailed with the error otherwise,
                // and cleanup() on both paths.
                final FontLoader fontLoader = (FontLoader)target;
                Object lock;
                lock = fontLoader.lock;
                synchronized (lock) {
                    // With no callback, nothing is waiting for the result, so no load is attempted
                    // and cleanup is not called.
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                Throwable failure;
                // Labelled blocks route errors. A break to reportFailure reports directly, while a
                // break to closeTrace first ends the outer trace section opened for buildTypeface
                // and then reports.
                reportFailure: {
                    Throwable traceFailure;
                    closeTrace: {
                        FontRequestResult fontResult;
                        Context context;
                        FontRequestResult[] fonts;
                        try {
                            fontResult = fontLoader.fetchFont();
                            final int statusCode = fontResult.statusCode;
                            if (statusCode == 2) {
                                Object innerLock;
                                innerLock = fontLoader.lock;
                                synchronized (innerLock) {}
                            }
                            // Any status other than 0 fails. For example, status 1 throws
                            // "fetchFonts result is not OK. (1)", which the outer catch sends
                            // straight to reportFailure, since no trace section is open yet.
                            if (statusCode != 0) {
                                throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
                            }
                            try {
                                final int level = TraceConstants.level;
                                // Two trace sections open here: buildTypeface as the outer section
                                // and createFromFontInfo as the inner one. The paths below end the
                                // inner section before the outer one.
                                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                                context = fontLoader.context;
                                fonts = new FontRequestResult[]{fontResult};
                                final h5_2 typefaceImpl = TypefaceBuilder.impl;
                                Trace.beginSection(StringUtils.traceLabel("TypefaceCompat.createFromFontInfo"));
                            }
                            catch (Throwable e) {
                                traceFailure = e;
                                break closeTrace;
                            }
                        }
                        catch (Throwable e) {
                            failure = e;
                            break reportFailure;
                        }
                        Typeface typeface;
                        try {
                            // If building the typeface throws, the inner section is ended right
                            // here and the error goes to closeTrace, which ends the outer one.
                            typeface = TypefaceBuilder.impl.m(context, fonts, 0);
                        }
                        catch (Throwable e) {
                            try {
                                Trace.endSection();
                                throw e;
                            }
                            catch (Throwable rethrown) {
                                traceFailure = rethrown;
                                break closeTrace;
                            }
                        }
                        TypefaceMetadata typefaceMetadata;
                        try {
                            Trace.endSection();
                            // The font file is memory-mapped from the result's URI; a null buffer
                            // or a null typeface both fail with "Unable to open file.".
                            final MappedByteBuffer buffer = BufferUtils.mapFile(fontLoader.context, fontResult.uri);
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                // Metadata is read from the mapped buffer inside its own trace
                                // section, which is ended on both success and error.
                                typefaceMetadata = new TypefaceMetadata(typeface, MetadataReader.read(buffer));
                            }
                            catch (Throwable e) {
                                final int level = TraceConstants.level;
                                Trace.endSection();
                                throw e;
                            }
                            Trace.endSection();
                        }
                        catch (Throwable e) {
                            traceFailure = e;
                            break closeTrace;
                        }
                        try {
                            // The outer section is ended before delivery, so the callback runs
                            // outside the sections opened here.
                            Trace.endSection();
                            // The callback is read again under the lock because it may have
                            // changed since the check at the start; if it is now null, the result
                            // is dropped but cleanup still runs.
                            synchronized (fontLoader.lock) {
                                final LoadCallback callback = fontLoader.callback;
                                if (callback != null) {
                                    callback.onLoaded(typefaceMetadata);
                                }
                            }
                            fontLoader.cleanup();
                            return;
                        }
                        catch (Throwable e) {
                            // An error thrown by onLoaded or cleanup is caught here and reported
                            // through onFailed, followed by cleanup.
                            failure = e;
                            break reportFailure;
                        }
                    }
                    try {
                        final int level = TraceConstants.level;
                        Trace.endSection();
                        throw traceFailure;
                    }
                    catch (Throwable e) {
                        failure = e;
                    }
                }
                // Failure delivery mirrors success: the callback is read under the lock and may be
                // null, and cleanup runs afterwards either way.
                synchronized (fontLoader.lock) {
                    final LoadCallback callback = fontLoader.callback;
                    if (callback != null) {
                        callback.onFailed(failure);
                    }
                }
                fontLoader.cleanup();
                return;
            }
            case 1: {
                final ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner)target;
                // The pause branch is checked first, so when both conditions hold in one run,
                // ON_PAUSE is dispatched before ON_STOP.
                final LifecycleRegistry registry = lifecycleOwner.z;
                if (lifecycleOwner.v == 0) {
                    lifecycleOwner.w = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleOwner.u == 0 && lifecycleOwner.w) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    lifecycleOwner.x = true;
                }
                return;
            }
            // Finished springs are set to null in place during the loop and removed only after it,
            // so the index walk stays valid while springs finish.
            case 0: {
                // Advances every registered spring by one frame.
                final AnimationScheduler scheduler = (AnimationScheduler)((AnimationScheduler)target).frameLoop.scheduler;
                // This reading becomes each spring's last frame time; the second reading below is
                // only compared with start delays.
                final long uptimeMillis = SystemClock.uptimeMillis();
                final ArrayList callbacks = scheduler.callbacks;
                final long frameTime = SystemClock.uptimeMillis();
                for (int i = 0; i < callbacks.size(); i++) {
                    final SpringMotion motion = (SpringMotion)callbacks.get(i);
                    if (motion != null) {
                        final TimestampMap startTimes = scheduler.startTimes;
                        // A start-delay entry holds the uptime the spring must pass before
                        // stepping. With the entry at 1000 and the frame at 1000, the spring is
                        // skipped; with the entry at 999, the entry is removed and the spring
                        // steps this frame.
                        final Long delayUntil = (Long)startTimes.get(motion);
                        if (delayUntil != null) {
                            if (delayUntil >= frameTime) {
                                continue;
                            }
                            startTimes.remove(motion);
                        }
                        final long lastFrameTime = motion.lastFrameTime;
                        // A last frame time of 0 marks a first frame: the time is recorded and the
                        // current value applied without a physics step, since there is no earlier
                        // frame to measure from.
                        if (lastFrameTime == 0L) {
                            motion.lastFrameTime = uptimeMillis;
                            motion.applyValue(motion.value);
                        }
                        else {
                            motion.lastFrameTime = uptimeMillis;
                            final float durationScale = SpringMotion.scheduler().durationScale;
                            // Elapsed time is divided by the system duration scale and truncated:
                            // 16 ms at scale 2 gives 8 ms, at scale 0.5 gives 32 ms, 15 ms at
                            // scale 2 gives 7 ms, and scale 0 uses a step of Integer.MAX_VALUE ms.
                            final long deltaT = durationScale == 0.0F ? 2147483647L : (long)((uptimeMillis - lastFrameTime) / durationScale);
                            boolean finished;
                            // An end request snaps the spring to its final position, adopting a
                            // pending final position first if one is set, with zero velocity, and
                            // finishes it without a physics step.
                            if (motion.endRequested) {
                                final float pendingPosition = motion.pendingFinalPosition;
                                if (pendingPosition != Float.MAX_VALUE) {
                                    motion.spring.finalPosition = pendingPosition;
                                    motion.pendingFinalPosition = Float.MAX_VALUE;
                                }
                                motion.value = (float)motion.spring.finalPosition;
                                motion.velocity = 0.0F;
                                motion.endRequested = false;
                                finished = true;
                            }
                            else {
                                // Float.MAX_VALUE marks no pending target. With a pending target,
                                // the step is split: half the time runs toward the old target,
                                // then the target switches and the other half runs from that
                                // midway state. Integer halving drops odd remainders, so deltaT 17
                                // gives two 8 ms halves.
                                if (motion.pendingFinalPosition != Float.MAX_VALUE) {
                                    final SpringModel spring = motion.spring;
                                    final double startValue = motion.value;
                                    final float startVelocity = motion.velocity;
                                    final long halfDelta = deltaT / 2L;
                                    final MotionState halfState = spring.update(startValue, startVelocity, halfDelta);
                                    final SpringModel retargeted = motion.spring;
                                    retargeted.finalPosition = motion.pendingFinalPosition;
                                    motion.pendingFinalPosition = Float.MAX_VALUE;
                                    final MotionState endState = retargeted.update(halfState.value, halfState.velocity, halfDelta);
                                    motion.value = endState.value;
                                    motion.velocity = endState.velocity;
                                }
                                else {
                                    final MotionState state = motion.spring.update(motion.value, motion.velocity, deltaT);
                                    motion.value = state.value;
                                    motion.velocity = state.velocity;
                                }
                                // The value is clamped to the finite float range before the rest
                                // test, so an infinite result becomes plus or minus
                                // Float.MAX_VALUE.
                                final float clampedValue = motion.value = Math.min(motion.value = Math.max(motion.value, -3.4028235E38F), Float.MAX_VALUE);
                                final float velocity = motion.velocity;
                                final SpringModel spring = motion.spring;
                                // The spring is at rest only when both its speed and its distance
                                // to the final position are below the spring's thresholds; it is
                                // then snapped exactly to the final position with zero velocity.
                                if (!(Math.abs(velocity) < spring.velocityThreshold) || !(Math.abs(clampedValue - (float)spring.finalPosition) < spring.valueThreshold)) {
                                    finished = false;
                                }
                                else {
                                    motion.value = (float)motion.spring.finalPosition;
                                    motion.velocity = 0.0F;
                                    finished = true;
                                }
                            }
                            // The value is clamped again and applied to the animated property on
                            // every stepped frame, including the finishing one.
                            motion.applyValue(motion.value = Math.max(motion.value = Math.min(motion.value, Float.MAX_VALUE), -3.4028235E38F));
                            // A finished spring stops running and loses any start delay, and its
                            // callback slot is set to null with hasPendingRemoval raised; the list
                            // is compacted after the loop.
                            if (finished) {
                                final ArrayList endListeners = motion.endListeners;
                                motion.running = false;
                                final AnimationScheduler owner = SpringMotion.scheduler();
                                owner.startTimes.remove(motion);
                                final ArrayList ownerCallbacks = owner.callbacks;
                                final int indexOf = ownerCallbacks.indexOf(motion);
                                if (indexOf >= 0) {
                                    ownerCallbacks.set(indexOf, null);
                                    owner.hasPendingRemoval = true;
                                }
                                // Resetting the last frame time gives a restarted spring a fresh
                                // first frame instead of a step spanning the idle gap.
                                motion.lastFrameTime = 0L;
                                for (int j = 0; j < endListeners.size(); j++) {
                                    if (endListeners.get(j) != null) {
                                        endListeners.get(j).getClass();
                                        throw new ClassCastException();
                                    }
                                }
                                // Null listener slots are removed from the end backwards, so each
                                // removal leaves the indices still to be visited unchanged.
                                for (int j = endListeners.size() - 1; j >= 0; j--) {
                                    if (endListeners.get(j) == null) {
                                        endListeners.remove(j);
                                    }
                                }
                            }
                        }
                    }
                }
                // Compaction also walks backwards for the same reason. When the list becomes empty
                // on API 33 or later, the duration scale listener is unregistered and its handle
                // cleared; that listener API does not exist below 33.
                if (scheduler.hasPendingRemoval) {
                    for (int i = callbacks.size() - 1; i >= 0; i--) {
                        if (callbacks.get(i) == null) {
                            callbacks.remove(i);
                        }
                    }
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        final ClockOwner listenerHolder = scheduler.scaleListenerHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener)listenerHolder.handle);
                        listenerHolder.handle = null;
                    }
                    scheduler.hasPendingRemoval = false;
                }
                // While springs remain, the scheduler's frame task is posted for the next frame,
                // wrapped in a kind 0 FrameTask that runs this case again; with an empty list,
                // nothing is posted and the loop stops.
                if (callbacks.size() > 0) {
                    final ClockOwner choreographerHolder = scheduler.choreographerHolder;
                    final DeferredTask frameTask = scheduler.frameTask;
                    ((Choreographer)choreographerHolder.handle).postFrameCallback(new FrameTask(frameTask));
                }
                return;
            }
        }
    }
}
