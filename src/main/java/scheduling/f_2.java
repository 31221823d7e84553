/*
 * Holds an int and two objects for one of two uses, chosen by constructor. Built from two j0_2
 * values, a() passes u and both values to the listener's z. Built from an s_2 owner and target,
 * c() calls the owner's C with attempt u + 1 and false. Each method casts the fields to its own
 * constructor's types, so calling a method meant for the other use fails the casts.
 */
package scheduling;

import b8.s_2;

import o1.i0;
import o1.j0_2;

import r1.j;

public final class f_2 implements k8.b_2, j {

  public final int u;
  public final Object v;
  public final Object w;

  public f_2(int u, j0_2 v, j0_2 w) {
    this.u = u;
    this.v = v;
    this.w = w;
  }

  public f_2(s_2 v, c8.j w, int u) {
    this.v = v;
    this.w = w;
    this.u = u;
  }

  @Override
  public void a(Object o) {
    j0_2 first = (j0_2) this.v;
    j0_2 second = (j0_2) this.w;
    i0 listener = (i0) o;
    listener.z(u, first, second);
  }

  @Override
  public Object c() {
    s_2 owner = (s_2) this.v;
    c8.j target = (c8.j) this.w;
    ((a8.b_2) owner.d).C(target, u + 1, false);
    return null;
  }
}
