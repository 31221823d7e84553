/*
 * Runs one of two callbacks, chosen by kind, against the value passed to invoke. With kind 0 the
 * value is a SQLiteConnection: the stored SQL is prepared, each UUID in the stored list is bound
 * in order and the statement is stepped once. With any other kind the value is ProductDetails,
 * which turns the dialog's one-time-purchase row on or off and fills in its price. The three
 * constructor arguments are cast according to kind, so a caller must pass the types that branch
 * expects or invoke fails with a ClassCastException.
 */
package app.sheet;

import android.util.Log;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.database.SightSingingTypeConverters;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.android.billingclient.api.ProductDetails;
import app.store.StoreAllPlansDialogFragment;

/**
 * Callback that holds its inputs as untyped fields and returns Unit from either branch.
 */
public final class DeleteOrPriceUpdateAction implements Function1 {
    /**
     * For kind 0 these hold the SQL text, the UUID list and the store; for other kinds they hold
     * the fragment, the row layout and the price TextView.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final int kind;

    public DeleteOrPriceUpdateAction(Object arg0, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    // kind 0 binds the UUIDs to the given SQL and runs it; any other kind shows the one-time payment price.
    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        try {
            switch (kind) {
                case 0:
                    {
                        String sql = (String) this.arg0;
                        List uuids = (List) this.arg1;
                        FlaggedSheetStore store = (FlaggedSheetStore) this.arg2;
                        SQLiteConnection connection = (SQLiteConnection) value;
                        Intrinsics.checkNotNullParameter(connection, "_connection");
                        // The statement is closed in the finally block even if binding or stepping
                        // throws, so a failed delete never leaves it open.
                        SQLiteStatement statement = connection.prepare(sql);
                        try {
                            Iterator iterator = uuids.iterator();
                            // SQLite parameters are numbered from 1, so a list of two UUIDs binds
                            // placeholders 1 and 2. The SQL needs one placeholder for each list
                            // element.
                            int index = 1;
                            while (iterator.hasNext()) {
                                UUID uuid = (UUID) iterator.next();
                                SightSingingTypeConverters cache = store.cache;
                                String uuidText = null;
                                if (uuid != null) {
                                    uuidText = uuid.toString();
                                }
                                // A null element binds SQL NULL instead of the text form of a
                                // UUID.
                                if (uuidText == null) {
                                    statement.bindNull(index);
                                } else {
                                    statement.bindText(index, uuidText);
                                }
                                index++;
                            }
                            // The statement is stepped once and no rows are read back.
                            statement.step();
                        } finally {
                            statement.close();
                        }

                        return Unit.INSTANCE;
                    }
                default:
                    {
                        StoreAllPlansDialogFragment fragment = (StoreAllPlansDialogFragment) this.arg0;
                        ConstraintLayout layout = (ConstraintLayout) this.arg1;
                        TextView priceText = (TextView) this.arg2;
                        ProductDetails details = (ProductDetails) value;
                        // Null details clear the stored offer and dim the row to half opacity, so
                        // it cannot be tapped.
                        if (details != null) {
                            fragment.inAppDetails = details;
                            layout.setEnabled(true);
                            layout.setAlpha(1.0F);
                            ProductDetails.OneTimePurchaseOfferDetails oneTimePrice = details.getOneTimePurchaseOfferDetails();
                            String formattedPrice = null;
                            // With no one-time offer the formatted price stays null and is still
                            // passed to the format string.
                            if (oneTimePrice != null) {
                                formattedPrice = oneTimePrice.getFormattedPrice();
                            }

                            priceText.setText(fragment.getString(R.string.onetime_payment_price, formattedPrice));
                        } else {
                            Log.e("StoreUIAllPlansFragment", "One-time payment details LiveData was null");
                            fragment.inAppDetails = null;
                            layout.setEnabled(false);
                            layout.setAlpha(0.5F);
                        }

                        return Unit.INSTANCE;
                    }
            }
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, is rethrown unchanged and not wrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The cast to the type parameter is erased at runtime, so a checked exception passes through
     * without being declared; the return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
