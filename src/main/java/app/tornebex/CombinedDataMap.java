package app.tornebex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Combines two data sources into one ordered, immutable map. */
public final class CombinedDataMap extends RecordSet
{
   /** Immutable map of keys to values, or to lists of values for repeated keys. */
   public final Map entries;

   /** Creates an ordered, combined data map from two data sources. */
   public CombinedDataMap(DataSource ds0, DataSource ds1)
   {
      // LinkedHashMap keeps first-insertion order, so ds0's keys come before ds1's. A non-repeated
      // key present in both ends up with ds1's value but keeps its ds0 position.
      LinkedHashMap<RecordKey, Object> temp = new LinkedHashMap<RecordKey, Object>();
      collect(temp, ds0);
      collect(temp, ds1);
      // Convert any repeated values into an immutable list.
      for (Map.Entry<RecordKey, Object> e : temp.entrySet())
      {
         if (e.getKey().repeated)
         {
            // The lists stay mutable until both sources are collected, because collect appends to
            // them; only then are they wrapped as unmodifiable views.
            e.setValue(Collections.unmodifiableList((List)e.getValue()));
         }
      }
      this.entries = Collections.unmodifiableMap(temp);
   }

   @Override
   public int size()
   {
      return entries.size();
   }

   @Override
   public Set keys()
   {
      return entries.keySet();
   }

   @Override
   @SuppressWarnings("unchecked")
   public void visit(RecordVisitor visitor, VisitContext context)
   {
      for (Map.Entry<RecordKey, Object> e : (Set<Map.Entry<RecordKey, Object>>)entries.entrySet())
      {
         RecordKey key = e.getKey();
         Object value = e.getValue();
         if (key.repeated)
         {
            // Repeated keys always map to lists in maps built by collect, so this cast holds for
            // them.
            visitor.visitRepeated(key, ((List<Object>)value).iterator(), context);
         }
         else
         {
            visitor.visitSingle(key, value, context);
         }
      }
   }

   // Collects records from the supplied data source into the given map.
   @SuppressWarnings("unchecked")
   public static void collect(LinkedHashMap<RecordKey, Object> out, DataSource in)
   {
      // Values for a repeated key are appended in source order across calls. Each value goes
      // through key.type.cast before it is stored.
      for (int n = 0; n < in.size(); n++)
      {
         RecordKey key = in.keyAt(n);
         Object existingValue = out.get(key);
         if (key.repeated)
         {
            List<Object> list = (List<Object>)existingValue;
            if (list == null)
            {
               list = new ArrayList<Object>();
               out.put(key, list);
            }
            list.add(key.type.cast(in.valueAt(n)));
         }
         else
         {
            out.put(key, key.type.cast(in.valueAt(n)));
         }
      }
   }
}
