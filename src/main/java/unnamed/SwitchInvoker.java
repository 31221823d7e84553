/*
 * Single BooleanCallback whose invoke does a different job for each value of the type byte, which
 * is fixed at construction. Each case from 13 up builds a value object from the list or number it
 * receives, often through savers held in vz2. Lower cases cover side effects such as emptying a
 * table, notifying the observers in hd3.i or trimming stored dates. The HeartbeatStore constructor
 * ignores its argument and always selects case 9.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SwitchInvoker implements BooleanCallback {

    public final byte type;

    public SwitchInvoker(byte type) {
        this.type = type;
    }

    public SwitchInvoker(HeartbeatStore heartbeatStore) {
        this((byte) 9);
    }

    @Override
    public final Object invoke(Object obj) {
        ContinuationElement continuationElement;
        int i = 0;
        // Type values without a case, including 29 and above and negative bytes, go to default.
        switch (this.type) {
            // Truncates toward zero before printing: 2.9f gives "2" and -1.5f gives "-1".
            case 0:
                return String.valueOf((int) ((Float) obj).floatValue());
            case 1:
                ((um1) obj).a();
                return cw3.a;
            // Narrows the element to ContinuationElement, returning null for any other kind.
            case 2:
                ContextElement2 coroutineContext = (ContextElement2) obj;
                if (coroutineContext instanceof ContinuationElement) {
                    continuationElement = (ContinuationElement) coroutineContext;
                } else {
                    continuationElement = null;
                }
                return continuationElement;
            // Cases 3 and 10 ignore their argument and return cw3.a; case 4 always answers FALSE.
            case 3:
                si2 updateScope = (si2) obj;
                return cw3.a;
            case 4:
                String it = (String) obj;
                return Boolean.FALSE;
            // Logs the d90 with a warning about corrupted session configs and returns
            // ContinuationInterceptorKey.O; a null argument throws from getClass() first.
            case 5:
                d90 exception = (d90) obj;
                exception.getClass();
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception);
                return ContinuationInterceptorKey.O;
            // Empties the flagged_sheet table; the finally closes the compiled statement even when
            // f() throws.
            case 6:
                kk3 db = (kk3) obj;
                db.getClass();
                tk3 compileStatement = db.a("DELETE FROM flagged_sheet");
                try {
                    compileStatement.f();
                } finally {
                    compileStatement.close();
                }
                return cw3.a;
            // Returns its argument unchanged.
            case 7:
                return obj;
            // Calls each observer in hd3.i with the argument, by index, while holding the hd3.c
            // lock, so other code that locks hd3.c waits until every observer has run.
            case 8:
                synchronized (hd3.c) {
                    List observers = hd3.i;
                    int size = observers.size();
                    while (i < size) {
                        ((BooleanCallback) observers.get(i)).invoke(obj);
                        i++;
                    }
                }
                return cw3.a;
            // Each entry whose value is a Set is cut down to today's date from HeartbeatStore.b,
            // or removed when its set lacks that date; other values are skipped. Example: A =
            // {older date, today}, B = {older date}, C = 5L leaves A = {today}, drops B, keeps C
            // and counts 1.
            case 9:
                SetProvider setProvider = (SetProvider) obj;
                Map entries = setProvider.a();
                Map map = setProvider.a;
                long j = 0;
                for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                    if (!(entry.getValue() instanceof Set)) {
                        continue;
                    }
                    NamedEntry namedEntry = (NamedEntry) entry.getKey();
                    Set set = (Set) entry.getValue();
                    String str = HeartbeatStore.b(System.currentTimeMillis());
                    if (!set.contains(str)) {
                        namedEntry.getClass();
                        setProvider.b();
                        map.remove(namedEntry);
                        continue;
                    }
                    // Replace the stored dates with a set holding only today's date.
                    Object[] elements = {str};
                    HashSet todaySet = new HashSet<>(1);
                    Object element = elements[0];
                    Objects.requireNonNull(element);
                    if (!todaySet.add(element)) {
                        Assertions.m("duplicate element: ", element);
                        return null;
                    }
                    setProvider.c(namedEntry, Collections.unmodifiableSet(todaySet));
                    j++;
                }
                // j counts the entries kept with today's date; when none were kept the count key
                // is removed instead of being stored as 0.
                NamedEntry namedEntry2 = HeartbeatStore.c;
                if (j == 0) {
                    namedEntry2.getClass();
                    setProvider.b();
                    map.remove(namedEntry2);
                } else {
                    setProvider.c(namedEntry2, Long.valueOf(j));
                }
                return null;
            case 10:
                si2 updateScope2 = (si2) obj;
                return cw3.a;
            case 11:
                // Starts with '[', appends b and ", ", then passes the builder, c and ')' to
                // wd3.s.
                df2 it2 = (df2) obj;
                StringBuilder sb = new StringBuilder();
                sb.append('[');
                sb.append(it2.b);
                sb.append(", ");
                return wd3.s(sb, it2.c, ')');
            case 12:
                // Runs the optional action in a; a null a is skipped.
                q82 it3 = (q82) obj;
                y8 area = it3.a;
                if (area != null) {
                    area.invoke();
                }
                return cw3.a;
            case 13:
                // Builds four styles from list slots 0 to 3 through vz2.h.t; a slot that is null
                // or that kh1.d matches to FALSE becomes null. A list shorter than four throws
                // IndexOutOfBoundsException.
                obj.getClass();
                List value = (List) obj;
                Object value1 = value.get(0);
                BooleanCallback styleRestorer = (BooleanCallback) vz2.h.t;
                fe3 invoke = (kh1.d(value1, Boolean.FALSE) || value1 == null) ? null : (fe3) styleRestorer.invoke(value1);
                Object value2 = value.get(1);
                fe3 invoke2 = (kh1.d(value2, Boolean.FALSE) || value2 == null) ? null : (fe3) styleRestorer.invoke(value2);
                Object value3 = value.get(2);
                fe3 invoke3 = (kh1.d(value3, Boolean.FALSE) || value3 == null) ? null : (fe3) styleRestorer.invoke(value3);
                Object value4 = value.get(3);
                fe3 invoke5 = (kh1.d(value4, Boolean.FALSE) || value4 == null) ? null : (fe3) styleRestorer.invoke(value4);
                return new FourTuple(invoke, invoke2, invoke3, invoke5);
            case 14:
                // Slot 1 becomes an optional list through vz2.a.t, staying null for null or a
                // kh1.d match to FALSE; slot 0 must hold a String, and a null there throws from
                // getClass().
                obj.getClass();
                List value5 = (List) obj;
                Object value6 = value5.get(1);
                m54 listSaver = vz2.a;
                List list = (kh1.d(value6, Boolean.FALSE) || value6 == null) ? null : (List) ((BooleanCallback) listSaver.t).invoke(value6);
                Object value7 = value5.get(0);
                String annotatedText = null;
                if (value7 != null) {
                    annotatedText = (String) value7;
                }
                annotatedText.getClass();
                return new ob(list, annotatedText);
            // Cases 15, 18, 22, 24, 25, 27 and 28 wrap a non-null Integer; case 19 wraps a Float,
            // and case 16 reads two Numbers of any kind as floats.
            case 15:
                obj.getClass();
                return new vm3(((Integer) obj).intValue());
            case 16:
                obj.getClass();
                List value8 = (List) obj;
                return new bn3(((Number) value8.get(0)).floatValue(), ((Number) value8.get(1)).floatValue());
            case 17:
                // Builds two units through vz2.v.s and keeps each unit's a. The kh1.d results are
                // discarded here, so a FALSE slot still goes to the saver, and a null slot throws
                // from getClass().
                obj.getClass();
                List value9 = (List) obj;
                Object geometricCompanion = cn3.c;
                Object value10 = value9.get(0);
                BaseValueHolder[] unitTypes = xn3.b;
                BooleanCallback booleanCallback = vz2.v.s;
                kh1.d(value10, Boolean.FALSE);
                xn3 firstUnit;
                if (value10 != null) {
                    firstUnit = (xn3) booleanCallback.invoke(value10);
                } else {
                    firstUnit = null;
                }
                firstUnit.getClass();
                long j2 = firstUnit.a;
                Object value11 = value9.get(1);
                kh1.d(value11, Boolean.FALSE);
                xn3 secondUnit = null;
                if (value11 != null) {
                    secondUnit = (xn3) booleanCallback.invoke(value11);
                }
                secondUnit.getClass();
                return new cn3(j2, secondUnit.a);
            case 18:
                Object weightCompanion = n31.s;
                obj.getClass();
                return new n31(((Integer) obj).intValue());
            case 19:
                // Both slots must hold Integers; ex2.b combines them into the value that pn3
                // wraps.
                obj.getClass();
                return new uq(((Float) obj).floatValue());
            case 20:
                obj.getClass();
                List value12 = (List) obj;
                Object value13 = value12.get(0);
                Number firstNumber;
                if (value13 != null) {
                    firstNumber = (Integer) value13;
                } else {
                    firstNumber = null;
                }
                firstNumber.getClass();
                int intValue = firstNumber.intValue();
                Object value14 = value12.get(1);
                Integer secondNumber = null;
                if (value14 != null) {
                    secondNumber = (Integer) value14;
                }
                secondNumber.getClass();
                return new pn3(ex2.b(intValue, secondNumber.intValue()));
            case 21:
                // Slot 0 is the color: a kh1.d match to FALSE gives x00.g and an Integer goes
                // through fq4.b. Slot 1 is built through vz2.x.s and slot 2 must be a Float; a
                // null in any slot throws from getClass().
                obj.getClass();
                List value15 = (List) obj;
                Object shadowCompanion = h73.d;
                Object value16 = value15.get(0);
                int colorCompanion = x00.h;
                kh1.d(value16, Boolean.FALSE);
                x00 color1;
                if (value16 != null) {
                    if (kh1.d(value16, Boolean.FALSE)) {
                        color1 = new x00(x00.g);
                    } else {
                        color1 = new x00(fq4.b((Integer) value16));
                    }
                } else {
                    color1 = null;
                }
                color1.getClass();
                long j3 = color1.a;
                Object value17 = value15.get(1);
                uz2 offsetSaver = vz2.x;
                kh1.d(value17, Boolean.FALSE);
                pb2 invoke4 = value17 != null ? (pb2) offsetSaver.s.invoke(value17) : null;
                invoke4.getClass();
                long j4 = invoke4.a;
                Object value18 = value15.get(2);
                Float blurRadius = null;
                if (value18 != null) {
                    blurRadius = (Float) value18;
                }
                blurRadius.getClass();
                return new h73(j3, j4, blurRadius.floatValue());
            case 22:
                obj.getClass();
                return new sm3(((Integer) obj).intValue());
            case 23:
                // Slot 0 must be a String; slot 1 becomes optional styles through vz2.i.t, staying
                // null for null or a kh1.d match to FALSE.
                obj.getClass();
                List value19 = (List) obj;
                Object value20 = value19.get(0);
                FourTuple linkStyles = null;
                String linkText;
                if (value20 != null) {
                    linkText = (String) value20;
                } else {
                    linkText = null;
                }
                linkText.getClass();
                Object value21 = value19.get(1);
                m54 stylesSaver = vz2.i;
                if (!kh1.d(value21, Boolean.FALSE) && value21 != null) {
                    linkStyles = (FourTuple) ((BooleanCallback) stylesSaver.t).invoke(value21);
                }
                return new eq1(linkText, linkStyles);
            case 24:
                obj.getClass();
                return new xm3(((Integer) obj).intValue());
            case 25:
                obj.getClass();
                return new ic1(((Integer) obj).intValue());
            case 26:
                // Builds each element through vz2.b.t into a list presized to the input. An
                // element that is null or matches FALSE becomes null and then throws from
                // getClass(), so every element must convert.
                obj.getClass();
                List value22 = (List) obj;
                ArrayList arrayList2 = new ArrayList(value22.size());
                int size2 = value22.size();
                while (i < size2) {
                    Object value23 = value22.get(i);
                    m54 itemSaver = vz2.b;
                    nb item = (kh1.d(value23, Boolean.FALSE) || value23 == null) ? null : (nb) ((BooleanCallback) itemSaver.t).invoke(value23);
                    item.getClass();
                    arrayList2.add(item);
                    i++;
                }
                return arrayList2;
            case 27:
                obj.getClass();
                return new l31(((Integer) obj).intValue());
            case 28:
                obj.getClass();
                return new m31(((Integer) obj).intValue());
            default:
                // A kh1.d match to FALSE gives xn3.c. Otherwise slot 0 is a Float value and slot 1
                // a type built through vz2.w.s, whose a y64.z combines with that value.
                if (kh1.d(obj, Boolean.FALSE)) {
                    return new xn3(xn3.c);
                }
                obj.getClass();
                List value24 = (List) obj;
                Object value25 = value24.get(0);
                Number number = null;
                if (value25 != null) {
                    number = (Float) value25;
                }
                number.getClass();
                float floatValue = number.floatValue();
                Object value26 = value24.get(1);
                uz2 typeSaver = vz2.w;
                kh1.d(value26, Boolean.FALSE);
                BaseValueHolder unitType = null;
                if (value26 != null) {
                    unitType = (BaseValueHolder) typeSaver.s.invoke(value26);
                }
                unitType.getClass();
                return new xn3(y64.z(unitType.a, floatValue));
        }
    }
}
