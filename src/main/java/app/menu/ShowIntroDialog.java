/*
 * Menu event that makes the handler show the sightsinging intro dialog. It has no fields, so every
 * instance equals every other, and all share the hash of IntroCourse.SIGHTSINGING.
 */
package app.menu;

import intro.IntroCourse;

public final class ShowIntroDialog extends MenuAction {
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ShowIntroDialog)) {
      return false;
    }
    // reading the companion initializes IntroCourse
    Object introCourseCompanion = IntroCourse.Companion;
    return true;
  }

  public final int hashCode() {
    return IntroCourse.SIGHTSINGING.hashCode();
  }

  public final String toString() {
    return "ShowIntroDialog(introCourse=" + IntroCourse.SIGHTSINGING + ")";
  }
}
