/*
 * A single Comparator whose kind, fixed at construction, picks one of 23 ordering cases over
 * unrelated element types such as integers, files, byte arrays, map entries and several project
 * types, with a fallback for any other kind. Each case casts both arguments to its own type, so a
 * comparator must only see elements of the type its kind expects. Kind 9 builds further instances
 * of kinds 12 and 13 to pick each list's best element.
 */
package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class SortComparator implements Comparator {
    public final byte kind;

    public SortComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (this.kind) {
            case 0:
                Integer depA = (Integer) obj1;
                Integer depB = (Integer) obj2;
                // Swapped arguments put more set bits first; e.g. 7 with three bits sorts before 8
                // with one.
                return Integer.bitCount(depB) - Integer.bitCount(depA);
            case 1:
                u31 depA1 = (u31) obj1;
                u31 depB1 = (u31) obj2;
                // Swapped arguments give descending k.
                return Integer.compare(depB1.k, depA1.k);
            case 2:
                sq depA2 = (sq) obj1;
                sq depB2 = (sq) obj2;
                int res = Integer.compare(depA2.c, depB2.c);
                // Ascending c, with ties broken by the natural order of b.
                res = res == 0 ? depA2.b.compareTo(depB2.b) : res;
                return res;
            case 3:
                kw a = (kw) obj1;
                kw b = (kw) obj2;
                return Integer.compare(b.b, a.b);
            case 4:
                File a3 = (File) obj1;
                File b3 = (File) obj2;
                // Most recently modified files first.
                return Long.compare(b3.lastModified(), a3.lastModified());
            case 5:
                File a2 = (File) obj1;
                File b2 = (File) obj2;
                return b2.getName().compareTo(a2.getName());
            case 6:
                File f1 = (File) obj1;
                File f2 = (File) obj2;

                // Only the first tb0.f characters are compared; a name shorter than that makes
                // substring throw StringIndexOutOfBoundsException.
                String name1 = f1.getName().substring(0, tb0.f);
                String name2 = f2.getName().substring(0, tb0.f);

                return name1.compareTo(name2);
            case 7:
                Integer index = (Integer) obj1;
                Integer otherIndex = (Integer) obj2;
                // -1 sorts before every other value
                int order = 0;
                if (index.intValue() == -1) {
                    if (otherIndex.intValue() != -1) {
                        order = -1;
                    }
                } else if (otherIndex.intValue() == -1) {
                    order = 1;
                } else {
                    // Two -1 values are equal; other pairs order ascending by difference, e.g. 3
                    // against 5 gives -2.
                    order = index.intValue() - otherIndex.intValue();
                }

                return order;
            case 8:
                List groupA = (List) obj1;
                List groupB = (List) obj2;
                // Lists are ordered by the w of their first element; an empty list makes get(0)
                // throw.
                nj0 firstA = (nj0) groupA.get(0);
                nj0 firstB = (nj0) groupB.get(0);
                return Integer.compare(firstA.w, firstB.w);
            case 9:
                List tracksA = (List) obj1;
                List tracksB = (List) obj2;
                // Each list's maximum under kind 12 is compared first; the chain then adds the two
                // list sizes and the kind-13 maximums, and e() returns the combined result.
                int bestCompare = uj0.c((uj0) Collections.max(tracksA,
                        new SortComparator((byte) 12)), (uj0) Collections.max(tracksB, new
                        SortComparator((byte) 12)));
                Object bestA = Collections.max(tracksA, new SortComparator((byte) 13));
                Object bestB = Collections.max(tracksB, new SortComparator((byte) 13));
                return g20.f(bestCompare).a(tracksA.size(), tracksB.size())
                        .b((uj0) bestA, (uj0) bestB, new SortComparator((byte) 13)).e();
            case 10:
                List setsA = (List) obj1;
                List setsB = (List) obj2;
                // Collections.max uses natural ordering here and throws NoSuchElementException on
                // an empty list.
                mj0 maxA = (mj0) Collections.max(setsA);
                mj0 maxB = (mj0) Collections.max(setsB);
                return maxA.c(maxB);
            case 11:
                rj0 headA = (rj0) ((List) obj1).get(0);
                rj0 headB = (rj0) ((List) obj2).get(0);
                return headA.c(headB);
            case 12:
                return uj0.c((uj0) obj1, (uj0) obj2);
            case 13:
                uj0 trackA = (uj0) obj1;
                uj0 trackB = (uj0) obj2;
                int valueA = trackA.A;
                de2 ordering;
                // Only trackA's v and y flags choose between vj0.k and its a() variant for the B
                // and A comparisons.
                if (trackA.v && trackA.y) {
                    ordering = vj0.k;
                } else {
                    ordering = vj0.k.a();
                }

                trackA.w.getClass();
                i20 chain = i20.a.c(trackA.P, trackB.P).b(trackA.B, trackB.B, ordering);
                // The O comparison joins the chain only when trackA has both L and N set.
                return (trackA.L && trackA.N ? chain.a(trackA.O, trackB.O) : chain)
                        .c(trackA.M, trackB.M).b(valueA, trackB.A, ordering).e();
            case 14:
                byte[] bytesA = (byte[]) obj1;
                byte[] bytesB = (byte[]) obj2;
                int diff = 0;
                // Shorter arrays sort first whatever their content; equal lengths compare bytes as
                // signed values, so -1 sorts before 1, and identical arrays give 0.
                if (bytesA.length != bytesB.length) {
                    diff = bytesA.length - bytesB.length;
                } else {
                    for (int pos = 0; pos < bytesA.length; ++pos) {
                        byte byteA = bytesA[pos];
                        byte byteB = bytesB[pos];
                        if (byteA != byteB) {
                            diff = byteA - byteB;
                            break;
                        }
                    }
                }

                return diff;
            case 15:
                ei1 itemA = (ei1) obj1;
                ei1 itemB = (ei1) obj2;
                return kh1.n(itemA.b, itemB.b);
            case 16:
                Map.Entry entryA = (Map.Entry) obj1;
                Map.Entry entryB = (Map.Entry) obj2;
                String keyA = (String) entryA.getKey();
                String keyB = (String) entryB.getKey();
                return keyA.compareTo(keyB);
            case 17:
                tg1 rangeA = (vg1) obj1;
                tg1 rangeB = (vg1) obj2;
                // Ranges are ordered by s minus r, shortest first.
                int lengthA = rangeA.s - rangeA.r;
                int lengthB = rangeB.s - rangeB.r;
                return lengthA - lengthB;
            case 18:
                sm1 nodeA = (sm1) obj1;
                sm1 nodeB = (sm1) obj2;
                float orderA = nodeA.V.o.S;
                float orderB = nodeB.V.o.S;
                // Ties on S fall back to kh1.n on p(); otherwise Float.compare orders ascending,
                // with NaN after all other values.
                if (orderA == orderB) {
                    return kh1.n(nodeA.p(), nodeB.p());
                }

                return Float.compare(orderA, orderB);
            case 19:
                pa0 valueHolderA = (pa0) obj1;
                pa0 valueHolderB = (pa0) obj2;
                // Both arguments must actually be rl instances, whose a field supplies the order.
                return ((rl) valueHolderA).a.compareTo(((rl) valueHolderB).a);
            case 20:
                ic3 markA = (ic3) obj1;
                ic3 markB = (ic3) obj2;
                return markA.a - markB.a;
            case 21:
                return Float.compare(((ic3) obj1).c, ((ic3) obj2).c);
            case 22:
                n24 wrapperA = (n24) obj1;
                n24 wrapperB = (n24) obj2;
                return Integer.compare(wrapperA.a.b, wrapperB.a.b);
        }

        // Reached by any kind without a case: m24 values in ascending b.
        m24 timedA = (m24) obj1;
        m24 timedB = (m24) obj2;
        return Long.compare(timedA.b, timedB.b);
    }
}
