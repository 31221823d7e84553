// ScoreView's drawing of dynamics and hairpins (the markings of U's assignment scores), moved out
// of ScoreView: K's notes carry no dynamics and K's score has no hairpin data. Not built
// (build-excluded.txt).

                // Dynamics
                Lyric dynamic = note2.dynamic;
                /**
                 * A null dynamic or Lyric.NONE adds no view. Each dynamic gets a new TextView
                 * placed 25 px left of noteX, with its text centred in at least 50 by 28 dp.
                 */
                if (dynamic != null && dynamic != Lyric.NONE) {
                    TextView dynamicView = new TextView(getContext());
                    dynamicView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    dynamicView.setMinWidth((int) CommonUtils.dpToPx(50.0f));
                    dynamicView.setMinHeight((int) CommonUtils.dpToPx(28.0f));
                    dynamicView.setX(noteX - 25.0f);
                    dynamicView.setY(2.0f);
                    dynamicView.setText(dynamic.text);
                    Context viewContext = dynamicView.getContext();
                    // A restricted context gets the default typeface instead of the loaded font.
                    dynamicView.setTypeface(viewContext.isRestricted() ? null
                            : FontLoader.loadFont(viewContext, R.font.bravuratext, new TypedValue(), 0, null, false));
                    dynamicView.setTextSize(19.0f);
                    dynamicView.setTextColor(dynamicView.getContext().getColor(R.color.noteColor));
                    dynamicView.setGravity(Gravity.CENTER);
                    dynamicView.setIncludeFontPadding(false);
                    addView(dynamicView);
                    lyricViews.add(dynamicView);
                }



                // Hairpins
                HairpinData hairpinData = hairpinDataMap.get(i);
                /**
                 * Hairpins are looked up by the note index i, and each one reuses a pooled view
                 * when one is free.
                 */
                if (hairpinData != null) {
                    boolean isCrescendo = hairpinData.isCrescendo;
                    double hairpinStartX = hairpinData.startX;
                    double hairpinEndX = hairpinData.endX;
                    HairpinView hairpinView = getRecycledHairpinView();
                    float hairpinLeft = (float) hairpinStartX;
                    hairpinView.startX = hairpinLeft;
                    // The wedge ends 5 px before endX, while the view spans the full distance:
                    // startX 100 and endX 180 give a width of 80 and a drawn end at 175.
                    hairpinView.endX = (float) (hairpinEndX - 5.0);
                    hairpinView.isCrescendo = isCrescendo;
                    hairpinView.paint.setColor(hairpinView.getContext().getColor(partNoteColor));
                    hairpinView.invalidate();
                    int hairpinWidth = (int) (hairpinEndX - hairpinStartX);
                    int hairpinHeight = (int) CommonUtils.dpToPx(10.0f);
                    ViewGroup.LayoutParams layoutParams = hairpinView.getLayoutParams();
                    // Layout params are set again only when the size changed, since
                    // setLayoutParams requests a new layout.
                    if (layoutParams.width != hairpinWidth || layoutParams.height != hairpinHeight) {
                        layoutParams.width = hairpinWidth;
                        layoutParams.height = hairpinHeight;
                        hairpinView.setLayoutParams(layoutParams);
                    }
                    hairpinView.setX(hairpinLeft);
                    hairpinView.setY(32.0f);
                    // In advanced mode, a hairpin crossing the left edge or the 960 dp right limit
                    // is clipped to its visible part.
                    if (isAdvancedMode) {
                        float visibleRight = CommonUtils.dpToPx(960.0f);
                        if (hairpinStartX < 0.0) {
                            // With startX -40 and 15 dp at 15 px, clipLeft is 25, hiding the first
                            // 25 px. A start less than 15 px left of 0 gives 0.
                            int clipLeft = (int) Math.max(0.0, -(hairpinStartX + CommonUtils.dpToPx(15.0f)));
                            hairpinView.setClipBounds(new Rect(clipLeft, 0, hairpinWidth, hairpinHeight));
                        } else {
                            double rightLimit = visibleRight;
                            if (hairpinEndX > rightLimit) {
                                // With endX 1000, a limit of 960 px and width 80, clipRight is 40.
                                // It never drops below 0.
                                int clipRight = Math.max(0, hairpinWidth - (int) (float) (hairpinEndX - rightLimit));
                                hairpinView.setClipBounds(new Rect(0, 0, clipRight, hairpinHeight));
                            } else {
                                // Bounds are cleared because a recycled view may still hold an
                                // earlier clip.
                                hairpinView.setClipBounds(null);
                            }
                        }
                    } else {
                        hairpinView.setClipBounds(null);
                    }
                    hairpinView.setVisibility(View.VISIBLE);
                    // A view is tracked only for a part present as a key, and the map starts with
                    // MAIN and OTHER.
                    List<HairpinView> hairpinList = this.hairpinViews.get(part);
                    if (hairpinList != null) {
                        hairpinList.add(hairpinView);
                    }
                }


    public final LinkedHashMap<StaffPart, List<HairpinView>> hairpinViews = MapsKt.linkedMapOf(
            new kotlin.Pair<>(StaffPart.MAIN, new ArrayList<>()),
            new kotlin.Pair<>(StaffPart.OTHER, new ArrayList<>())
    );


    public final ArrayDeque<HairpinView> hairpinViewPool = new ArrayDeque<>();


        /**
         * Every tracked hairpin is hidden and returned to the pool before the lists are cleared,
         * so none is lost and none stays drawn.
         */
        for (HairpinView view : CollectionsKt.flatten(this.hairpinViews.values())) {
            view.setVisibility(View.GONE);
            this.hairpinViewPool.addLast(view);
        }


        for (List<HairpinView> list1 : this.hairpinViews.values()) {
            list1.clear();
        }


    /**
     * Takes the last pooled view. When the pool is empty, it creates a view sized 0 by 0 and adds
     * it to this layout, so pooled views are already children.
     */
    private HairpinView getRecycledHairpinView() {
        HairpinView hairpinView = hairpinViewPool.pollLast();

        if (hairpinView == null) {
            Context context = getContext();
            hairpinView = new HairpinView(context);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
            hairpinView.setLayoutParams(params);

            addView(hairpinView);
        }

        return hairpinView;
    }

