/*
 * Computes and applies bit masks describing which kinds of behavior a tree node has. For the kinds
 * a mask selects, it invalidates measurement, placement, drawing, position callbacks, parent data
 * and focus state. A node's kinds come from its kindSet field when that is nonzero, and otherwise
 * from instanceof checks cached per class. Delegating nodes combine their own kinds with those of
 * their delegate chain, and the downward walk passes delegates only the bits the delegating node
 * does not claim. The phase argument takes 0, 1 or 2, and several steps run only in particular
 * phases.
 */
package unnamed;

public abstract class NodeTreeUtils {
    /**
     * Per-class cache of computed kind masks, filled by calculateNodeKind.
     */
    public static final ObjectToIntMap NODE_KIND_CACHE;

    static {
        // reads the shared empty map, initializing its holder class
        ObjectToIntMap emptyMap = ObjectIntMaps.EMPTY;
        NODE_KIND_CACHE = new ObjectToIntMap();
    }

    /**
     * Applies the masked changes to this node, then passes each delegate the mask with the node's
     * own bits removed. For example, selfKinds 5 with mask -1 applies 5 here and passes every bit
     * except 1 and 4 to the delegates.
     */
    public static final void applyNodeChangesDown(TreeNode node, int mask, int phase) {
        if (node instanceof DelegatingTreeNode) {
            DelegatingTreeNode delegating = (DelegatingTreeNode) node;
            int selfKinds = delegating.selfKindSet;
            applyNodeChanges(node, selfKinds & mask, phase);
            int remaining = mask & (~selfKinds);
            // Delegates are linked through their child field, and the walk ends at null.
            for (TreeNode child = delegating.firstDelegate; child != null; child = child.child) {
                applyNodeChangesDown(child, remaining, phase);
            }
            return;
        }
        applyNodeChanges(node, node.kindSet & mask, phase);
    }

    /**
     * ORs the delegating node's own kinds with the aggregate of every delegate, recursively; any
     * other node yields its own kind.
     */
    public static final int calculateAggregateKind(TreeNode node) {
        if (!(node instanceof DelegatingTreeNode)) {
            return calculateNodeKind(node);
        }
        DelegatingTreeNode delegating = (DelegatingTreeNode) node;
        int kinds = delegating.selfKindSet;
        for (TreeNode child = delegating.firstDelegate; child != null; child = child.child) {
            kinds |= calculateAggregateKind(child);
        }
        return kinds;
    }

    public static final int calculateNodeKind(TreeNode node) {
        int kindSet = node.kindSet;
        // A nonzero kindSet wins and skips the class cache.
        if (kindSet != 0) {
            return kindSet;
        }
        Class<?> cls = node.getClass();
        ObjectToIntMap cache = NODE_KIND_CACHE;
        int index = cache.indexOf(cls);
        if (index >= 0) {
            return cache.values[index];
        }
        // Every node gets bit 1, and measuring nodes also get bit 2, giving 3; a node that both
        // measures and draws ends up with 3 | 4 = 7.
        int kinds = node instanceof MeasuringNode ? 3 : 1;
        if (node instanceof DrawingNode) {
            kinds |= 4;
        }
        if (node instanceof ParentDataProvider) {
            kinds |= 8;
        }
        if (node instanceof PointerHandlingNode) {
            kinds |= 16;
        }
        if (node instanceof LocalProviderNode) {
            kinds |= 32;
        }
        if (node instanceof CompatNode) {
            kinds |= 64;
        }
        boolean layoutAware = node instanceof LayoutAwareNode;
        if (layoutAware) {
            // 4194432 is 128 plus 4194304, the two bits affectsLayout tests.
            kinds |= 4194432;
        } else if (layoutAware) {
            kinds |= 128;
        }
        if (node instanceof PositionAwareNode) {
            kinds |= 256;
        }
        if (node instanceof FocusTargetLike) {
            kinds |= 1024;
        }
        if (node instanceof CompatNode) {
            kinds |= 6144;
        }
        if (node instanceof KeyInputNode) {
            kinds |= 8192;
        }
        if (node instanceof InputEventNode) {
            kinds |= 16384;
        }
        if (node instanceof LocalConsumerNode) {
            kinds |= 32768;
        }
        if (node instanceof TraversableTreeNode) {
            kinds |= 262144;
        }
        if (node instanceof InputEventNode) {
            kinds |= 524288;
        }
        if (node instanceof DetachAwareNode) {
            kinds |= 2097152;
        }
        // Stored by class, so later nodes of the same class skip the instanceof chain; this relies
        // on the result depending only on the class.
        cache.put(kinds, cls);
        return kinds;
    }

    public static final boolean affectsLayout(int i) {
        // True when either bit 128 or bit 4194304 is set; for example, 4194432 gives true.
        return (i & 128) != 0 | ((i & 4194304) != 0);
    }

    public static final void applyNodeChanges(TreeNode node, int mask, int phase) {
        // Phase 0 reaches only nodes that ask for automatic invalidation, while phases 1 and 2
        // always apply.
        if (phase != 0 || node.shouldAutoInvalidate()) {
            if ((mask & 2) != 0 && (node instanceof MeasuringNode)) {
                DictationUtils.cancelWorkSpec((MeasuringNode) node);
                if (phase == 2) {
                    NodeLookup.requireCoordinator(node, 2).invalidateLayer();
                }
            }
            // Measurement and placement are not invalidated in phase 2.
            if ((mask & 128) != 0 && phase != 2) {
                NodeLookup.requireLayoutNode(node).invalidateMeasurements();
            }
            if ((mask & 4194304) != 0 && phase != 2) {
                NodeLookup.requireLayoutNode(node).invalidatePlacement(false);
            }
            if ((mask & 256) != 0 && (node instanceof PositionAwareNode)) {
                // Phase 1 raises the layout node's position-aware count and phase 2 lowers it,
                // keeping the count in step across the two phases.
                if (phase == 1) {
                    UiLayoutNode layoutNode = NodeLookup.requireLayoutNode(node);
                    layoutNode.setPositionAwareCount(layoutNode.positionAwareCount + 1);
                } else if (phase == 2) {
                    UiLayoutNode layoutNode = NodeLookup.requireLayoutNode(node);
                    layoutNode.setPositionAwareCount(layoutNode.positionAwareCount - 1);
                }
                if (phase != 2) {
                    UiLayoutNode layoutNode = NodeLookup.requireLayoutNode(node);
                    // A callback is queued only when the count is nonzero, no measure or layout is
                    // pending and none is already queued; positionCallbackQueued keeps the node
                    // from being added twice.
                    if (layoutNode.positionAwareCount != 0 && !layoutNode.isMeasurePending() && !layoutNode.isLayoutPending() && !layoutNode.positionCallbackQueued) {
                        ComposeOwnerView owner = SqlUtils.ownerOf(layoutNode);
                        CallbackQueue queue = (CallbackQueue) owner.layoutDelegate.positionCallbacks;
                        if (layoutNode.positionAwareCount > 0) {
                            ((NodeSet) queue.nodes).add(layoutNode);
                            layoutNode.positionCallbackQueued = true;
                        }
                        owner.scheduleMeasureAndLayout(null);
                    }
                }
            }
            if ((mask & 4) != 0 && (node instanceof DrawingNode)) {
                ViewFinder.invalidateDraw((DrawingNode) node);
            }
            if ((mask & 8) != 0 && (node instanceof ParentDataProvider)) {
                NodeLookup.requireLayoutNode(node).parentDataDirty = true;
            }
            if ((mask & 64) != 0 && (node instanceof CompatNode)) {
                NodeLookup.requireLayoutNode((CompatNode) node).nodes.outerCoordinator.getClass();
            }
            if ((mask & 2048) != 0 && (node instanceof CompatNode)) {
                CompatNode compatNode = (CompatNode) node;
                FocusSettings properties = compatNode.focusSettings;
                LowLevel.reportError("applyFocusProperties called on wrong node");
                properties.getClass();
                UnsupportedOps.throwUnsupported();
                return;
            }
            if ((mask & 4096) != 0 && (node instanceof CompatNode)) {
                CompatNode compatNode = (CompatNode) node;
                FocusInvalidator invalidator = (FocusInvalidator) ((DiagnosticReportStageBinding) NodeLookup.requireOwner(compatNode).getFocusOwner()).invalidationManager;
                // add returns false for a node that is already pending, so invalidation is
                // scheduled only when the node is newly added.
                if (invalidator.pendingNodes.add(compatNode)) {
                    invalidator.scheduleInvalidation();
                }
            }
            // Removal is reported only in phase 2.
            if ((mask & 2097152) != 0 && (node instanceof DetachAwareNode) && phase == 2) {
                ((DetachAwareNode) node).notifyRemoved(true);
            }
        }
    }

    public static final void autoInvalidateNode(TreeNode node) {
        if (!node.attached) {
            LowLevel.reportError("autoInvalidateUpdatedNode called on unattached node");
        }
        // Mask -1 selects every kind bit, and phase 0 limits the work to nodes that opt into
        // automatic invalidation.
        applyNodeChangesDown(node, -1, 0);
    }
}
