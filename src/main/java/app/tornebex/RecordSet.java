package app.tornebex;

import java.util.Set;

/** A set of values which may be visited using RecordVisitor. */
public abstract class RecordSet
{
   /**
    * One shared empty instance, created when this class initializes. Callers can use it instead of
    * building their own empty set.
    */
   public static final EmptyRecordSet EMPTY = new EmptyRecordSet();

   /**
    Returns the number of entries in this RecordSet.
    @return the number of entries in this RecordSet.
    */
   public abstract int size();

   /**
    Returns the set of <b>unique</b> keys in this RecordSet.
    @return the set of <b>unique</b> keys in this RecordSet.
    */
   public abstract Set keys();

   /**
    Visits the key-value pairs in this RecordSet.
    @param visitor the visitor instance to use.
    @param context the context to pass to the visitor.
    */
   public abstract void visit(RecordVisitor visitor, VisitContext context);
}
