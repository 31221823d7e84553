/*
 * Gates dependency lookups: a key is checked against one of five declared key sets before the
 * request goes to a resolver, and an undeclared key throws a PositionedException. The same class
 * also picks tint lists for drawable resource ids, builds a three-layer star drawable, and matches
 * a media player's current period or ad against candidate period ids. Its six fields take
 * different types depending on the constructor that ran, and each method casts them to the type it
 * needs. So the lookups need the component constructor, getTintList needs the no-argument
 * constructor, and buildCandidates needs an instance whose fields hold a FixedList, a FixedMap and
 * PeriodIds.
 */
package app.billing;

// Not built (build-excluded.txt): the members that R8 merged into DependencyContainer from
// libraries (Firebase components resolver, AppCompat tint lists, ExoPlayer timeline helpers, Play
// Billing internals). The app builds those libraries from the registry (or not at all); the
// container keeps its billing roles.

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import com.daldavel.android.sightsinging.R;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import widget.DrawableLoader;
import widget.ThemeAttrs;
import widget.TintFilters;
import media.MediaTimeline;
import media.PlayerControl;
import media.TimelinePeriod;
import collect.ArrayFixedList;
import collect.FixedList;
import collect.FixedListIterator;
import collect.FixedMap;
import flow.StateHolder;
import app.dispatch.ComponentDefinition;
import app.dispatch.DeferredDependency;
import app.dispatch.DependencyKey;
import app.dispatch.DependencyRequirement;
import app.dispatch.DependencyResolver;
import app.dispatch.NoOpDependency;
import app.dispatch.PositionedException;
import colors.ColorMixer;
import compat.ColorLists;
import events.EventPublisher;
import googleauth.DefaultOptions;
import inject.ValueProvider;
import mediasource.PeriodId;
import mediautil.TimeUnits;
import player.PlayerEngine;
import scope.TaskScope;

final class DependencyContainerLibraryMembers {

    /**
     * Only keys in the direct set pass. For any class except EventPublisher, the resolver's value
     * is returned as is. For EventPublisher, the resolver is still asked, but a new NoOpDependency
     * is returned instead of its value.
     */
    @Override
    public Object get(Class cls) {
        if (!((Set) this.directDependencies).contains(DependencyKey.of(cls))) {
            throw new PositionedException("Attempting to request an undeclared dependency " + cls + ".", 0);
        }
        Object dependency = ((DependencyResolver) this.delegate).get(cls);
        if (!cls.equals(EventPublisher.class)) {
            return dependency;
        }
        EventPublisher publisher = (EventPublisher) dependency;
        return new NoOpDependency();
    }

    /**
     * Passes only keys in the provider set. The component constructor puts a requirement there
     * when its kind is neither 0 nor 2 and its type is not 2.
     */
    @Override
    public ValueProvider getProvider(DependencyKey dependencyKey) {
        if (!((Set) this.providerDependencies).contains(dependencyKey)) {
            throw new PositionedException("Attempting to request an undeclared dependency Provider<" + dependencyKey + ">.", 0);
        }
        return ((DependencyResolver) this.delegate).getProvider(dependencyKey);
    }

    /**
     * The set-provider keys are the requirements whose kind is neither 0 nor 2 and whose type is
     * 2.
     */
    @Override
    public ValueProvider getSetProvider(DependencyKey dependencyKey) {
        if (!((Set) this.setProviderDependencies).contains(dependencyKey)) {
            throw new PositionedException("Attempting to request an undeclared dependency Provider<Set<" + dependencyKey + ">>.", 0);
        }
        return ((DependencyResolver) this.delegate).getSetProvider(dependencyKey);
    }

    /**
     * Builds the key from the class and goes through getProvider, so the same declared set and the
     * same message apply.
     */
    @Override
    public ValueProvider getProviderByClass(Class cls) {
        return getProvider(DependencyKey.of(cls));
    }

    /**
     * Uses the same direct set as get but takes a key and has no EventPublisher special case, so
     * an EventPublisher key returns whatever the resolver gives.
     */
    @Override
    public Object getDependency(DependencyKey dependencyKey) {
        if (!((Set) this.directDependencies).contains(dependencyKey)) {
            throw new PositionedException("Attempting to request an undeclared dependency " + dependencyKey + ".", 0);
        }
        return ((DependencyResolver) this.delegate).getDependency(dependencyKey);
    }

    /**
     * Set keys come from requirements with kind 0 and type 2. A kind-0 requirement of any other
     * type counts as direct instead.
     */
    @Override
    public Set getSet(DependencyKey dependencyKey) {
        if (!((Set) this.setDependencies).contains(dependencyKey)) {
            throw new PositionedException("Attempting to request an undeclared dependency Set<" + dependencyKey + ">.", 0);
        }
        return ((DependencyResolver) this.delegate).getSet(dependencyKey);
    }

    /**
     * Deferred keys are every requirement of kind 2, whatever its type.
     */
    @Override
    public DeferredDependency getDeferred(DependencyKey dependencyKey) {
        if (!((Set) this.deferredDependencies).contains(dependencyKey)) {
            throw new PositionedException("Attempting to request an undeclared dependency Deferred<" + dependencyKey + ">.", 0);
        }
        return ((DependencyResolver) this.delegate).getDeferred(dependencyKey);
    }

    public DeferredDependency getDeferredByClass(Class cls) {
        return getDeferred(DependencyKey.of(cls));
    }

    /**
     * A null set becomes the empty set. Otherwise directDependencies is a read-only view of the
     * caller's set, so later changes to that set show through it.
     */
    public DependencyContainer(Set set, String firstValue, String secondValue) {
        this.directDependencies = set == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(set);
        Map emptyMap = Collections.EMPTY_MAP;
        this.deferredDependencies = firstValue;
        this.setDependencies = secondValue;
        this.setProviderDependencies = DefaultOptions.DEFAULT;
        // This copy is taken at construction, so providerDependencies keeps the direct keys as
        // they were at this moment, even if the caller's set changes later.
        HashSet hashSet = new HashSet((Collection) this.directDependencies);
        Iterator it = emptyMap.values().iterator();
        // The iterator runs over the always-empty EMPTY_MAP, so hasNext is false and the throw is
        // never reached.
        if (it.hasNext()) {
            throw androidx.datastore.preferences.protobuf.d_2.n(it);
        }
        this.providerDependencies = Collections.unmodifiableSet(hashSet);
    }

    /* Resource id groups used to pick a tint list in getTintList. */
    public DependencyContainer() {
        this.directDependencies = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha,
                R.drawable.abc_ab_share_pack_mtrl_alpha};
        // Drawables listed here get the theme's colorControlNormal color state list. getTintList
        // checks this group first among the three arrays.
        this.providerDependencies = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material,
                R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
        this.deferredDependencies = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha,
                R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha,
                R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl,
                R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
        this.setDependencies = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg,
                R.drawable.abc_menu_hardkey_panel_mtrl_mult};
        // The second group checked, mapped to abc_tint_default. It is reached only when the id is
        // not in the first group.
        this.setProviderDependencies = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
        // The checkbox and radio drawables, static and animated, mapped to abc_tint_btn_checkable.
        // This is the last array getTintList checks.
        this.delegate = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material,
                R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
    }

    /**
     * providerDependencies starts as an empty list, so buildCandidates takes its first branch. The
     * three PeriodId fields stay null here, and collectEntry skips null ids.
     */
    public DependencyContainer(TimelinePeriod period) {
        this.directDependencies = period;
        FixedListIterator emptyIterator = FixedList.EMPTY_ITERATOR;
        this.providerDependencies = ArrayFixedList.EMPTY;
        this.deferredDependencies = FixedMap.EMPTY;
    }

    public DependencyContainer(androidx.lifecycle.g_2 lifecycleValue, ContinuationTask continuationTask, TaskScope taskScope, androidx.lifecycle.e_2 lifecycleEvent) {
        this.directDependencies = lifecycleValue;
        this.providerDependencies = continuationTask;
        this.deferredDependencies = taskScope;
        this.setDependencies = lifecycleEvent;
    }

    /**
     * Sorts each requirement into one of five sets. For example, kind 0 with type 2 goes to the
     * set keys, kind 0 with any other type to direct, kind 2 to deferred, any other kind with type
     * 2 to set-providers, and the rest to providers. All five are then wrapped read-only and the
     * resolver is kept as the delegate.
     */
    public DependencyContainer(ComponentDefinition componentDefinition, DependencyResolver dependencyResolver) {
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        HashSet hashSet4 = new HashSet();
        HashSet hashSet5 = new HashSet();
        Set set = componentDefinition.requirements;
        Set set2 = componentDefinition.publishers;
        Iterator it = set.iterator();
        while (it.hasNext()) {
            DependencyRequirement dependencyRequirement = (DependencyRequirement) it.next();
            int kind = dependencyRequirement.kind;
            int type = dependencyRequirement.type;
            boolean direct = kind == 0;
            DependencyKey dependencyKey = dependencyRequirement.key;
            if (direct) {
                if (type == 2) {
                    hashSet4.add(dependencyKey);
                } else {
                    hashSet.add(dependencyKey);
                }
            } else if (kind == 2) {
                hashSet3.add(dependencyKey);
            } else if (type == 2) {
                hashSet5.add(dependencyKey);
            } else {
                hashSet2.add(dependencyKey);
            }
        }
        if (!set2.isEmpty()) {
            hashSet.add(DependencyKey.of(EventPublisher.class));
        }
        this.directDependencies = Collections.unmodifiableSet(hashSet);
        this.providerDependencies = Collections.unmodifiableSet(hashSet2);
        this.deferredDependencies = Collections.unmodifiableSet(hashSet3);
        this.setDependencies = Collections.unmodifiableSet(hashSet4);
        this.setProviderDependencies = Collections.unmodifiableSet(hashSet5);
        this.delegate = dependencyResolver;
    }


    /**
     * Linear scan that returns on the first equal id. An empty array always gives false.
     */
    public static boolean containsResId(int[] resIds, int resId) {
        for (int candidate : resIds) {
            if (candidate == resId) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList uses the first state set that matches, so the order matters: disabled, then
     * pressed, then focused, and the empty set last as the catch-all for the plain base color.
     * Pressed and focused both get the highlight composited over the base. For example, a base of
     * 0 (borderless) gives the highlight over transparent for both.
     */
    public static ColorStateList createButtonTint(Context context, int baseColor) {
        int highlight = ThemeAttrs.getColor(context, R.attr.colorControlHighlight);
        int[][] states = new int[4][];
        int pressedColor = ColorMixer.composite(highlight, baseColor);
        int disabledColor = ThemeAttrs.getDisabledColor(context, R.attr.colorButtonNormal);
        int[] disabledStates = ThemeAttrs.DISABLED_STATES;
        states[0] = disabledStates;
        states[1] = ThemeAttrs.PRESSED_STATES;
        states[2] = ThemeAttrs.FOCUSED_STATES;
        states[3] = ThemeAttrs.EMPTY_STATES;
        return new ColorStateList(states, new int[]{disabledColor, pressedColor, ColorMixer.composite(highlight, baseColor), baseColor});
    }

    /**
     * Each star image is used as is only when it is already a BitmapDrawable exactly
     * dimensionPixelSize square. Otherwise it is drawn into a new ARGB_8888 bitmap of that size.
     * For example, a 48-pixel star with a 16-pixel dimension is redrawn into 16x16.
     */
    public static LayerDrawable createRatingDrawable(DrawableLoader drawableLoader, Context context, int dimenRes) {
        Bitmap bitmap;
        BitmapDrawable bitmapDrawable;
        Bitmap halfBitmap;
        BitmapDrawable bitmapDrawable2;
        BitmapDrawable bitmapDrawable3;
        Resources resources = context.getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(dimenRes);
        Drawable starDrawable = drawableLoader.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable halfStarDrawable = drawableLoader.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        if (!(starDrawable instanceof BitmapDrawable) || starDrawable.getIntrinsicWidth() != dimensionPixelSize || starDrawable.getIntrinsicHeight() != dimensionPixelSize) {
            bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            starDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            starDrawable.draw(canvas);
            bitmapDrawable = new BitmapDrawable(bitmap);
            bitmapDrawable2 = new BitmapDrawable(bitmap);
        } else {
            bitmapDrawable = (BitmapDrawable) starDrawable;
            bitmap = bitmapDrawable.getBitmap();
            bitmapDrawable2 = new BitmapDrawable(bitmap);
        }
        // Only the progress layer repeats horizontally, so it fills its bounds with a row of
        // stars. It has its own BitmapDrawable over the same bitmap, so the background layer keeps
        // its default tile mode.
        bitmapDrawable2.setTileModeX(Shader.TileMode.REPEAT);
        if (!(halfStarDrawable instanceof BitmapDrawable) || halfStarDrawable.getIntrinsicWidth() != dimensionPixelSize || halfStarDrawable.getIntrinsicHeight() != dimensionPixelSize) {
            halfBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(halfBitmap);
            halfStarDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            halfStarDrawable.draw(canvas2);
            bitmapDrawable3 = new BitmapDrawable(halfBitmap);
        } else {
            bitmapDrawable3 = (BitmapDrawable) halfStarDrawable;
        }
        // The layers in order are the full star as background, the half star as secondary
        // progress, and the tiled full star as progress. The android ids are what a progress bar
        // uses to find each layer.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bitmapDrawable, bitmapDrawable3, bitmapDrawable2});
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * Returns the first candidate matching the player's current period and ad state. The fallback
     * is tried only when the candidate list is empty, so a non-empty list with no match returns
     * null. An empty timeline gives a null period uid, and no candidate then matches.
     */
    public static PeriodId findMatchingItem(PlayerControl playerControl, FixedList candidates, PeriodId fallback, TimelinePeriod period) {
        int adGroupIndex;
        PlayerEngine player = (PlayerEngine) playerControl;
        MediaTimeline timeline = player.getTimeline();
        int periodIndex = player.getCurrentPeriodIndex();
        Object periodUid = timeline.isEmpty() ? null : timeline.getPeriodUid(periodIndex);
        if (!player.isPlayingAd() && !timeline.isEmpty()) {
            // The content position is turned from milliseconds into microseconds and shifted by
            // the period's positionInWindowUs, and the next ad group after that point is looked
            // up. For example, 2000 ms with an offset of 0 asks for the group after 2,000,000 µs.
            // While an ad plays, -1 is used instead.
            adGroupIndex = timeline.getPeriod(periodIndex, period, false).getAdGroupIndexAfter(TimeUnits.msToUs(player.getContentPosition()) - period.positionInWindowUs);
        } else {
            adGroupIndex = -1;
        }
        for (int i = 0; i < candidates.size(); i++) {
            PeriodId candidate = (PeriodId) candidates.get(i);
            if (matchesCandidate(candidate, periodUid, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInGroup(), adGroupIndex)) {
                return candidate;
            }
        }
        if (candidates.isEmpty() && fallback != null && matchesCandidate(fallback, periodUid, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInGroup(), adGroupIndex)) {
            return fallback;
        }
        return null;
    }

    /**
     * A null mode falls back to the default mode. mutate is called before the filter is set so
     * that drawables sharing the same constant state are not tinted too.
     */
    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        if (mode == null) {
            mode = TintFilters.DEFAULT_MODE;
        }
        drawable.mutate().setColorFilter(TintFilters.createFilter(color, mode));
    }

    /**
     * Casts fields to int arrays, so it needs an instance built by the no-argument constructor.
     * Ids that no branch recognizes return null.
     */
    public ColorStateList getTintList(Context context, int resId) {
        int baseColor;
        if (resId == R.drawable.abc_edit_text_material) {
            return ColorLists.get(context, R.color.abc_tint_edittext);
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return ColorLists.get(context, R.color.abc_tint_switch_track);
        }
        if (resId == R.drawable.abc_switch_thumb_material) {
            int activatedColor = ThemeAttrs.getColor(context, R.attr.colorControlActivated);
            ColorStateList thumbColors = ThemeAttrs.getColorStateList(context, R.attr.colorSwitchThumbNormal);
            int[][] states = new int[3][];
            int[] colors = new int[3];
            // When the theme's thumb list is missing or not stateful, the disabled and default
            // colors come from the single theme color. Otherwise they are read from that list. In
            // both cases the checked state uses colorControlActivated.
            if (thumbColors == null || !thumbColors.isStateful()) {
                states[0] = ThemeAttrs.DISABLED_STATES;
                colors[0] = ThemeAttrs.getDisabledColor(context, R.attr.colorSwitchThumbNormal);
                states[1] = ThemeAttrs.CHECKED_STATES;
                colors[1] = activatedColor;
                states[2] = ThemeAttrs.EMPTY_STATES;
                colors[2] = ThemeAttrs.getColor(context, R.attr.colorSwitchThumbNormal);
            } else {
                int[] disabledStates = ThemeAttrs.DISABLED_STATES;
                states[0] = disabledStates;
                colors[0] = thumbColors.getColorForState(disabledStates, 0);
                states[1] = ThemeAttrs.CHECKED_STATES;
                colors[1] = activatedColor;
                states[2] = ThemeAttrs.EMPTY_STATES;
                colors[2] = thumbColors.getDefaultColor();
            }
            return new ColorStateList(states, colors);
        }
        // The default button uses colorButtonNormal, borderless uses 0 and colored uses
        // colorAccent, and all three go through createButtonTint. The two spinner ids return the
        // spinner list directly.
        if (resId != R.drawable.abc_btn_default_mtrl_shape) {
            if (resId == R.drawable.abc_btn_borderless_material) {
                baseColor = 0;
            } else if (resId == R.drawable.abc_btn_colored_material) {
                baseColor = ThemeAttrs.getColor(context, R.attr.colorAccent);
            } else if (resId != R.drawable.abc_spinner_mtrl_am_alpha && resId != R.drawable.abc_spinner_textfield_background_material) {
                // The groups are checked in order and the first array that holds the id decides.
                // The seekbar thumb is tested only after all three arrays miss.
                if (containsResId((int[]) this.providerDependencies, resId)) {
                    return ThemeAttrs.getColorStateList(context, R.attr.colorControlNormal);
                }
                if (containsResId((int[]) this.setProviderDependencies, resId)) {
                    return ColorLists.get(context, R.color.abc_tint_default);
                }
                if (containsResId((int[]) this.delegate, resId)) {
                    return ColorLists.get(context, R.color.abc_tint_btn_checkable);
                }
                if (resId == R.drawable.abc_seekbar_thumb_material) {
                    return ColorLists.get(context, R.color.abc_tint_seek_thumb);
                }
                return null;
            } else {
                return ColorLists.get(context, R.color.abc_tint_spinner);
            }
        } else {
            baseColor = ThemeAttrs.getColor(context, R.attr.colorButtonNormal);
        }
        return createButtonTint(context, baseColor);
    }

    /**
     * The candidate's period uid must equal the current one, and equals with a null uid gives
     * false. During an ad, both the group and the index within the group must match. Otherwise the
     * candidate must be content (group -1) with the same next ad group. For example, a content
     * candidate with next group 1 matches only when nextAdGroupIndex is 1.
     */
    public static boolean matchesCandidate(PeriodId periodId, Object periodUid, boolean playingAd, int adGroupIndex, int adIndexInGroup, int nextAdGroupIndex) {
        Object candidateUid = periodId.periodUid;
        int candidateAdGroup = periodId.adGroupIndex;
        if (!candidateUid.equals(periodUid)) {
            return false;
        }
        return (playingAd && candidateAdGroup == adGroupIndex && periodId.adIndexInGroup == adIndexInGroup) || (!playingAd && candidateAdGroup == -1 && periodId.nextAdGroupIndex == nextAdGroupIndex);
    }

    /**
     * With an empty list, setProviderDependencies, delegate and setDependencies are added in that
     * order, and each is skipped if it equals one added before it. Otherwise every list entry is
     * added, plus setDependencies if the list lacks it.
     */
    public void buildCandidates(MediaTimeline timeline) {
        com.google.android.gms.internal.play_billing.u_2 builder = new com.google.android.gms.internal.play_billing.u_2(4);
        if (((FixedList) this.providerDependencies).isEmpty()) {
            collectEntry(builder, (PeriodId) this.setProviderDependencies, timeline);
            if (!Objects.equals((PeriodId) this.delegate, (PeriodId) this.setProviderDependencies)) {
                collectEntry(builder, (PeriodId) this.delegate, timeline);
            }
            if (!Objects.equals((PeriodId) this.setDependencies, (PeriodId) this.setProviderDependencies) && !Objects.equals((PeriodId) this.setDependencies, (PeriodId) this.delegate)) {
                collectEntry(builder, (PeriodId) this.setDependencies, timeline);
            }
        } else {
            for (int i = 0; i < ((FixedList) this.providerDependencies).size(); i++) {
                collectEntry(builder, (PeriodId) ((FixedList) this.providerDependencies).get(i), timeline);
            }
            if (!((FixedList) this.providerDependencies).contains((PeriodId) this.setDependencies)) {
                collectEntry(builder, (PeriodId) this.setDependencies, timeline);
            }
        }
        // The builder's result replaces deferredDependencies only after all entries are collected,
        // so collectEntry looks up cached timelines in the map from the previous build.
        this.deferredDependencies = builder.c(true);
    }

    /**
     * Skips null ids. If the current timeline knows the id's period uid, the id goes to the
     * builder with that timeline. Otherwise it goes with the timeline cached for it in the
     * previous map, and if there is none it is dropped.
     */
    public void collectEntry(com.google.android.gms.internal.play_billing.u_2 builder, PeriodId periodId, MediaTimeline timeline) {
        if (periodId != null) {
            if (timeline.getPeriodIndex(periodId.periodUid) != -1) {
                builder.o(periodId, timeline);
                return;
            }
            MediaTimeline cachedTimeline = (MediaTimeline) ((FixedMap) this.deferredDependencies).get(periodId);
            if (cachedTimeline != null) {
                builder.o(periodId, cachedTimeline);
            }
        }
    }
}
