package app.dao;

import app.sheet.FlaggedSheetStore;

/**
 * The flagged-sheet store's delete side. SheetPersistAction runs the delete by id itself on the
 * store's connection; this keeps the store it belongs to.
 */
public final class FlaggedSheetDeleter {
    public final FlaggedSheetStore store;

    public FlaggedSheetDeleter(FlaggedSheetStore store) {
        this.store = store;
    }
}
