/*
 * Holds an untyped list of items and an Options value in public final fields, which are set once
 * in the constructor.
 */
package app.ui;

import base.EnvironmentAware;

import java.util.List;

import config.Environment;
import config.Options;

public final class ItemBatch extends EnvironmentAware {

    public final List items;

    public final Options options;

    public ItemBatch(final List items,
                     final Options options,
                     final Environment environment) {
        // The environment goes only to the parent constructor; this class keeps no field of its
        // own for it.
        super(environment);
        this.items = items;
        this.options = options;
    }

}
